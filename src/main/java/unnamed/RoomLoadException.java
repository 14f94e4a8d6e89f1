package unnamed;

/**
 * Raised when the list of chat rooms cannot be built
 */
public class RoomLoadException extends EntryException {

    public RoomLoadException(String message) {
        super(message);
    }
}
