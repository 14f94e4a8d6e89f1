package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Holds the socket to the main server. The host and port come from the settings unless the server
 * has redirected the client elsewhere; a redirect outlives reset().
 */
public class ServerConfig {

    private static Socket socket = null;
    private static boolean active = false;
    private static String redirectAddress = null;
    private static int redirectPort = -1;

    /**
     * Opens the socket unless it is already open, in which case the connection counts as active
     */
    public static void connect() throws IOException {
        if (socket != null && !socket.isClosed()) {
            active = true;
            return;
        }
        active = false;
        socket = new Socket(getHost(), getPort());
    }

    public static boolean isConnectionActive() {
        return active;
    }

    public static String getHost() {
        return (redirectAddress != null) ? redirectAddress : Session.getSettings().getHost();
    }

    public static int getPort() {
        return (redirectPort > 0) ? redirectPort : Session.getSettings().getPort();
    }

    public static void setRedirectAddress(String host) {
        redirectAddress = host;
    }

    public static void setRedirectPort(int port) {
        redirectPort = port;
    }

    public static Socket getSocket() {
        return socket;
    }

    public static InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public static OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /**
     * Closes the socket, so that the next connect opens a new one
     */
    public static void reset() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            Logger.log("3", "Exception occurred while closing the server socket : ", e);
        }
        socket = null;
        active = false;
    }
}
