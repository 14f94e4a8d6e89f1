package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Static holder for the single main-server connection, shared by all callers.
 */
public class ServerComm {

    /*********
        input and output streams associated with the primary server
        communication socket from which this module obtains it's reference
     *********/
    private static ObjectWriter outputStream = null;
    private static EncodedReader inputStream = null;

    /**
     * Clears the connection state but does not rebuild the streams; connectToServer does that.
     */
    public static void init() {
        ServerConfig.reset();
        PeerConnectionManager.clearSecondary();
        UdpNetwork.close();
    }

    public static void handleDatagram(DatagramPacket packet) {
        UdpNetwork.broadcast(packet);
    }

    public static void handleDatagramFromPeer(DatagramPacket packet) {
        UdpNetwork.sendPacket(packet);
    }

    /*********************************************************************************************
                    ********COMMUNICATION RELATED METHODS********
     * ********************************************************************************************/

    public static void connectToServer() throws IOException {
        ServerConfig.connect();
        // The streams are replaced only in this branch; otherwise the existing writer and reader
        // stay in use.
        if (!ServerConfig.isConnectionActive()) {
            outputStream = new ObjectWriter(ServerConfig.getOutputStream());
            inputStream = new EncodedReader(ServerConfig.getInputStream());
            Logger.log("1",
                     "Main server connection writer and reader created");
            Logger.log("1", "Communicator created");
        } else {
            Logger.log("1",
                     "Connection already active... Stream creations skipped.");
        }
    }

    public static InetAddress getLocalAddress() {
        Socket serverSocket = ServerConfig.getSocket();
        if (serverSocket != null) {
            return serverSocket.getLocalAddress();
        }
        // Null when there is no server socket yet.
        return null;
    }

    /**
     * Returns null on any failure, so callers cannot tell a null object from a read error; the
     * exception is only logged.
     */
    public static Object readServerObject() {
        try {
            return (inputStream.readObject());
        } catch (Exception e) {
            Logger.log("3",
                     (new StringBuffer(
                             "Error !!! Exception occurred while reading object inside COMM (Shortened) : "))
                             .append(e).toString());
        }
        return null;
    }

    public static void sendMessage(Object message, String operation) {
        // server-only messages never go over a p2p connection
        if (message instanceof ServerMessage) {
            sendMessageVia(message, false, operation);
        } else {
            sendMessageVia(message, true, operation);
        }
    }

    /**
     * With tryPeer true, the message must be a ClientChannel; anything else fails the cast and
     * is only logged under the operation name.
     */
    public static synchronized void sendMessageVia(Object message, boolean tryPeer,
                                      String operation) {
        try {
            if (tryPeer) {
                if (!(PeerConnectionManager
                        .sendToPeer(
                                ((ClientChannel) message).getToClient(),
                                message))) {
                    // The main server is the fallback whenever the peer connection refuses the
                    // message.
                    Logger.log("1",
                             "Sending through main server as p2p send failed");
                    outputStream.reset();
                    outputStream.writeObject(message);
                    outputStream.flush();
                } else {
                    Logger.log("1","Sending over p2p connection succeeded");
                }
            } else {
                Logger.log("1","Sending through main server as p2p send was not desired");
                outputStream.reset();
                outputStream.writeObject(message);
                outputStream.flush();
            }
        } catch (ProtocolException e) {
            ErrorHandler.handle(e);
        } catch (Exception e) {
            Logger.log("3",
                     (new StringBuffer("Error !!! ")).append(operation)
                             .append(" : ").append(e).toString());
        }
    }

}
