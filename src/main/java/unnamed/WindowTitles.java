package unnamed;

/**
 * Marks a window whose title names what it is for
 */
public interface WindowTitles {
}
