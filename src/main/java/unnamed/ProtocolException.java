package unnamed;

/**
 * Raised when a message breaks the protocol between client, server and peers
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
