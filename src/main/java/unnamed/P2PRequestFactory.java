package unnamed;

import java.util.Hashtable;

/**
 * Builds the request that announces a peer-to-peer link
 */
public class P2PRequestFactory implements P2PMessages
{
	/**
	 * Returns the request by which the client of that name and number announces its link to the
	 * peer, carrying the link's failure time-out (ms)
	 */
	public static Request create(String name, int number, String peerName, int timeout)
	{
		Hashtable params = new Hashtable();
		params.put(P2P_TIMEOUT, Integer.valueOf(timeout));
		return new Request(name, number, peerName, P2P_CONNECT, params);
	}
}
