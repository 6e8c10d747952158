//---------------------------------------------------------------------------------------------------------------------
// Class for snapshot
//---------------------------------------------------------------------------------------------------------------------


public class Snapshot
{

	private final String   server;
	/**
	 * In a start snapshot this is the order in which users are seeded. The checker compares end
	 * snapshots through maps, so order does not matter there.
	 */
	private final String[] users;


	public Snapshot( String server, String[] users )
	{
		this.server = server;
		this.users  = users;
	}


	public String getServer()
	{
		return server;
	}


	public String[] getUsers()
	{
		return users;
	}
}
