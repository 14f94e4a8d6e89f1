package unnamed;

/**
 * Marks a window that checks what the user entered before it acts on it
 */
public interface ValidationListener {
}
