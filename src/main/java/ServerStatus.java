//---------------------------------------------------------------------------------------------------------------------
// The Server status
//---------------------------------------------------------------------------------------------------------------------


public class ServerStatus {

	private static final int SERVER_UP_FLAG   = 0x0001;
	private static final int SERVER_DOWN_FLAG = 0x0002;

	/**
	 * The constructor is private, so these are the only two instances. That lets callers compare
	 * statuses with ==.
	 */
	public static final ServerStatus SERVER_UP   = new ServerStatus(SERVER_UP_FLAG);
	public static final ServerStatus SERVER_DOWN = new ServerStatus(SERVER_DOWN_FLAG);

	private final int status;

	private ServerStatus(int status) {
		this.status = status;
	}

	/**
	 * True only for the SERVER_UP instance, since each flag belongs to one instance.
	 */
	public boolean isUp() {
		return (status == SERVER_UP_FLAG);
	}

	public boolean isDown() {
		return (status == SERVER_DOWN_FLAG);
	}
}
