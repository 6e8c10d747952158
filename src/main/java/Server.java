//---------------------------------------------------------------------------------------------------------------------
// The Server
//---------------------------------------------------------------------------------------------------------------------

/**
 * A generic server class. The server is able to accept users.
 */


public interface Server extends Comparable
{

	/**
	 * Returns the name of the server
	 *
	 * @return The name of the server
	 */

	public String getName();


	/**
	 * Returns whether the server is up.
	 *
	 * @return true if the server has announced that it is up.
	 */

	public boolean isUp();


	/**
	 * Returns whether the server is down.
	 *
	 * @return true if the server has announced that it is down.
	 */

	public boolean isDown();

	/**
	 * Assigns a user to the server
	 *
	 * @param u The user to be assigned.
	 */

	public void assignUser( User u );


	/**
	 * Removes user from the server
	 *
	 * @param u The user to be removed
	 */

	public void removeUser( User u );


	/**
	 * Returns the number of users currently assigned to the server
	 *
	 * @return The number of users on this server
	 */

	public int getNumberOfUsers();


	/**
	 * Returns an array of all users.
	 *
	 * @return An array of the current users on this server
	 */

	public User[] getUsers();

}
