package unnamed;

/**
 * Stores information about the various messages used in the communication protocol
 */
public interface ProtocolMessages
{
	/**
	 * The angle brackets are part of each value, so compare whole strings.
	 */
	public final static String PING                      = "<PING>";
	public final static String PONG                      = "<PONG>";
	public final static String INVALID_CONNECTION        = "<INVALID_CONNECTION>";
}
