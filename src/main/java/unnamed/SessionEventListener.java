package unnamed;

/**
 * Told of the traffic, role and encryption changes of a remote session
 */
public interface SessionEventListener {

    /**
     * @param size bytes the host sent in this piece of data
     */
    void onIncomingData(RemoteSession session, long size);

    /**
     * @param size bytes the client sent in this piece of data
     */
    void onOutgoingData(RemoteSession session, long size);

    void onEncryptionAlert(RemoteSession session, byte oldCryptoState, byte newCryptoState);

    void setRole(String role);

    void setEncryptionScheme(byte scheme);
}
