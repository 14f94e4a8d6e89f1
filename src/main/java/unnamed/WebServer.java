package unnamed;

import bracket.webservices.client.Service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The embedded personal web server: listens on the port of the settings (PORT_KEY) and queues each
 * connection for the ServiceRequestHandler workers. WebServerControl holds the one instance.
 */
public class WebServer {

    /**
     * Setting naming the port the web server listens on
     */
    public static final String PORT_KEY = "webserver.port";

    /**
     * Name of the main window's page that shows the pw service's settings
     */
    public static final String PAGE_NAME = "Web service";

    private static final int DEFAULT_PORT = 8080;

    /**
     * Number of ServiceRequestHandler workers kept running
     */
    private static final int HANDLERS = 3;

    /**
     * The sessions of the services, shared by every request
     */
    static Map serviceContext = Collections.synchronizedMap(new HashMap());

    private ServerSocket serverSocket = null;
    private Thread listener = null;
    private boolean active = false;
    private int accepted = 0;
    private final List workers = new LinkedList();

    /**
     * Starts the web server after login and adds the pw service's settings page to the main window
     */
    public static void start(MainWindow window) {
        WebServerControl.setActive(true);
        Service pw = ServiceRegistry.getInstance().getServiceByName("pw");
        if (pw != null && pw.getGUI() != null)
            window.addPage(PAGE_NAME, pw.getGUI());
    }

    /**
     * Creates a worker thread for a ServiceRequestHandler
     */
    synchronized Thread createThread(Runnable handler) {
        Thread thread = ThreadManager.createThread("Webservice request handler", handler);
        workers.add(thread);
        return thread;
    }

    /**
     * The port listened on, -1 while not listening
     */
    int getPort() {
        ServerSocket socket = serverSocket;
        return (socket == null) ? -1 : socket.getLocalPort();
    }

    boolean isRunning() {
        ServerSocket socket = serverSocket;
        return socket != null && !socket.isClosed();
    }

    /**
     * While services are disabled every request gets the "unavailable" page
     */
    boolean isServiceEnabled() {
        return active;
    }

    boolean isActive() {
        return active;
    }

    /**
     * Enables or disables the services; enabling also starts listening if the server is not, and
     * tops up the workers
     */
    synchronized void setActive(boolean active) {
        this.active = active;
        if (!active)
            return;
        if (!isRunning())
            open();
        if (isRunning()) {
            for (int i = getWorkerCount(); i < HANDLERS; i++)
                new ServiceRequestHandler(this).start();
        }
    }

    /**
     * True while listening with services enabled and at least one worker alive
     */
    boolean isReady() {
        return isRunning() && active && getWorkerCount() > 0;
    }

    /**
     * The number of live workers started since the server last started listening
     */
    synchronized int getWorkerCount() {
        for (Iterator i = workers.iterator(); i.hasNext(); ) {
            if (!((Thread) i.next()).isAlive())
                i.remove();
        }
        return workers.size();
    }

    /**
     * The number of connections accepted since the last reset
     */
    int getAcceptedCount() {
        return accepted;
    }

    /**
     * SERVICE_AVAILABLE, SERVICE_UNAVAILABLE (services disabled) or SERVICE_SHUTDOWN (not listening)
     */
    int getMode() {
        if (!isRunning())
            return Webservice_Constants.SERVICE_SHUTDOWN;
        return active ? Webservice_Constants.SERVICE_AVAILABLE : Webservice_Constants.SERVICE_UNAVAILABLE;
    }

    /**
     * Queues a relayed request for the workers
     */
    void register(Listener listener) {
        ServiceRequestHandler.enqueueRequest(listener);
    }

    /**
     * Forgets the sessions, the count and the loaded services (the services file is read again)
     */
    void reset() {
        serviceContext.clear();
        accepted = 0;
        ServiceRegistry.release();
    }

    /**
     * Stops listening; the workers end once woken
     */
    synchronized void release() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Logger.log("3", "Exception occurred while closing the web server socket : ", e);
            }
            // the port is free only once the listener has left accept
            try {
                listener.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // a null item wakes the waiting workers, which then see that the server stopped; the
        // next start starts new ones
        ServiceRequestHandler.enqueueSocket(null);
        workers.clear();
    }

    private void open() {
        int port = Session.getSettings().getInt(PORT_KEY, DEFAULT_PORT);
        final ServerSocket socket;
        try {
            socket = new ServerSocket();
            // connections of an earlier run that wait out their close must not block the port
            socket.setReuseAddress(true);
        } catch (IOException e) {
            Logger.log("3", "Error !!! The web server socket could not be created : ", e);
            return;
        }
        try {
            socket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            Logger.log("3", new StringBuffer("Error !!! The web server could not listen on port ").append(port).append(" : ").toString(), e);
            try {
                socket.close();
            } catch (IOException ignored) {
                // not bound, nothing to release
            }
            return;
        }
        serverSocket = socket;
        listener = ThreadManager.createThread("Webservice listener", () -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    accepted++;
                    ServiceRequestHandler.enqueueSocket(connection);
                } catch (IOException e) {
                    if (!socket.isClosed())
                        Logger.log("3", "Exception occurred while accepting a web connection : ", e);
                }
            }
        });
        listener.start();
        Logger.log("1", new StringBuffer("Web server listening on port ").append(socket.getLocalPort()).toString());
    }
}
