package unnamed;

/**
 * Marks a class whose state a page of the main window shows (TransferManager: the transfers page)
 */
public interface ComponentListener {
}
