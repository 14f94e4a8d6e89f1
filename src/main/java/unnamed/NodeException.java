package unnamed;

/**
 * Raised when a node of a tree view cannot be made
 */
public class NodeException extends RoomLoadException {

    public NodeException(String message) {
        super(message);
    }
}
