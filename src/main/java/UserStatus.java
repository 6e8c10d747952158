//---------------------------------------------------------------------------------------------------------------------
// Class for user status
//---------------------------------------------------------------------------------------------------------------------


public class UserStatus
{
	private static final int USER_ENTERS_FLAG  = 0x0001;
	private static final int USER_LEAVES_FLAG = 0x0002;

	/**
	 * The constructor is private, so these two are the only instances. The checker and
	 * LoadBalancerTestCase compare them with ==.
	 */
	public static final UserStatus USER_ENTERS  = new UserStatus( USER_ENTERS_FLAG );
	public static final UserStatus USER_LEAVES = new UserStatus( USER_LEAVES_FLAG );

	private final int status;


	private UserStatus( int status )
	{
		this.status = status;
	}


	public boolean enters()
	{
		// Equivalent to comparing the instance with USER_ENTERS, because each flag belongs to
		// exactly one instance.
		return (status == USER_ENTERS_FLAG);
	}


	public boolean leaves()
	{
		return (status == USER_LEAVES_FLAG);
	}
}
