package unnamed;

/**
 * Raised when a tab header cell cannot be made for the given header or id
 */
public class SearchException extends Exception {

    public SearchException(String message) {
        super(message);
    }
}
