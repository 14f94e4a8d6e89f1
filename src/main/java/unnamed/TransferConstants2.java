package unnamed;

/**
 * The layout of the client's UDP packets: the packet id (a long) comes first, then the message
 * text (UTF-8).
 */
public interface TransferConstants2
{
	/**
	 * Length of the header, the packet id
	 */
	public static final int HEADER_LENGTH = 8;
}
