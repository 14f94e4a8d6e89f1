package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import unnamed.Acknowledgement;
import unnamed.Request;

/**
 * STAND-IN for the product's main server, which is not part of this code. It runs on this machine,
 * reads the client's own message objects, holds the accounts it is given, answers logins and
 * signups, relays a message meant for another logged in client, and prints what it receives.
 * Commands typed on its console send messages to the clients (see README).
 *
 * Start: java -cp target/classes:target/test-classes stub.MainServer PORT [user:password ...]
 * [--redirect host:port]
 */
public class MainServer {

    /** Accounts by lower-cased user name, with their passwords */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Logged in clients by lower-cased user name */
    public final Map<String, Client> clients = new ConcurrentHashMap<>();
    /** Handlers of the requests that carry a code, by that code */
    final Map<String, BiConsumer<Client, Request>> handlers = new ConcurrentHashMap<>();
    /** Console commands by their first word; the handler gets the words of the line */
    final Map<String, BiConsumer<MainServer, String[]>> commands = new ConcurrentHashMap<>();

    /** Every message received, in order, as "user : message" descriptions */
    public final java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private final ServerSocket serverSocket;
    private Thread acceptor;
    private String redirect = null;
    private int nextSlot = 0;

    public MainServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        // Each area of the client registers its request handlers and console commands here.
        commands.put("ad", AdStand::advertise);
        commands.put("ping", (server, words) -> {
            Client client = (words.length < 2) ? null : server.client(words[1]);
            if (client == null)
                System.out.println("usage : ping USER (USER logged in)");
            else
                client.send("<PING>");
        });
        commands.put("relay", WebStand::relay);
        RemoteStand remote = new RemoteStand();
        commands.put("hostcred", remote::hostCredentials);
        commands.put("askcreds", remote::askCredentials);
        commands.put("data", remote::data);
        handlers.put(RemoteStand.RSPCTS_CREDENTIALS_FORWARD, remote::credentials);
        handlers.put(RemoteStand.RSPCTS_SESSION_END, remote::ended);
        handlers.put(PeerStand.CODE, new PeerStand(this));
        RoomsStand rooms = new RoomsStand();
        handlers.put(unnamed.RequestSender.JOIN_ROOM, rooms::join);
        commands.put("say", rooms::say);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void addAccount(String user, String password) {
        accounts.put(user.toLowerCase(), password);
    }

    /** Makes the server answer every signup by sending the client to host:port */
    public void setRedirect(String hostAndPort) {
        redirect = hostAndPort;
    }

    public void start() {
        acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread reader = new Thread(() -> serve(socket));
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    break;
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("Stand-in server listening on port " + getPort());
    }

    public void stop() throws IOException, InterruptedException {
        serverSocket.close();
        // The port is free again only once the accepting thread has left accept().
        acceptor.join();
        for (Client client : clients.values())
            client.close();
        clients.clear();
    }

    private void serve(Socket socket) {
        Client client = null;
        try {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            client = new Client(socket, out);
            while (true) {
                Object message = in.readObject();
                System.out.println("received from " + client.name + " : " + describe(message));
                received.add(client.name + " : " + describe(message));
                receive(client, message);
            }
        } catch (Exception e) {
            System.out.println("connection ended" + (client == null || client.name == null ? "" : " : " + client.name) + " (" + e + ")");
        } finally {
            if (client != null && client.name != null)
                clients.remove(client.name, client);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    static String describe(Object message) {
        if (message instanceof Request) {
            Request request = (Request) message;
            Hashtable shown = new Hashtable(request.getParameters());
            shown.remove("Password");
            return "Request " + request.getCode() + " from " + request.getFromClient() + " to " + request.getToClient() + " " + shown;
        }
        return String.valueOf(message);
    }

    void receive(Client client, Object message) {
        if (!(message instanceof Request))
            return;
        Request request = (Request) message;
        if (request.getCode() == null) {
            if (request.getParameters().containsKey("MC_RLNM"))
                signup(client, request);
            else
                login(client, request);
            return;
        }
        BiConsumer<Client, Request> handler = handlers.get(request.getCode());
        Client target = clients.get(request.getToClient());
        if (handler != null)
            handler.accept(client, request);
        else if (target != null && target != client)
            target.send(request);
    }

    private void login(Client client, Request request) {
        String user = String.valueOf(request.get("Username"));
        String password = accounts.get(user.toLowerCase());
        if (password == null || !password.equals(request.get("Password"))) {
            client.send(new Acknowledgement("Invalid username or password"));
            return;
        }
        client.send(welcome(client, user, "NPPPCSC_LGNS"));
    }

    private static final String[] SIGNUP_PARAMETERS = {"Username", "Password", "IP", "MC_RLNM", "MC_GNDR", "MC_EMAIL", "MC_RGN", "MC_RGNID", "MC_DOB", "MC_OCCP", "MC_MRTST", "MC_HTQST", "MC_HTANS", "MC_FQUT", "VERSION"};

    private void signup(Client client, Request request) {
        if (redirect != null) {
            Acknowledgement ack = new Acknowledgement("NPPPCSC_GTRDTD");
            ack.put("IP", redirect.substring(0, redirect.lastIndexOf(':')));
            ack.put("MC_EXPA", Integer.valueOf(redirect.substring(redirect.lastIndexOf(':') + 1)));
            client.send(ack);
            return;
        }
        for (String name : SIGNUP_PARAMETERS) {
            if (request.get(name) == null || "".equals(request.get(name))) {
                client.send(new Acknowledgement("<PARAMETER_MISSING>"));
                return;
            }
        }
        String user = String.valueOf(request.get("Username"));
        if (accounts.putIfAbsent(user.toLowerCase(), String.valueOf(request.get("Password"))) != null) {
            client.send(new Acknowledgement("<DUPLICATE_USERNAME_EXISTS>"));
            return;
        }
        System.out.println("account created : " + user);
        client.send(welcome(client, user, "NPPPCSC_NCACS"));
    }

    private synchronized Acknowledgement welcome(Client client, String user, String code) {
        client.name = user.toLowerCase();
        clients.put(client.name, client);
        Acknowledgement ack = new Acknowledgement(code);
        ack.put("SLOT", Integer.valueOf(nextSlot++));
        ack.put("VERSION", "stand-in");
        ack.put("MC_ADKY", "none");
        ack.put("MC_APLLS", "none");
        ack.put("MC_EXPA", "0");
        return ack;
    }

    /** Runs one console command line */
    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        BiConsumer<MainServer, String[]> command = commands.get(words[0]);
        if (command == null)
            System.out.println("commands : " + commands.keySet());
        else
            command.accept(this, words);
    }

    /** The logged in client of that name, or null */
    Client client(String name) {
        return clients.get(name.toLowerCase());
    }

    /** Joins the words of a command from the given index on */
    static String rest(String[] words, int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(words, from, words.length));
    }

    /** One connected client */
    static class Client {
        final Socket socket;
        final ObjectOutputStream out;
        String name;

        Client(Socket socket, ObjectOutputStream out) {
            this.socket = socket;
            this.out = out;
        }

        synchronized void send(Object message) {
            try {
                out.reset();
                out.writeObject(message);
                out.flush();
            } catch (IOException e) {
                System.out.println("could not send to " + name + " : " + e);
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public static void main(String[] args) throws Exception {
        MainServer server = new MainServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--redirect"))
                server.setRedirect(args[++i]);
            else
                server.addAccount(args[i].substring(0, args[i].indexOf(':')), args[i].substring(args[i].indexOf(':') + 1));
        }
        server.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null)
            if (!line.trim().isEmpty())
                server.command(line);
        // Without a console (started in the background) the server keeps serving.
        Thread.currentThread().join();
    }
}
