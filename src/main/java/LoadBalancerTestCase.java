//---------------------------------------------------------------------------------------------------------------------
// Test case class for the load balancer
//---------------------------------------------------------------------------------------------------------------------


public class LoadBalancerTestCase
{
	/**
	 * Test case title, printed by LoadBalancerChecker in front of any mismatch message.
	 */
	private String      name;
	/**
	 * Built once by the constructor, so changes made later to the stored arrays' contents do not
	 * show up in it.
	 */
	private String      description;
	private Snapshot[]  startSituation;
	private Event[]     events;
	private Snapshot[]  endSituation;


	public LoadBalancerTestCase( String         name,
	                             Snapshot[]     startSituation,
	                             Event[]        events,
	                             Snapshot[]     endSituation )
	{
		this.name           = name;
		this.startSituation = startSituation;
		this.events         = events;
		this.endSituation   = endSituation;

		// This must stay after the three array assignments, because setUpDescription reads all of
		// them and a null field would throw on its length.
		this.description    = setUpDescription();
	}


	protected String describeEvents( Event[] events )
	{
		// An empty event list gives a single marker line with no trailing newline, unlike the
		// empty case of describeSituation.
		if( events.length == 0 )
		{
			return "* No events fired";
		}

		StringBuffer eventText = new StringBuffer();

		for( int eventPos = 0; eventPos < events.length; eventPos++ )
		{
			Event currentEvent = events[eventPos];

			// Each branch adds one line. For example, UserEvent("Al", USER_ENTERS) adds -> User
			// "Al" enters. An event of any other subclass, or with a status matching neither
			// branch, adds nothing.
			if( currentEvent instanceof UserEvent )
			{
				UserEvent userEvent = (UserEvent)currentEvent;

				if( userEvent.getStatus() == UserStatus.USER_ENTERS )
				{
					eventText.append( "-> User \"" + userEvent.getUser() + "\" enters\n" );
				}

				if( userEvent.getStatus() == UserStatus.USER_LEAVES )
				{
					eventText.append( "-> User \"" + userEvent.getUser() + "\" leaves\n" );
				}
			}

			if( currentEvent instanceof ServerEvent )
			{
				ServerEvent serverEvent = (ServerEvent)currentEvent;

				if( serverEvent.getStatus() == ServerStatus.SERVER_UP )
				{
					eventText.append( "-> Server \"" + serverEvent.getServer() + "\" goes up\n" );
				}

				if( serverEvent.getStatus() == ServerStatus.SERVER_DOWN )
				{
					eventText.append( "-> Server \"" + serverEvent.getServer() + "\" goes down\n" );
				}
			}
		}

		return eventText.toString();
	}


	protected String describeSituation( Snapshot[] situation )
	{
		// Reached by cases such as "No server available", whose start and end snapshots are both
		// empty arrays.
		if( situation.length == 0 )
		{
			return "* No active servers\n";
		}

		StringBuffer situationText = new StringBuffer();

		for( int serverPos = 0; serverPos < situation.length; serverPos++ )
		{
			String serverName = situation[serverPos].getServer();

			situationText.append( "* Server \"" + serverName + "\"\n" );

			String users[] = situation[serverPos].getUsers();

			// A server with no users produces only its header line.
			for( int userPos = 0; userPos < users.length; userPos++ )
			{
				situationText.append( "  - User \"" + users[userPos] + "\"\n" );
			}
		}

		return situationText.toString();
	}


	/**
	 * Three titled sections (start, events, end), each followed by a blank line except the last.
	 */
	protected String setUpDescription()
	{
		StringBuffer description = new StringBuffer();
		description.append( "START SITUATION\n" );
		description.append( "===============\n" );
		description.append( describeSituation( startSituation ) );

		description.append( "\n" );

		description.append( "EVENTS FIRED\n" );
		description.append( "============\n" );
		description.append( describeEvents( events ) );

		description.append( "\n" );

		description.append( "END SITUATION\n" );
		description.append( "=============\n" );
		description.append( describeSituation( endSituation ) );

		return description.toString();
	}



	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public Snapshot[] getStartSituation()
	{
		return startSituation;
	}

	public Event[] getEvents()
	{
		return events;
	}

	public Snapshot[] getEndSituation()
	{
		return endSituation;
	}

}
