package unnamed;

/**
 * Contains constants associated with the physical connection between client and server sides
 */

public interface ConnectionConstants {

	/**
	 * Represents the string reference of the host name of the server program
	 */
	public static final String HOST = "vendor.example";
	
	/**
	 * Represents the primary port of the server program
	 */
	public static final int PORT_A = 5791;

	/**
	 * Represents the secondary port of the server program
	 */
	public static final int PORT_B = 5792;
	
	/**
	 * Represents the third port of the server program
	 */
	public static final int PORT_C = 5793;
	
	/**
	 * Represents the fourth port of the server program
	 */
	public static final int PORT_D = 5794;

    /**
     *  Represents the fifth port of the server program
     */
    public static final int PORT_E = 5795;

    /**
	 * Represents the http port
	 */
	public static final int HTTP_PORT = 80;
	
	/**
	 * Represents the retry limit
	 */
	public static final byte RETRY_LIMIT = 5;
}
