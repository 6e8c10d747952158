import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import nl.moj.model.Tester.Testable;

//---------------------------------------------------------------------------------------------------------------------
// Test case class for the load balancer
//---------------------------------------------------------------------------------------------------------------------


/**
 * This class checks the scenarios
 */

public class LoadBalancerChecker implements Testable
{

	private static final String NAME_AL      = "Al";
	private static final String NAME_BERT    = "Bert";
	private static final String NAME_CHUNG   = "Chung";
	private static final String NAME_DESIREE = "Desiree";
	private static final String NAME_ERICA   = "Erica";
	private static final String NAME_FERDY   = "Ferdy";
	private static final String NAME_GREG    = "Greg";
	private static final String NAME_HYACINTH= "Hyacinth";
	private static final String NAME_INGMAR  = "Ingmar";
	private static final String NAME_JEROME  = "Jerome";

	private static final String SERVER_INTELZAPPER = "IntelZapper";
	private static final String SERVER_TRANSLTR    = "TRANSLTR";
	private static final String SERVER_BIG_BLUE    = "Big Blue";
	private static final String SERVER_HAL         = "HAL";
	private static final String SERVER_CRYON       = "Cryon";



	/**
	 * Each case gives the start servers with their users, the events fired in order, and the
	 * servers expected to be active afterwards. The expected names are checked exactly, so a
	 * different but equally even split fails. In "Two servers, linear assignment" five users must
	 * end up split three and two. In "Four servers, heavy crash" the six users of the downed
	 * server must end up two, two and two. Users who enter while no server is up must not reappear
	 * once a server comes back.
	 */
	private static final LoadBalancerTestCase testCases[] =
			{
					new LoadBalancerTestCase(
									"No server available",
									new Snapshot[]{ },
									new Event[]{ new UserEvent( NAME_HYACINTH, UserStatus.USER_ENTERS ) },
									new Snapshot[]{ }
					),
					new LoadBalancerTestCase(
									"One server, linear assignment",
									new Snapshot[]{ new Snapshot( SERVER_HAL, new String[]{ } ) },
									new Event[]{
										new UserEvent  ( NAME_ERICA,   UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_AL,      UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_GREG,    UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_DESIREE, UserStatus.USER_ENTERS ) },
									new Snapshot[]{ new Snapshot( SERVER_HAL, new String[]{ NAME_ERICA, NAME_AL, NAME_GREG, NAME_DESIREE } ) }
					),
					new LoadBalancerTestCase(
									"One server, lots of users, then crash",
									new Snapshot[] { new Snapshot( SERVER_CRYON, new String[]{ } ) },
									new Event[]{
											new UserEvent  ( NAME_ERICA,   UserStatus.USER_ENTERS ),
											new UserEvent  ( NAME_AL,      UserStatus.USER_ENTERS ),
											new UserEvent  ( NAME_GREG,    UserStatus.USER_ENTERS ),
											new UserEvent  ( NAME_DESIREE, UserStatus.USER_ENTERS ),
											new ServerEvent( SERVER_CRYON, ServerStatus.SERVER_DOWN )
									},
									new Snapshot[]{ }
					),
					new LoadBalancerTestCase(
									"Two servers, linear assignment",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{} ), new Snapshot( SERVER_TRANSLTR, new String[]{} ) },
									new Event[]{
										new UserEvent  ( NAME_ERICA,   UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_AL,      UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_GREG,    UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_DESIREE, UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_INGMAR,  UserStatus.USER_ENTERS ) },
									new Snapshot[]{
										new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_ERICA, NAME_GREG, NAME_INGMAR } ),
										new Snapshot( SERVER_TRANSLTR, new String[]{ NAME_AL,    NAME_DESIREE } )
									}
					),
					new LoadBalancerTestCase(
									"Three servers, one crash",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{} ), new Snapshot( SERVER_TRANSLTR, new String[]{} ), new Snapshot( SERVER_CRYON, new String[]{} ) },
									new Event[]{
										new UserEvent  ( NAME_ERICA,   UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_AL,      UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_GREG,    UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_DESIREE, UserStatus.USER_ENTERS ),
										new UserEvent  ( NAME_INGMAR,  UserStatus.USER_ENTERS ),
										new ServerEvent( SERVER_CRYON,     ServerStatus.SERVER_DOWN ),
										new ServerEvent( SERVER_HAL,     ServerStatus.SERVER_UP ),
										new UserEvent  ( NAME_HYACINTH,UserStatus.USER_ENTERS ) },
									new Snapshot[]{
										new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_AL, NAME_INGMAR, NAME_DESIREE } ),
										new Snapshot( SERVER_TRANSLTR, new String[]{ NAME_GREG, NAME_ERICA } ),
										new Snapshot( SERVER_HAL, new String[]{ NAME_HYACINTH } )
									}
					),
					new LoadBalancerTestCase(
									"Three loaded servers, new users",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_ERICA, NAME_AL, NAME_BERT } ), new Snapshot( SERVER_BIG_BLUE, new String[]{ NAME_GREG, NAME_HYACINTH } ), new Snapshot( SERVER_CRYON, new String[]{ NAME_INGMAR } ) },
									new Event[]{
											new UserEvent  ( NAME_DESIREE, UserStatus.USER_ENTERS ),
											new UserEvent  ( NAME_CHUNG,  UserStatus.USER_ENTERS ),
											new UserEvent  ( NAME_JEROME,   UserStatus.USER_ENTERS ),
											new UserEvent  ( NAME_FERDY,      UserStatus.USER_ENTERS ) },
									new Snapshot[]{
										new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_ERICA, NAME_AL, NAME_BERT } ),
										new Snapshot( SERVER_BIG_BLUE, new String[]{ NAME_GREG, NAME_HYACINTH, NAME_CHUNG, NAME_FERDY } ),
										new Snapshot( SERVER_CRYON, new String[]{ NAME_INGMAR, NAME_DESIREE, NAME_JEROME } )
									}
					),
					new LoadBalancerTestCase(
									"Three loaded servers, crash",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_ERICA, NAME_AL, NAME_BERT } ), new Snapshot( SERVER_BIG_BLUE, new String[]{ NAME_GREG, NAME_HYACINTH } ), new Snapshot( SERVER_CRYON, new String[]{ NAME_INGMAR } ) },
									new Event[]{
										new ServerEvent( SERVER_INTELZAPPER,     ServerStatus.SERVER_DOWN ) },
									new Snapshot[]{
										new Snapshot( SERVER_BIG_BLUE, new String[]{ NAME_GREG, NAME_HYACINTH, NAME_AL } ),
										new Snapshot( SERVER_CRYON, new String[]{ NAME_INGMAR, NAME_ERICA, NAME_BERT } )
									}
					),
					new LoadBalancerTestCase(
									"One server, crash, users rejected, server up, users served",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{} ) },
									new Event[]{
										new ServerEvent( SERVER_INTELZAPPER,     ServerStatus.SERVER_DOWN ),
										new UserEvent( NAME_ERICA,   UserStatus.USER_ENTERS ),
										new UserEvent( NAME_AL,   UserStatus.USER_ENTERS ),
										new ServerEvent( SERVER_INTELZAPPER, ServerStatus.SERVER_UP ),
										new UserEvent( NAME_JEROME,  UserStatus.USER_ENTERS ),
										new UserEvent( NAME_FERDY,   UserStatus.USER_ENTERS )
										},
									new Snapshot[]{
										new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_JEROME, NAME_FERDY } ) }
					),

					new LoadBalancerTestCase(
									"Four servers, several crashes, ongoing traffic",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{} ), new Snapshot( SERVER_TRANSLTR, new String[]{} ), new Snapshot( SERVER_BIG_BLUE, new String[]{} ), new Snapshot( SERVER_HAL, new String[]{} ) },
									new Event[]{
									new UserEvent( NAME_FERDY,   UserStatus.USER_ENTERS ),
									new ServerEvent( SERVER_HAL,     ServerStatus.SERVER_DOWN ),
									new UserEvent( NAME_JEROME,   UserStatus.USER_ENTERS ),
									new ServerEvent( SERVER_BIG_BLUE,     ServerStatus.SERVER_DOWN ),
									new UserEvent( NAME_CHUNG,   UserStatus.USER_ENTERS ),
									new ServerEvent( SERVER_TRANSLTR,     ServerStatus.SERVER_DOWN ),
									new UserEvent( NAME_DESIREE,   UserStatus.USER_ENTERS )
									},
									new Snapshot[]{
									new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_FERDY, NAME_CHUNG, NAME_JEROME, NAME_DESIREE } ) }
					),
					new LoadBalancerTestCase(
									"Four servers, heavy crash",
									new Snapshot[]{ new Snapshot( SERVER_INTELZAPPER, new String[]{ NAME_FERDY, NAME_JEROME, NAME_CHUNG, NAME_DESIREE, NAME_ERICA, NAME_AL } ), new Snapshot( SERVER_TRANSLTR, new String[]{} ), new Snapshot( SERVER_BIG_BLUE, new String[]{} ), new Snapshot( SERVER_HAL, new String[]{} ) },
									new Event[]{
										new ServerEvent( SERVER_INTELZAPPER,     ServerStatus.SERVER_DOWN ) },
									new Snapshot[]{
										new Snapshot( SERVER_TRANSLTR, new String[]{ NAME_CHUNG, NAME_AL } ),
										new Snapshot( SERVER_BIG_BLUE, new String[]{ NAME_FERDY, NAME_DESIREE } ),
										new Snapshot( SERVER_HAL, new String[]{ NAME_JEROME, NAME_ERICA } )
									}
					)
			};


	/**
	 * Runs every case in order. Only failures print anything.
	 */
	public static void main(String[] args)
	{
		LoadBalancerChecker checker = new LoadBalancerChecker();

		checker.doTest();
	}


	/**
	 * The boolean from each case is dropped, so the console output is the only result.
	 */
	public void doTest() {
		for( int pos = 0; pos < testCases.length; pos++ ) {
			doTest( testCases[pos] );
		}
	}

	/**
	 * A fresh LoadBalancerImpl is made per case, so no state carries over between cases. On
	 * failure it prints the case name with the mismatch and returns false.
	 */
	public boolean doTest( LoadBalancerTestCase testCase )
	{

		Snapshot[] startSituation = testCase.getStartSituation();
		Event[]    events         = testCase.getEvents();
		Snapshot[] endSituation   = testCase.getEndSituation();


		// These are our two test case repositories
		Map servers = new TreeMap();
		// Both maps are keyed by name, so a later object with the same name replaces the earlier
		// one. They hold the objects the balancer is expected to hand back.
		Map users   = new TreeMap();



		LoadBalancer loadBalancer = new LoadBalancerImpl();


		// Pass through the start situation. Here we set up the actual objects from the receiving class.

		setUpStartSituation( loadBalancer, startSituation, servers, users );


		// Fire the events

		fireEvents( loadBalancer, events, servers, users );


		// Call the test

		String message = checkEndSituation( loadBalancer, endSituation, servers, users );


		// Any text other than exactly "OK" is a mismatch description.
		if( !message.equals("OK") )
		{
			System.out.println( testCase.getName() + " error: " + message );
			return false;
		}


		// If the end situation returns true, we can complete the test with positive feedback

		return true;
	}


	/**
	 * Users are attached to each server directly, before serverUp is called. The balancer
	 * therefore receives servers that already carry load. Every start user is also recorded in
	 * users, so the end check can match it by identity.
	 */
	public void setUpStartSituation( LoadBalancer loadBalancer, Snapshot[] startSituation, Map servers, Map users )
	{
		for( int serverPos = 0; serverPos < startSituation.length; serverPos++ )
		{
			// Start servers are always created as up.
			Server currentServer = new ServerImpl( startSituation[serverPos].getServer(), ServerStatus.SERVER_UP );

			servers.put( currentServer.getName(), currentServer );

			String currentUsers[] = startSituation[serverPos].getUsers();

			for( int userPos = 0; userPos < currentUsers.length; userPos++ )
			{
				User currentUser = new User( currentUsers[userPos] );

				users.put( currentUser.getName(), currentUser );

				currentServer.assignUser( currentUser );
			}

			loadBalancer.serverUp( currentServer );
		}
	}


	/**
	 * Replays the events in array order. Each step updates the checker's maps before the balancer
	 * is told.
	 */
	public void fireEvents( LoadBalancer loadBalancer, Event[] events, Map servers, Map users )
	{
		for( int eventPos = 0; eventPos < events.length; eventPos++ )
		{
			Event currentEvent = events[eventPos];

			if( currentEvent instanceof ServerEvent )
			{
				ServerEvent serverEvent = (ServerEvent)currentEvent;

				ServerStatus status = serverEvent.getStatus();

				if( status == ServerStatus.SERVER_UP )
				{
					// SERVER_UP always makes a new ServerImpl, even for a name that was up before.
					// It replaces the old map entry, so the end check expects this new instance.
					Server currentServer = new ServerImpl( serverEvent.getServer(), status );

					servers.put( currentServer.getName(), currentServer );

					loadBalancer.serverUp( currentServer );
				}

				if( status == ServerStatus.SERVER_DOWN )
				{
					String serverName = serverEvent.getServer();

					// The named server must be in the map. An unknown name yields null, and the
					// next line throws NullPointerException.
					Server currentServer = (Server)servers.get( serverName );

					// Removed before the balancer is told, so a server that went down and never
					// came back cannot appear in an expected end situation.
					servers.remove( currentServer.getName() );

					loadBalancer.serverDown( currentServer );
				}
			}

			if( currentEvent instanceof UserEvent )
			{
				UserEvent userEvent = (UserEvent)currentEvent;

				UserStatus status = userEvent.getStatus();

				if( status == UserStatus.USER_ENTERS )
				{
					// Each entering user is a new User object, even for a name seen before. The
					// map keeps the latest one.
					User currentUser = new User( userEvent.getUser() );

					users.put( currentUser.getName(), currentUser );

					loadBalancer.assignUser( currentUser );
				}

				// LoadBalancer has no call for a leaving user. The checker removes the user from
				// every known server itself, and the balancer is never told.
				if( status == UserStatus.USER_LEAVES )
				{
					String userName = userEvent.getUser();

					// The user must have entered earlier. An unknown name yields null, and
					// getName() below throws NullPointerException.
					User currentUser = (User)users.get( userName );

					for( Iterator activeServers = servers.values().iterator(); activeServers.hasNext(); )
					{
						Server activeServer = (Server)activeServers.next();

						activeServer.removeUser( currentUser );
					}

					users.remove( currentUser.getName() );
				}
			}
		}
	}


	/**
	 * Converts the result array from the tested class to a map
	 * @param servers Array of Server instances to be map-ified
	 * @return A map of Server objects that are identified by their names
	 */

	protected Map convertServersToMap( Server[] servers )
	{
		// Keyed by name, so duplicate names collapse into one entry and lower the count the size
		// check sees. A null element throws NullPointerException.
		Map map = new TreeMap();

		for( int pos = 0; pos < servers.length; pos++ )
		{
			map.put( servers[pos].getName(), servers[pos] );
		}

		return map;
	}


	/**
	 * Converts the result array of users for an instance of Server to a map
	 * @param users Array of User instances to be map-ified
	 * @return A map of User objects that are identified by their names
	 */

	protected Map convertUsersToMap( User[] users )
	{
		// Keyed by name, so a user listed twice on one server counts once.
		Map map = new TreeMap();

		for( int pos = 0; pos < users.length; pos++ )
		{
			map.put( users[pos].getName(), users[pos] );
		}

		return map;
	}


	/**
	 * Re-creates the expected tree of servers and users from the passed in snapshot, and performs comparison
    * with the actual server/user structure it receives.
	 * @param loadBalancer The tested object
	 * @param endSituation What we expect to find in the tree, when the events have been processed
	 * @param authenticServers The actual "start" server array that we formed. The reference pointer has been lost, but
	 *                         we can find the servers again in here.
	 * @param authenticUsers The actual "start" user array. We have created and stored the references to the user objects
	 *                       here that we will assign eventually.
	 * @return "OK" if the end situation matches, otherwise a description of the mismatch
	 */

	public String checkEndSituation( LoadBalancer loadBalancer, Snapshot[] endSituation, Map authenticServers, Map authenticUsers )
	{
		// Now we have the result from the tested method. But first get it in a format that we can handle.

		if( loadBalancer.getActiveServers() == null )
		{
			// A null array is reported as a failed case rather than throwing.
			return "Active servers == null";
		}


		// The result is keyed by name, so the order of the returned servers does not matter.
		Map loadBalancerServers = convertServersToMap( loadBalancer.getActiveServers() );


		// The LoadBalancer instance that we get back will hold the active servers after the events have been fired.
		// The number if servers in this array holds therefore even before analysis.

		if( loadBalancerServers.size() != endSituation.length )
		{
			// With equal counts and unique names, finding every expected name below also proves
			// there are no extra servers.
			return "The number of servers is incorrect";
		}


		for( int endSituationPos = 0; endSituationPos < endSituation.length; endSituationPos++ )
		{
			String serverName = endSituation[endSituationPos].getServer();


			// Find out what we would expect the end situation to be (the snapshot tells us)

			Server authenticServer = (Server)authenticServers.get( serverName );

			// A name the checker never created points at inconsistent test data, not at the
			// balancer.
			if( authenticServer == null )
			{
				return "TEST ERROR -- The authentic server " + serverName +" is not available";
			}

			// Now get the server from the LoadBalancer instance that has potientially
			// 			switched sides (server goes down, users are onplugged, server comes up again)

			Server loadBalancerServer = (Server)loadBalancerServers.get( serverName );

			if( loadBalancerServer == null )
			{
				return "The loadbalancer server " + serverName +" is not available";
			}

			// For consistency only

			if( loadBalancerServer != authenticServer )
			{
				// The balancer must return the very Server objects it was given. A different
				// object with the same name is rejected.
				return "FRAUD -- the loadbalancer server " + serverName +" has been created outside the scope of the test method";

			}



			// At this stage, we can check the end situation and see whether there are any inconsistencies
			// We're going to walk down the users of the endSituation object, and play a numbers game with the server

			String endUsers[] = endSituation[endSituationPos].getUsers();


			// Summarize the users of the loadBalancer server object

			Map loadBalancerUsers = convertUsersToMap( loadBalancerServer.getUsers() );


			// Equal counts plus every expected name being present means the user sets match
			// exactly. Their order is ignored.
			if( loadBalancerUsers.size() != endUsers.length )
			{
				return "The number of users for " + serverName +" is incorrect";
			}


			// Check the user situation for this server

			for( int userPos = 0; userPos < endUsers.length; userPos++ )
			{
				String userName = endUsers[userPos];

				// First checks: get the expected situation to compare against.

				User authenticUser = (User)authenticUsers.get( userName );

				// As for servers, a missing entry here means the snapshot names a user that never
				// entered.
				if( authenticUser == null )
				{
					return "TEST ERROR -- The authentic user " + userName + " for server " + serverName +" is not available";
				}

				// Get the reference object that we produced with the user's snapshot text

				User loadBalancerUser = (User)loadBalancerUsers.get( userName );

				if( loadBalancerUser == null )
				{
					return "The loadbalancer user " + userName + " for server " + serverName +" is not available";
				}

				// Integrity

				if( loadBalancerUser != authenticUser )
				{
					// Same identity rule for users: the object passed to assignUser or attached at
					// start must come back, not a new User with the same name.
					return "FRAUD -- the user " + userName + " for server " + serverName +" has been created outside the scope of the test method";

				}
			}
		}


		return "OK";
	}



	/**
	 * The Testable methods take a zero-based case index. An index outside 0 to getTestCount()-1
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int getTestCount()
	{
		return testCases.length;
	}


	public String getTestName( int nr )
	{
		return testCases[nr].getName();
	}


	public String getTestDescription( int nr )
	{
		return testCases[nr].getDescription();
	}


	/**
	 * Passes or fails exactly as doTest does, printing the mismatch on failure.
	 */
	public boolean performTest( int nr ) throws Throwable
	{
		return doTest(testCases[nr] );
	}
}
