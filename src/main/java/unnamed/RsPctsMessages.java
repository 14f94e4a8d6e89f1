package unnamed;

/**
 * Codes and parameter names of the messages between the client and a remote terminal host that
 * protects its access with a username and password
 */
public interface RsPctsMessages {

    /**
     * The host asks for a username and password before it grants access
     */
    public static final String RSPCTS_CREDENTIALS_REQUIRED = "RSPCTS_UAPPRFPPA";

    /**
     * The client forwards the username and password ("Username", "Password") to the host
     */
    public static final String RSPCTS_CREDENTIALS_FORWARD = "RSPCTS_UAPPFPPA";

    /**
     * The host grants a session: RSPCTS_SESSION_ID, RSPCTS_ROLE and RSPCTS_ENCRYPTION
     */
    public static final String RSPCTS_SESSION_GRANTED = "RSPCTS_SSNGRNTD";

    /**
     * The host refuses the credentials; RSPCTS_ANSWER holds its answer
     */
    public static final String RSPCTS_SESSION_REFUSED = "RSPCTS_SSNRFSD";

    /**
     * Data of a session (RSPCTS_DATA, a byte array)
     */
    public static final String RSPCTS_SESSION_DATA = "RSPCTS_SSNDT";

    /**
     * The client ends a session
     */
    public static final String RSPCTS_SESSION_END = "RSPCTS_SSNTRMNT";

    public static final String RSPCTS_SESSION_ID = "SESSION_ID";
    public static final String RSPCTS_ROLE = "ROLE";
    public static final String RSPCTS_ENCRYPTION = "ENCRYPTION";
    public static final String RSPCTS_DATA = "DATA";
    public static final String RSPCTS_ANSWER = "ANSWER";
}
