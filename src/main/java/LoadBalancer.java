//---------------------------------------------------------------------------------------------------------------------
// Interface for the LoadBalancer
//---------------------------------------------------------------------------------------------------------------------


/**
 * This interface defines the load balancer package for our server farm. We have a set of generic Server objects and a
 * set of User objects that represent our logged on users.<br/>
 * <p/>
 * The calling objects communicate to us by calling serverUp() etc.<br/>
 * <p/>
 * The requirements for assigning a user is as follows:<br/>
 * <ul>
 * <li>A user is assigned to any one of the currently active servers</li>
 * <li>If there are no servers up, the user will be rejected</li>
 * <li>We try to keep the number of users per Server equal</li>
 * </ul>
 * <p/>
 * As a sort of optimization strategy, you're allowed to move users from one server to another.
 */

public interface LoadBalancer
{

	/**
	 * This method is called to attach a Server to this LoadBalancer. This will be done when the Server goes UP.
	 *
	 * @param s Server to become active
	 */

	public void serverUp(Server s);

	/**
	 * Called when a Server drops out of a balancing group.<br/>
    *
	 * @param s Server that is about to become inactive
	 */

	public void serverDown(Server s);

	/**
	 * This method is called to assign a user to one of the active servers.
	 *
	 * @param u User to be assigned
	 */

	public void assignUser(User u);


	/**
	 * Returns a list of the servers currently accepting users
	 *
	 * @return an array of the currently active servers
	 */

	public Server[] getActiveServers();

}
