//---------------------------------------------------------------------------------------------------------------------
// Class for events for Servers
//---------------------------------------------------------------------------------------------------------------------


public class ServerEvent extends Event {

	/**
	 * Package-visible and final. Status is compared by reference, so only SERVER_UP or SERVER_DOWN
	 * has any effect in the checker.
	 */
	final String       server;
	final ServerStatus status;

	public ServerEvent(String server, ServerStatus status) {
		this.server = server;
		this.status = status;
	}

	/**
	 * Returns the name of the server to which this event applies.
	 * @return Name of the server
	 */

	public String getServer() {
		return server;
	}


	/**
	 * Returns whether the server is going up or down
	 * @return The new status of the server
	 */

	public ServerStatus getStatus() {
		return status;
	}
}
