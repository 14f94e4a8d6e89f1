package unnamed;

/**
 * Marks a class whose state a page of the main window shows (RoomManager: the transfers page)
 */
public interface ComponentListener {
}
