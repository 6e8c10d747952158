import java.util.ArrayList;
import java.util.List;

//---------------------------------------------------------------------------------------------------------------------
// Sample implementation -- for testing!
//---------------------------------------------------------------------------------------------------------------------

public class LoadBalancerImpl implements LoadBalancer {

	private final List activeServers = new ArrayList();

	/**
	 * The server joins with the users it already carries. Nobody is moved.
	 */
	public void serverUp( Server s ) {
		activeServers.add( s );
	}

	/**
	 * The server's users are taken off it and assigned again, in the order it gives them.
	 */
	public void serverDown( Server s ) {
		activeServers.remove( s );

		User[] users = s.getUsers();

		for( int pos = 0; pos < users.length; pos++ ) {
			s.removeUser( users[pos] );
			assignUser( users[pos] );
		}
	}

	/**
	 * The user goes to the active server with the fewest users, on a tie to the one that sorts first.
	 * With no active server the user is rejected.
	 */
	public void assignUser( User u ) {
		Server target = null;

		for( int pos = 0; pos < activeServers.size(); pos++ ) {
			Server candidate = (Server)activeServers.get( pos );

			if( target == null || candidate.getNumberOfUsers() < target.getNumberOfUsers()
			    || (candidate.getNumberOfUsers() == target.getNumberOfUsers() && candidate.compareTo( target ) < 0) ) {
				target = candidate;
			}
		}

		if( target != null ) {
			target.assignUser( u );
		}
	}

	/**
	 * The very Server objects that were handed in; an empty array when none is up.
	 */
	public Server[] getActiveServers() {
		return (Server[])activeServers.toArray( new Server[activeServers.size()] );
	}
}
