//---------------------------------------------------------------------------------------------------------------------
// Tests for the balancing of LoadBalancerImpl
//---------------------------------------------------------------------------------------------------------------------

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;


/**
 * Checks how LoadBalancerImpl places users: each goes to the active server with the fewest users,
 * and a tie goes to the server first by name. A downed server's users are spread over the rest the
 * same way.
 */
public class LoadBalancerImplTest
{

	private final User al      = new User( "Al" );
	private final User bert    = new User( "Bert" );
	private final User chung   = new User( "Chung" );
	private final User desiree = new User( "Desiree" );


	@Test
	public void placesOnTheLeastLoadedAndOnATieOnTheFirstName()
	{
		LoadBalancer loadBalancer = new LoadBalancerImpl();
		Server hal   = new ServerImpl( "HAL",   ServerStatus.SERVER_UP );
		// Cryon starts with Al, so Bert goes to the empty HAL. Both then hold one user, and Chung
		// goes to Cryon, which sorts before HAL.
		Server cryon = new ServerImpl( "Cryon", ServerStatus.SERVER_UP, new User[]{ al } );

		loadBalancer.serverUp( hal );
		loadBalancer.serverUp( cryon );
		loadBalancer.assignUser( bert );
		loadBalancer.assignUser( chung );

		assertArrayEquals( new User[]{ bert }, hal.getUsers() );
		assertArrayEquals( new User[]{ al, chung }, cryon.getUsers() );
	}


	@Test
	public void rejectsUsersWhileNoServerIsUp()
	{
		LoadBalancer loadBalancer = new LoadBalancerImpl();
		Server hal = new ServerImpl( "HAL", ServerStatus.SERVER_UP );

		// With no server up the user is dropped, not held: HAL stays empty after coming up.
		loadBalancer.assignUser( al );
		assertArrayEquals( new Server[]{ }, loadBalancer.getActiveServers() );

		loadBalancer.serverUp( hal );
		assertArrayEquals( new User[]{ }, hal.getUsers() );
	}


	@Test
	public void spreadsTheUsersOfADownedServer()
	{
		LoadBalancer loadBalancer = new LoadBalancerImpl();
		Server hal   = new ServerImpl( "HAL",   ServerStatus.SERVER_UP, new User[]{ al, bert, chung, desiree } );
		Server cryon = new ServerImpl( "Cryon", ServerStatus.SERVER_UP );
		Server intel = new ServerImpl( "IntelZapper", ServerStatus.SERVER_UP, new User[]{ new User( "Erica" ) } );

		loadBalancer.serverUp( hal );
		loadBalancer.serverUp( cryon );
		loadBalancer.serverUp( intel );
		// HAL's four users move in list order: Al to the empty Cryon, Bert to Cryon on a 1-1 tie,
		// Chung to IntelZapper at 2-1, and Desiree to Cryon on a 2-2 tie.
		loadBalancer.serverDown( hal );

		// HAL is gone from the active servers and left with no users.
		assertArrayEquals( new Server[]{ cryon, intel }, loadBalancer.getActiveServers() );
		assertArrayEquals( new User[]{ }, hal.getUsers() );
		assertArrayEquals( new User[]{ al, bert, desiree }, cryon.getUsers() );
		assertEquals( 2, intel.getNumberOfUsers() );
	}
}
