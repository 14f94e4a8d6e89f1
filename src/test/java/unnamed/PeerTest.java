/*
 * Tests the client's peer links and its UDP side against a MainServer from ClientHarness and
 * against sockets the test opens itself. The link test plays bob by hand over raw object streams.
 * Bob logs in and announces a link port, then accepts ann's link. The test checks that direct
 * sends use the link, relayed sends go through the server, and sends fall back to the server once
 * the link closes. The UDP tests open the client's UDP network on a port found with a probe socket
 * and feed it id-prefixed packets built by packet. They check the answers, the per-host rate
 * limits, the UdpServer thread's start and stop, and broadcast to a known peer.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Peer-to-peer links, and UDP */
class PeerTest implements P2PMessages {

    /**
     * Set only by the link test; the UDP tests leave it null, and tearDown passes it to
     * ClientHarness.reset either way.
     */
    private MainServer server;

    @AfterEach
    void tearDown() throws Exception {
        // The two port properties are cleared after the reset, so a later test does not inherit
        // bob's UDP port or a link port of 0.
        ClientHarness.reset(server);
        System.clearProperty("p2p.port");
        System.clearProperty("udp.port");
    }

    /** A raw client: its connection to the server, with a read time-out */
    private static Object[] connect(int port) throws Exception {
        // Returned as an untyped triple (socket at 0, output at 1, input at 2) that callers cast
        // back; the 10 s read time-out makes a missing reply fail the test instead of hanging it.
        Socket socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(10000);
        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        // The header is flushed before the input stream is built, because ObjectInputStream's
        // constructor blocks until it reads the other side's header, and two ends both waiting for
        // input first would wait forever.
        out.flush();
        return new Object[] {socket, out, new ObjectInputStream(socket.getInputStream())};
    }

    /**
     * A raw Hashtable holding one entry, the form in which a Request carries its parameters;
     * callers add more entries with put.
     */
    private static Hashtable params(Object key, Object value) {
        Hashtable params = new Hashtable();
        params.put(key, value);
        return params;
    }

    @Test
    void clientsLinkAndAMessageGoesOverTheLinkUntilItCloses() throws Exception {
        // Two accounts: ann logs in through the client, bob through a raw connection.
        server = ClientHarness.startServer("ann:secret", "bob:pw");
        // bob, a client already on this machine: holds the UDP port, accepts peer links
        DatagramSocket bobUdp = new DatagramSocket(0);
        ServerSocket bobLinks = new ServerSocket(0);
        // The accept time-out fails the test rather than letting it wait if ann never links.
        bobLinks.setSoTimeout(10000);
        Object[] bob = connect(server.getPort());
        ObjectOutputStream bobOut = (ObjectOutputStream) bob[1];
        ObjectInputStream bobIn = (ObjectInputStream) bob[2];
        Hashtable login = params("Username", "bob");
        login.put("Password", "pw");
        // A login with id -1 addressed to <SERVER>; its reply is read and dropped.
        bobOut.writeObject(new Request("bob", -1, "<SERVER>", null, login));
        bobIn.readObject();
        // Bob announces the port his link socket listens on, and the answer to that announcement
        // must be P2P_PEER_LIST.
        bobOut.writeObject(new Request("bob", 0, "<SERVER>", P2P_ANNOUNCE_PORT, params(P2P_PORT, bobLinks.getLocalPort())));
        assertEquals(P2P_PEER_LIST, ((Request) bobIn.readObject()).getCode());

        // ann logs in on the same UDP port and links to bob
        System.setProperty("p2p.port", "0");
        // udp.port gives ann bob's UDP port, and p2p.port 0 lets ann's own link listener take any
        // free port.
        System.setProperty("udp.port", String.valueOf(bobUdp.getLocalPort()));
        ClientHarness.loginToMainWindow("ann", "secret");
        // Waits, up to the 10 s time-out, for ann's client to open its link to bob.
        Socket link = bobLinks.accept();
        link.setSoTimeout(10000);
        ObjectOutputStream linkOut = new ObjectOutputStream(link.getOutputStream());
        // Flushed before the input stream is built, for the same header reason as in connect.
        linkOut.flush();
        ObjectInputStream linkIn = new ObjectInputStream(link.getInputStream());
        // The first object on the link is ann's P2P_CONNECT announcement.
        Request announce = (Request) linkIn.readObject();
        assertEquals(P2P_CONNECT, announce.getCode());
        assertEquals("ann", announce.getFromClient());
        // The link counts only once the registry holds it; the sends below rely on that.
        ClientHarness.await(() -> PeerRegistry.hasConnection("bob"));

        // to bob over the link: the server relays only the second message
        ServerComm.sendMessage(new Request("ann", 0, "bob", "DIRECT", null), "test");
        // With false, sendMessageVia goes through the server, so the first message arrives on the
        // link and the second on bob's server connection.
        ServerComm.sendMessageVia(new Request("ann", 0, "bob", "RELAYED", null), false, "test");
        assertEquals("DIRECT", ((Request) linkIn.readObject()).getCode());
        assertEquals("RELAYED", ((Request) bobIn.readObject()).getCode());

        // from bob over the link to ann's router, which answers the ping to the server
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // A bare string rather than a Request, written to ann's router over the link.
            linkOut.writeObject("<PING>");
            linkOut.flush();
            ClientHarness.await(() -> printed.toString().contains("received from ann : <PONG>"));
        } finally {
            System.setOut(console);
        }

        // bob closes the link: ann drops it, keeps bob's address, and goes through the server
        link.close();
        // Ann notices the closed socket and drops bob's link from the registry.
        ClientHarness.await(() -> !PeerRegistry.hasConnection("bob"));
        // Bob's loopback address stays in the lookup tables after the link is dropped.
        assertTrue(Arrays.asList(LookupTables.getPrimaryAddresses()).contains("127.0.0.1"));
        // The same sendMessage call that used the link now reaches bob through the server.
        ServerComm.sendMessage(new Request("ann", 0, "bob", "AGAIN", null), "test");
        assertEquals("AGAIN", ((Request) bobIn.readObject()).getCode());
        bobUdp.close();
        bobLinks.close();
        ((Socket) bob[0]).close();
    }

    /** Opens the client's UDP network on a free port and returns that port */
    private static int openUdp() throws Exception {
        // Binding and closing a probe socket yields a free port, which reaches UdpNetwork.start
        // through udp.port.
        DatagramSocket probe = new DatagramSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        System.setProperty("udp.port", String.valueOf(port));
        UdpNetwork.start();
        return port;
    }

    @Test
    void aDatagramReachesItsHandlerOnceAndAFloodIsCutAtTheLimit() throws Exception {
        // the main server, which gets the router's answers to pings
        ServerSocket main = new ServerSocket(0);
        // Set before ServerComm.init and connectToServer, which then connect to this server
        // socket.
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", String.valueOf(main.getLocalPort()));
        Socket[] accepted = new Socket[1];
        // The accept runs on its own thread while the main thread connects, and it writes and
        // flushes an object stream header for the client side.
        Thread acceptor = new Thread(() -> {
            try {
                accepted[0] = main.accept();
                new ObjectOutputStream(accepted[0].getOutputStream()).flush();
            } catch (Exception e) {
                // the test fails below
            }
        });
        acceptor.start();
        ServerComm.init();
        ServerComm.connectToServer();
        // After join, accepted[0] can be read here; if accept failed it is null and the next lines
        // fail the test.
        acceptor.join();
        Socket client = accepted[0];
        // The router's answers to pings arrive on this stream.
        ObjectInputStream in = new ObjectInputStream(client.getInputStream());
        int port = openUdp();

        DatagramSocket sender = new DatagramSocket();
        // Three copies of id 1: the handler answers that id only once.
        for (int i = 0; i < 3; i++)
            sender.send(packet(1L, "<PING>", InetAddress.getLoopbackAddress(), port));
        // Ids 2 to 79 add 78 packets, 81 in all from the loopback host.
        for (long id = 2; id < 80; id++)
            sender.send(packet(id, "<PING>", InetAddress.getLoopbackAddress(), port));
        // 60 packets a minute from one host pass: the first three (one handled), then 57 others
        int answers = 0;
        // The first answer may take up to 10 s; after the 58th the time-out drops to 500 ms, so
        // silence ends the loop quickly, while a 59th answer would still be read and break the
        // count.
        client.setSoTimeout(10000);
        try {
            while (true) {
                assertEquals("<PONG>", in.readObject());
                answers++;
                if (answers == 58)
                    client.setSoTimeout(500);
            }
        } catch (SocketTimeoutException e) {
            // no more answers
        }
        // 58 = 1 answer for the three duplicates + 57 for the rest of the 60 packets allowed from
        // one host.
        assertEquals(58, answers);
        sender.close();
        client.close();
        main.close();
    }

    @Test
    void eachHostHasItsOwnLimitUntilItsWindowEnds() throws Exception {
        // With these arguments two calls per host pass and the third is refused; after 150 ms,
        // past the 100 ms window, the host gets two more.
        RateLimiter limiter = new RateLimiter(100, 2);
        assertTrue(limiter.allow("127.0.0.2"));
        assertTrue(limiter.allow("127.0.0.2"));
        assertFalse(limiter.allow("127.0.0.2"));
        assertTrue(limiter.allow("127.0.0.3"));
        Thread.sleep(150);
        assertTrue(limiter.allow("127.0.0.2"));
        assertTrue(limiter.allow("127.0.0.2"));
        assertFalse(limiter.allow("127.0.0.2"));
    }

    @Test
    void aStartedUdpServerTakesAStartOfItsThreadAndStopsOnShutdown() throws Exception {
        UdpServer udp = new UdpServer(60000L, 60, 0);
        // isRunning and isStopped are static, so they report a class-wide state rather than this
        // instance's.
        udp.startThread();
        assertTrue(UdpServer.isRunning());
        udp.shutdown();
        assertTrue(UdpServer.isStopped());
    }

    @Test
    void broadcastReachesTheKnownPeers() throws Exception {
        // The port that openUdp returns is not needed here.
        openUdp();
        DatagramSocket peer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        peer.setSoTimeout(10000);
        // carl is added at the loopback address, which findAddress then returns by name.
        UdpNetwork.addPeer(new HostEntry("carl", InetAddress.getLoopbackAddress()));
        assertEquals(InetAddress.getLoopbackAddress(), UdpNetwork.findAddress("carl"));
        UdpNetwork.broadcast(packet(99L, "hello", InetAddress.getByName("127.0.0.9"), peer.getLocalPort()));
        // 512 bytes is more than the 8-byte id plus the 5 bytes of "hello".
        DatagramPacket received = new DatagramPacket(new byte[512], 512);
        peer.receive(received);
        // PacketBuilder reads back the same layout that packet writes.
        assertEquals(99L, PacketBuilder.getId(received));
        assertEquals("hello", PacketBuilder.getMessage(received));
        peer.close();
    }

    /** A packet as the client's UDP network reads it: the 8-byte id, then the text */
    private static DatagramPacket packet(long id, String message, InetAddress address, int port) {
        byte[] text = message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // ByteBuffer writes the long big-endian and then the text; for id 99 and "hello" that is 8
        // + 5 = 13 bytes.
        byte[] data = java.nio.ByteBuffer.allocate(8 + text.length).putLong(id).put(text).array();
        return new DatagramPacket(data, data.length, address, port);
    }
}
