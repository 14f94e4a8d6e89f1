package unnamed;

/**
 * Raised when a remote session cannot be created or shown
 */
public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }
}
