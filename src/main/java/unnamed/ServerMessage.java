package unnamed;

/**
 * Marks a message that is meant for the main server only and never goes over a peer connection
 */
public interface ServerMessage {
}
