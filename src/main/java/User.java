//---------------------------------------------------------------------------------------------------------------------
// The User
//---------------------------------------------------------------------------------------------------------------------

/**
 * A logged on user, known by its name.
 */


public class User
{

	private final String name;


	public User( String name )
	{
		this.name = name;
	}


	public String getName()
	{
		return name;
	}
}
