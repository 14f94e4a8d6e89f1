package unnamed;

/**
 * Raised when an entry cannot be made in its tree; the exceptions of the room tree
 * (RoomLoadException, NodeException, TreeNodeException) are such
 */
public class EntryException extends Exception {

	public EntryException(String message) {
		super(message);
	}
}
