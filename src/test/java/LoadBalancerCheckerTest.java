//---------------------------------------------------------------------------------------------------------------------
// Tests for the checker's verdicts
//---------------------------------------------------------------------------------------------------------------------

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;


/**
 * Drives LoadBalancerChecker against stub balancers and pins the messages it returns. The helper
 * verdict runs start setup, event firing and end check in that order, handing the same two
 * TreeMaps to each step. Other tests run every built-in scenario through performTest, and check
 * that doTest prints, rather than returns, a test error when the expected end names a server
 * nothing created.
 */
public class LoadBalancerCheckerTest
{

	/**
	 * A balancer of the test's own: it keeps the servers handed in and places no user.
	 */
	private static class KeepingBalancer implements LoadBalancer
	{
		/**
		 * Raw list, so getActiveServers must cast the result of toArray.
		 */
		private final List servers = new ArrayList();

		public void serverUp( Server s ) { servers.add( s ); }

		public void serverDown( Server s ) {}

		public void assignUser( User u ) {}

		public Server[] getActiveServers() { return (Server[])servers.toArray( new Server[servers.size()] ); }
	}


	/**
	 * One server HAL with no users. Every verdict call starts from it, and it also serves as the
	 * expected end where the servers should not change.
	 */
	private static final Snapshot[] HAL_EMPTY = { new Snapshot( "HAL", new String[]{ } ) };


	private String verdict( LoadBalancer loadBalancer, Event[] events, Snapshot[] endSituation )
	{
		LoadBalancerChecker checker = new LoadBalancerChecker();
		TreeMap servers = new TreeMap();
		TreeMap users   = new TreeMap();

		checker.setUpStartSituation( loadBalancer, HAL_EMPTY, servers, users );
		checker.fireEvents( loadBalancer, events, servers, users );

		return checker.checkEndSituation( loadBalancer, endSituation, servers, users );
	}


	@Test
	public void reportsEachMismatch()
	{
		// Returning null instead of an array must yield its own message.
		LoadBalancer nullBalancer = new KeepingBalancer() {
			public Server[] getActiveServers() { return null; }
		};
		// This HAL equals the real one by name (see ServerImplTest) yet is a new object, and the
		// checker still calls it fraud.
		LoadBalancer fraudBalancer = new KeepingBalancer() {
			public Server[] getActiveServers() { return new Server[]{ new ServerImpl( "HAL", ServerStatus.SERVER_UP ) }; }
		};
		Event[] alEnters = { new UserEvent( "Al", UserStatus.USER_ENTERS ) };

		assertEquals( "Active servers == null", verdict( nullBalancer, new Event[]{ }, HAL_EMPTY ) );
		// The kept HAL against an empty expected end gives one server where none are wanted.
		assertEquals( "The number of servers is incorrect", verdict( new KeepingBalancer(), new Event[]{ }, new Snapshot[]{ } ) );
		assertEquals( "FRAUD -- the loadbalancer server HAL has been created outside the scope of the test method",
		              verdict( fraudBalancer, new Event[]{ }, HAL_EMPTY ) );
		// KeepingBalancer drops Al's entry, so HAL ends with no users while the end expects one.
		assertEquals( "The number of users for HAL is incorrect",
		              verdict( new KeepingBalancer(), alEnters, new Snapshot[]{ new Snapshot( "HAL", new String[]{ "Al" } ) } ) );
	}


	@Test
	public void everyScenarioPasses() throws Throwable
	{
		LoadBalancerChecker checker = new LoadBalancerChecker();

		for( int nr = 0; nr < checker.getTestCount(); nr++ )
		{
			// The scenario name is the failure message, so a failing run says which scenario
			// broke.
			assertTrue( checker.getTestName( nr ), checker.performTest( nr ) );
		}
	}


	@Test
	public void serverNeverCreatedIsATestError()
	{
		// Starts with HAL and fires nothing, yet expects Cryon at the end.
		LoadBalancerTestCase testCase = new LoadBalancerTestCase( "Unknown server", HAL_EMPTY, new Event[]{ },
		                                                          new Snapshot[]{ new Snapshot( "Cryon", new String[]{ } ) } );
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;

		// The verdict is printed, not returned, so System.out is captured; the finally restores it
		// even when the assertion fails.
		System.setOut( new PrintStream( printed ) );
		try
		{
			assertFalse( new LoadBalancerChecker().doTest( testCase ) );
		}
		finally
		{
			System.setOut( console );
		}

		assertEquals( "Unknown server error: TEST ERROR -- The authentic server Cryon is not available\n", printed.toString() );
	}
}
