package unnamed;

/**
 * Marks a part of the client that takes its colours from the current Theme
 */
public interface ThemeListener {
}
