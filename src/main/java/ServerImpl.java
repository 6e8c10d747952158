/*
 * A list-backed Server that keeps its users in assignment order and identifies itself by name
 * alone. equals, hashCode and compareTo all look only at the name, so two instances with one name
 * compare as equal even when their users differ. LoadBalancerChecker creates these servers, and
 * LoadBalancerImpl's tie-break depends on compareTo's name ordering.
 */
import java.util.ArrayList;
import java.util.List;

//---------------------------------------------------------------------------------------------------------------------
// Server implementation class
//---------------------------------------------------------------------------------------------------------------------

/**
 * This is a baseline implementation that can be used in developing the actual load balancer
 */


public class ServerImpl implements Server
{

	private final int           uniqueId;
	private static       int	counter	= 0;
	private final String        name;
	private ServerStatus        status;
	private final List          users;


	public ServerImpl( String name, ServerStatus status )
	{
		this.name = name;
		this.status = status;
		this.users = new ArrayList();

		// The counter is shared by all instances, so the first ServerImpl built gets 1, the next
		// 2, and so on.
		counter++;

		uniqueId = counter;
	}


	public ServerImpl( String name, ServerStatus status, User[] users )
	{
		this( name, status );

		for( int pos = 0; pos < users.length; pos++ )
		{
			assignUser( users[pos] );
		}
	}


	public String getName()
	{
		return name;
	}


	public boolean isUp()
	{
		return status.isUp();
	}


	public boolean isDown()
	{
		return status.isDown();
	}


	public void assignUser( User u )
	{
		// Null users are dropped, so getUsers and the count never include a null.
		if( u == null )
		{
			return;
		}

		// There is no duplicate check, so assigning the same user twice counts them twice.
		users.add( u );
	}


	public int getNumberOfUsers()
	{
		return users.size();
	}


	public User[] getUsers()
	{
		User[] returnUsers = new User[users.size()];

		return (User[])users.toArray( returnUsers );
	}


	public void removeUser( User u )
	{
		// List.remove drops only the first matching entry, and does nothing when the user is
		// absent.
		users.remove( u );
	}


	public boolean equals( Object o )
	{
		if( o == null )
		{
			return false;
		}

		if( !(o instanceof ServerImpl) )
		{
			return false;
		}

		ServerImpl matchServer = (ServerImpl)o;

		return name.equals( matchServer.name );
	}


	public int hashCode()
	{
		return name.hashCode();
	}


	public int compareTo( Object o )
	{
		if( !(o instanceof ServerImpl) )
		{
			// Any object that is not a ServerImpl makes this server sort first.
			return -1;
		}

		ServerImpl matchObj = (ServerImpl)o;

		return name.compareTo( matchObj.name );
	}
}
