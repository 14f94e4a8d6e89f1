package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import unnamed.Listener;

/**
 * STAND-IN for the main server's web relay, which passes a browser's request for a user's page on
 * to that user's client and takes the answer back. The console command "relay USER PATH" (PATH
 * like /ann/pw/index.html) sends that logged in client a relayed request (Listener) naming a relay
 * port of this machine, then prints the POST the client pushes back to that port (also kept in
 * the server's received list as "pushback : ...").
 */
class WebStand {

    private static int next = 0;

    static void relay(MainServer server, String[] words) {
        MainServer.Client client = (words.length < 3) ? null : server.client(words[1]);
        if (client == null) {
            System.out.println("usage : relay USER PATH (USER logged in)");
            return;
        }
        try {
            ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            relay.setSoTimeout(30000);
            String address = "127.0.0.1:" + relay.getLocalPort();
            int id = ++next;
            Hashtable params = new Hashtable();
            params.put("PATH", words[2]);
            params.put("SERVER", "http://" + address + "/relay");
            params.put("DATA", address);
            params.put("MC_EXPA", new Hashtable());
            params.put("MC_SEXPA", new Hashtable());
            params.put("KEY", "key" + id);
            params.put("ID", "id" + id);
            Thread taker = new Thread(() -> take(server, relay));
            taker.setDaemon(true);
            taker.start();
            client.send(new Listener("<SERVER>", -1, words[1], params));
            System.out.println("relayed request sent to " + words[1] + ", relay listening on " + address);
        } catch (IOException e) {
            System.out.println("relay failed : " + e);
        }
    }

    /** Takes one pushback: its head, one byte of acknowledgement, then the body up to the end */
    private static void take(MainServer server, ServerSocket relay) {
        try (ServerSocket listening = relay; Socket socket = listening.accept()) {
            socket.setSoTimeout(30000);
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // the head ends with an empty line
            int b, newlines = 0;
            while (newlines < 2 && (b = in.read()) != -1) {
                text.write(b);
                if (b == '\n')
                    newlines++;
                else if (b != '\r')
                    newlines = 0;
            }
            // the client waits for one byte after the head before it sends the body
            socket.getOutputStream().write('\n');
            socket.getOutputStream().flush();
            in.transferTo(text);
            String pushback = text.toString("UTF-8");
            System.out.println("pushback received :\n" + pushback);
            server.received.add("pushback : " + pushback);
        } catch (IOException e) {
            System.out.println("no pushback : " + e);
        }
    }
}
