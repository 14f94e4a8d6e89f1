package unnamed;

/**
 * Interface defining constants used in implementing the protocol.
 */
public interface ReservedNames extends ProtocolMessages {

	/**
	 * Represents the <code>SERVER_TOKEN</code> as message sender name for all the messages sent out by server to any of its client
	 */
	public static final String SERVER_TOKEN = "<SERVER>"; 

	/**
	 * Represents the<code>EVERYONE_TOKEN</code> as all message recipient names i.e. the message should be broadcast to all
	 */
	public static final String EVERYONE_TOKEN = "<EVERYONE>";

	/**
	 * Represents the <code>GROUP_TOKEN</code> as the message receiver entry
	 */
	public static final String GROUP_TOKEN = "<GROUP>"; 

	/**
	 * Token representing the global scope
	 */
	public static final String GLOBAL_TOKEN = "<GLOBAL>";

	/**
	 * Placeholder for an unknown value
	 */
	public static final String UNKNOWN_TOKEN = "<UNKNOWN>";

	/**
	 * Similar to <code>null</code>
	 */
	public static final String INSIGNIFICANT_TOKEN = "<INSIGNIFICANT>";

	/**
	 * Arbitrary constant indicating any type of not specified operation
	 */
	public static final String NOT_SPECIFIED_TOKEN = "<NOT_SPECIFIED>";
}
