//---------------------------------------------------------------------------------------------------------------------
// Class for events pertaining to users
//---------------------------------------------------------------------------------------------------------------------


public class UserEvent extends Event
{
	/**
	 * Name that the checker uses as the key for the user in its user map.
	 */
	final String     user;
	/**
	 * Either UserStatus instance; it decides whether the checker assigns the user or removes them
	 * from every server.
	 */
	final UserStatus status;


	public UserEvent( String user, UserStatus status )
	{
		this.user   = user;
		this.status = status;
	}


	public String getUser()
	{
		return user;
	}

	public UserStatus getStatus()
	{
		return status;
	}
}
