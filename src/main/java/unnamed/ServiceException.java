package unnamed;

/**
 * Checked exception carrying a descriptive message
 */
public class ServiceException extends Exception {

    /**
     * Create an instance of <code>ServiceException</code> with the given message
     */
    ServiceException(String msg) {
        // The constructor is package-private, so only classes in this package create it.
        super(msg);
    }
}
