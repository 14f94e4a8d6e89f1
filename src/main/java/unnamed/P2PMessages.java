package unnamed;

/**
 * Codes and parameter names of the messages that set up peer-to-peer links
 */
public interface P2PMessages {

	/**
	 * Code of the request a client sends the main server with the port it accepts peer links on
	 * (parameter P2P_PORT)
	 */
	public static final String P2P_ANNOUNCE_PORT = "P2P_ANPRT";

	/**
	 * Code of the server's list of the other logged in clients: each parameter maps a client's
	 * name to "host:port", and the receiver links to each of them
	 */
	public static final String P2P_PEER_LIST = "P2P_PRLST";

	/**
	 * Code of the request that opens a link, sent first over it by the client that opened it
	 */
	public static final String P2P_CONNECT = "P2P_CNCT";

	/**
	 * Parameter holding a port number
	 */
	public static final String P2P_PORT = "P2P_PORT";

	/**
	 * Parameter holding the failure time-out (ms) of the link being announced
	 */
	public static final String P2P_TIMEOUT = "P2P_TMOT";
}
