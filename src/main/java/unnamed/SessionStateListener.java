package unnamed;

/**
 * Told of the state changes of a remote session
 */
public interface SessionStateListener {

    void onStateChanged(RemoteSession session, byte oldState, byte newState);
}
