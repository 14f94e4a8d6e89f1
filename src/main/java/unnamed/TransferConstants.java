package unnamed;

/**
 * Marks a class whose work is timed against the client's transfer periods, and holds the header
 * length of the client's UDP packets for the classes that read them.
 * The layout of the client's UDP packets: the packet id (a long) comes first, then the message
 * text (UTF-8).
 */
public interface TransferConstants {
	/**
	 * Length of the header, the packet id
	 */
	public static final int HEADER_LENGTH = 8;
}
