package unnamed;

/**
 * Marks a class whose work is timed against the client's transfer periods
 */
public interface TransferConstants {
}
