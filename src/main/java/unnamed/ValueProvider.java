package unnamed;

/**
 * Marks a window whose fields provide the values of a request
 */
public interface ValueProvider {
}
