package unnamed;

/**
 * Hands each object the server or a peer sends to the part of the client that handles it
 */
public class MessageRouter implements ProtocolMessages {

    private static Thread reader = null;

    /**
     * Starts the thread that reads every object the server sends and dispatches it, until the
     * connection ends; then starts the peer links and the UDP network of the session
     */
    public static void start() {
        reader = ThreadManager.createThread("MessageRouter", () -> {
            Object next;
            while ((next = ServerComm.readServerObject()) != null)
                dispatch(next);
            Logger.log("1", "Main server connection closed");
        });
        reader.start();
        PeerConnectionManager.start();
        UdpNetwork.start();
    }

    /**
     * True while the reader thread runs, that is while the server link holds
     */
    public static boolean isReading() {
        return reader != null && reader.isAlive();
    }

    public static void dispatch(Object message) {
        if (PING.equals(message)) {
            ServerComm.sendMessageVia(PONG, false, "Exception occurred while answering the server's ping");
        } else if (message instanceof Request && P2PMessages.P2P_PEER_LIST.equals(((Request) message).getCode())) {
            PeerConnectionManager.addPeers((Request) message);
        } else if (message instanceof Request && String.valueOf(((Request) message).getCode()).startsWith("RSPCTS_")) {
            RemoteSessionManager.dispatch((Request) message);
        } else if (message instanceof Advertisement_URL_Details) {
            AdvertisementFetcher.fetch((Advertisement_URL_Details) message);
        } else if (message instanceof Acknowledgement && (RequestSender.ROOM_JOINED.equals(((Acknowledgement) message).getCode()) || RequestSender.ROOM_REFUSED.equals(((Acknowledgement) message).getCode()))) {
            MessageAreaLimiter.joinAnswered((Acknowledgement) message);
        } else if (message instanceof Request && RequestSender.ROOM_LINE.equals(((Request) message).getCode())) {
            MessageAreaLimiter.showLine((Request) message);
        } else if (message instanceof Listener) {
            WebServerControl.register((Listener) message);
        } else {
            Logger.log("2", "Warning !!! Unhandled message : " + message);
        }
    }
}
