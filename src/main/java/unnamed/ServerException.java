package unnamed;

/**
 * Raised when a message lacks a parameter or carries a malformed one
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
