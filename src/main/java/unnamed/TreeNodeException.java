package unnamed;

/**
 * Raised when a tree node model is refused by its tree, e.g. for a name holding the path separator
 */
public class TreeNodeException extends NodeException {

    public TreeNodeException(String message) {
        super(message);
    }
}
