package unnamed;

/**
 * Raised when a tab header cell cannot be made for the given header or id
 */
public class TabCellException extends Exception {

    public TabCellException(String message) {
        super(message);
    }
}
