package stub;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import unnamed.P2PMessages;
import unnamed.Request;

/**
 * STAND-IN for the main server's part in the clients' peer-to-peer links. A logged in client tells
 * it the port it accepts peer links on; it answers with the addresses ("name → host:port") of the
 * other logged in clients that accept links, and the client links to each of them.
 */
class PeerStand implements BiConsumer<MainServer.Client, Request> {

    static final String CODE = P2PMessages.P2P_ANNOUNCE_PORT;

    private final MainServer server;
    /** "host:port" each client accepts peer links on */
    private final Map<MainServer.Client, String> addresses = new ConcurrentHashMap<>();

    PeerStand(MainServer server) {
        this.server = server;
    }

    public void accept(MainServer.Client client, Request request) {
        if (client.name == null)
            return;
        Hashtable others = new Hashtable();
        for (MainServer.Client other : server.clients.values())
            if (other != client && addresses.containsKey(other))
                others.put(other.name, addresses.get(other));
        int port = Integer.parseInt(String.valueOf(request.get(P2PMessages.P2P_PORT)));
        if (port > 0)
            addresses.put(client, client.socket.getInetAddress().getHostAddress() + ":" + port);
        client.send(new Request("<SERVER>", -1, client.name, P2PMessages.P2P_PEER_LIST, others));
        System.out.println("peer addresses sent to " + client.name + " : " + others);
    }
}
