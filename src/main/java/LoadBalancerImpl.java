//---------------------------------------------------------------------------------------------------------------------
// Sample implementation -- for testing!
//---------------------------------------------------------------------------------------------------------------------

public class LoadBalancerImpl implements LoadBalancer {

	public void serverUp( Server s ) {}

	public void serverDown( Server s ) {}

	public void assignUser( User u ) {}

	/**
	 * The checker reports a null result as a failed case with "Active servers == null".
	 */
	public Server[] getActiveServers() { return null; }
}
