package unnamed;

/**
 * Told of the state changes of a remote session
 */
public interface QueueListener {

    void onStateChanged(Session2 session, byte oldState, byte newState);
}
