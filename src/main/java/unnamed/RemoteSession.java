package unnamed;

import java.util.Vector;

/**
 * A session with a remote terminal host that has accepted the client's credentials: its state,
 * the bytes received and sent in it, the role the host granted and the encryption scheme
 */
public class RemoteSession {

    public static final byte STATE_CONNECTED = 2;
    public static final byte STATE_TERMINATING = 3;
    /**
     * The last state; the session's panel closes when it is reached
     */
    public static final byte STATE_CLOSED = 4;

    private static final String[] STATE_LABELS = {"Requested", "Authorizing", "Connected", "Terminating", "Closed"};

    private final long id;
    private final Request grant;
    private byte state = STATE_CONNECTED;
    private long bytesReceived = 0;
    private long bytesSent = 0;
    private String role;
    private byte encryptionScheme;
    private final Vector sessionListeners = new Vector();
    private final Vector stateListeners = new Vector();

    /**
     * @param grant the host's grant, which the client's messages in the session answer
     */
    RemoteSession(long id, Request grant, String role, byte encryptionScheme) {
        this.id = id;
        this.grant = grant;
        this.role = role;
        this.encryptionScheme = encryptionScheme;
    }

    public long getId() {
        return id;
    }

    public String getHostName() {
        return grant.getHostName();
    }

    Request getGrant() {
        return grant;
    }

    public byte getState() {
        return state;
    }

    public String getStateLabel() {
        return describeState(state);
    }

    public String describeState(byte state) {
        return (state >= 0 && state < STATE_LABELS.length) ? STATE_LABELS[state] : "Unknown";
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    /**
     * The bytes received and the bytes sent
     */
    public synchronized long[] getTraffic() {
        return new long[] {bytesReceived, bytesSent};
    }

    public String getRole() {
        return role;
    }

    public byte getEncryptionScheme() {
        return encryptionScheme;
    }

    public void addSessionListener(SessionEventListener listener) {
        sessionListeners.addElement(listener);
    }

    public void addStateListener(SessionStateListener listener) {
        stateListeners.addElement(listener);
    }

    /**
     * Counts data the host sent in this session as received
     */
    void dataReceived(long size) {
        synchronized (this) {
            bytesReceived += size;
        }
        Object[] listeners = sessionListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((SessionEventListener) listeners[i]).onIncomingData(this, size);
    }

    void setState(byte newState) {
        byte oldState = state;
        state = newState;
        Object[] listeners = stateListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((SessionStateListener) listeners[i]).onStateChanged(this, oldState, newState);
    }

    void setRole(String newRole) {
        role = newRole;
        Object[] listeners = sessionListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((SessionEventListener) listeners[i]).setRole(newRole);
    }

    /**
     * A change of the scheme is also told to the listeners as an encryption alert
     */
    void setEncryptionScheme(byte newScheme) {
        byte oldScheme = encryptionScheme;
        encryptionScheme = newScheme;
        Object[] listeners = sessionListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((SessionEventListener) listeners[i]).setEncryptionScheme(newScheme);
            if (oldScheme != newScheme)
                ((SessionEventListener) listeners[i]).onEncryptionAlert(this, oldScheme, newScheme);
        }
    }
}
