/*
 * Opens a TCP connection to a destination, either directly or through an HTTP proxy with a CONNECT
 * request, and then exposes its streams. With a proxy, connect opens the proxy socket in
 * connectProxy and calls tunnel, which sends CONNECT and checks the status line; only when the
 * line shows 200 does it store the streams and set connected. Without a proxy, or when falling
 * back is allowed, connect opens the destination directly. The socket, stream and connected fields
 * are shared by connect, tunnel and disconnect, and onConnected is an empty protected hook run on
 * every new socket.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.Socket;

public class ProxyTunnel {
    private String proxyHost = "";
    private int proxyPort = 80;
    /**
     * Starts true, but the no-argument constructor, a blank host or a non-positive port turns it
     * off, and so does a direct fallback in connect.
     */
    private boolean useProxy = true;
    /**
     * When true, a failure to reach the proxy makes connect open the destination directly instead
     * of rethrowing.
     */
    private boolean allowDirect = false;
    private boolean connected = false;
    Socket socket;
    InputStream inputStream = null;
    OutputStream outputStream = null;

    /**
     * IOException with a numeric code; tunnel sets TUNNEL_FAILED when the status is not 200, and
     * an unexpected EOF keeps DEFAULT_CODE.
     */
    public static class ProxyException extends IOException {
        public static final int DEFAULT_CODE = 0x00;
        public static final int TUNNEL_FAILED = 0x09;

        int code = DEFAULT_CODE;

        public ProxyException(String message) {
            super(message);
        }

        public ProxyException(String message, int code) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static final String userAgent = "bracket.http.proxy.tunnel-1.0";

    public ProxyTunnel() {
        useProxy = false;
    }

    public ProxyTunnel(String proxyHost, int proxyPort) {
        if (proxyHost == null || proxyHost.trim().length() <= 0 || proxyPort <= 0) {
            useProxy = false;
        } else {
            this.proxyHost = proxyHost;
            this.proxyPort = proxyPort;
        }
    }

    /**
     * The non-short-circuit & makes closeInput run even when closeOutput fails; the result is
     * false if any close throws, and connected is cleared either way.
     */
    public boolean disconnect() {
        boolean success = true;
        try {
            success = success & closeOutput() & closeInput();
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            success = false;
        }
        connected = false;
        return success;
    }

    private boolean closeInput() {
        boolean success = true;
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    private boolean closeOutput() {
        boolean success = true;
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    private void tunnel(Socket s, String host, int port) throws java.io.IOException {
        OutputStream os = s.getOutputStream();
        // For host h and port 443 this sends "CONNECT h:443 HTTP/1.0", then the User-Agent header
        // and a blank line.
        String msg = new StringBuffer("CONNECT ").append(host).append(":").append(port).append(" HTTP/1.0\n").append("User-Agent: ").append(userAgent).append("\r\n\r\n").toString();
        byte b[] = null;
        try {
            // If the "ASCII7" charset name is not supported, the platform default encoding is used
            // instead.
            b = msg.getBytes("ASCII7");
        } catch (UnsupportedEncodingException ignored) {
            b = msg.getBytes();
        }
        os.write(b);
        os.flush();

        // At most 200 bytes of the status line are kept; the rest of a longer line is still read
        // and dropped.
        byte reply[] = new byte[200];
        int replyLen = 0;
        int newlinesSeen = 0;
        boolean headerDone = false;

        InputStream is = s.getInputStream();
        int i = 0;
        // read the proxy's reply up to the empty line, keeping only the status line
        while (newlinesSeen < 2) {
            i = is.read();
            if (i < 0) {
                throw new ProxyException("Unexpected EOF from proxy");
            }
            // Any byte other than '\r' resets the count, so the loop ends only on two '\n' with
            // nothing but '\r' between them; for "HTTP/1.0 200 OK\r\n\r\n", reply ends up holding
            // "HTTP/1.0 200 OK".
            if (i == '\n') {
                headerDone = true;
                ++newlinesSeen;
            } else if (i != '\r') {
                newlinesSeen = 0;
                if (!headerDone && replyLen < reply.length) {
                    reply[replyLen++] = (byte) i;
                }
            }
        }

        String replyStr;
        try {
            replyStr = new String(reply, 0, replyLen, "ASCII7");
        } catch (UnsupportedEncodingException ignored) {
            replyStr = new String(reply, 0, replyLen);
        }
        // Any reason phrase after a 200 status is success. On failure the proxy socket stays in
        // socket, so disconnect() can still close it.
        if (!replyStr.matches("(?s)HTTP/\\S+ 200\\b.*")) {
            throw new ProxyException(new StringBuffer("Unable to tunnel through ").append(proxyHost).append(":").append(proxyPort).append(". Proxy returns \"").append(replyStr).append("\"").toString(), ProxyException.TUNNEL_FAILED);
        }
        // The streams are stored only after the 200 check, so a failed tunnel leaves
        // getInputStream and getOutputStream as they were.
        outputStream = os;
        inputStream = is;
        connected = true;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public boolean isAllowDirect() {
        return allowDirect;
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    /**
     * Command-line demo. With the system property tunnel=true it goes through the proxy given in
     * args 0 and 1, otherwise it connects directly to args 2 and 3. It then sends an empty POST
     * and prints the reply until the server closes the stream.
     */
    public static void runDemo(String args[]) throws Exception {
        ProxyTunnel pt;

        if (args.length != 4) {
            System.out.println("Usage: java ProxyTunnel <proxyHost> <proxyPort> <destinationHost> <destinationPort>");
            System.out.println("In addition. To enable tunneling set the system property 'tunnel' to true.");
            return;
        }

        if ("true".equalsIgnoreCase(System.getProperty("tunnel"))) {
            pt = new ProxyTunnel(args[0], Integer.parseInt(args[1]));
        } else {
            pt = new ProxyTunnel();
        }
        pt.connect(args[2], Integer.parseInt(args[3]));

        System.out.println("Connection tunneled successfully.");
        byte getReq[] = new StringBuffer("POST /servlet/RRQ?bamboo=boo HTTP/1.0\r\n").append("Host: ").append(args[2]).append("\r\n").append("Content-Length: 0\r\n").append("Connection: close\r\n").append("\r\n").toString().getBytes();
        pt.getOutputStream().write(getReq);
        pt.getOutputStream().flush();

        System.out.println("Printing response:");
        BufferedReader br = new BufferedReader(new InputStreamReader(pt.getInputStream()));
        String line = "";
        while ((line = br.readLine()) != null) {
            System.out.println(line);
        }
        System.out.println();
        System.out.println("<end>");

        pt.disconnect();
    }

    public void connect(String host, int port) throws ConnectException, IOException {
        Socket s = null;
        if (useProxy) {
            try {
                s = connectProxy();
            } catch (IOException e) {
                if (!allowDirect) {
                    throw e;
                }
            }
            // A null s here means connectProxy threw and allowDirect is true, because otherwise
            // the exception was rethrown above.
            if (s != null) {
                tunnel(s, host, port);
            } else if (allowDirect) {
                // Clearing useProxy makes later connect calls go straight to the destination
                // without trying the proxy again.
                useProxy = false;
                socket = s = new Socket(host, port);
                onConnected(s);
                outputStream = s.getOutputStream();
                inputStream = s.getInputStream();
                connected = true;
            }
        } else {
            socket = new Socket(host, port);
            onConnected(socket);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            connected = true;
        }
    }

    /**
     * socket is assigned before onConnected, so the hook and a later disconnect see the proxy
     * socket even when tunnelling fails.
     */
    private Socket connectProxy() throws ConnectException, IOException {
        socket = new Socket(proxyHost, proxyPort);
        onConnected(socket);
        return socket;
    }

    public void setAllowDirect(boolean allowDirect) {
        this.allowDirect = allowDirect;
    }

    protected void onConnected(Socket s) {
    }
}
