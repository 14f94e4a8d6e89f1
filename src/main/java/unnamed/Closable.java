package unnamed;

/**
 * Marks a window that closes itself when its work is done
 */
public interface Closable {
}
