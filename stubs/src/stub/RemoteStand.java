package stub;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Request;
import unnamed.RsPctsMessages;

/**
 * STAND-IN for the remote terminal hosts, other machines that grant sessions once given a username
 * and password. Console commands:
 * "hostcred HOST USER PASSWORD [ROLE] [SCHEME]" sets the credentials HOST accepts and the role
 * (default Controller) and encryption scheme (default 1) it grants with them;
 * "askcreds USER HOST" makes HOST ask that logged in client for credentials; the client's answer is
 * checked against HOST's credentials and refused or granted (a grant to a client that already has a
 * session with HOST gives that session the current role and scheme);
 * "data USER TEXT" sends TEXT as session data in USER's latest session.
 * The end of a session that the client terminates is printed.
 */
class RemoteStand implements RsPctsMessages {

    /** Per host: user, password, role, scheme */
    private final Map<String, String[]> hosts = new ConcurrentHashMap<>();
    /** Open sessions by "client host", and the latest session of each client, as {host, id} */
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, Object[]> latest = new ConcurrentHashMap<>();
    private long nextId = 1;

    void hostCredentials(MainServer server, String[] words) {
        if (words.length < 4) {
            System.out.println("usage : hostcred HOST USER PASSWORD [ROLE] [SCHEME]");
            return;
        }
        hosts.put(words[1].toLowerCase(), new String[] {words[2], words[3], words.length > 4 ? words[4] : "Controller", words.length > 5 ? words[5] : "1"});
        System.out.println("host " + words[1] + " accepts " + words[2]);
    }

    void askCredentials(MainServer server, String[] words) {
        MainServer.Client client = (words.length < 3) ? null : server.client(words[1]);
        if (client == null) {
            System.out.println("usage : askcreds USER HOST (USER logged in)");
            return;
        }
        client.send(new Request(words[2], -1, client.name, RSPCTS_CREDENTIALS_REQUIRED, null));
        System.out.println("host " + words[2] + " asked " + words[1] + " for credentials");
    }

    /** The client's credentials for a host */
    void credentials(MainServer.Client client, Request request) {
        String host = request.getToClient();
        String[] accepted = hosts.get(host);
        if (accepted == null || !accepted[0].equals(request.get("Username")) || !accepted[1].equals(request.get("Password"))) {
            Hashtable answer = new Hashtable();
            answer.put(RSPCTS_ANSWER, "Invalid username or password for host " + host);
            client.send(new Request(host, -1, client.name, RSPCTS_SESSION_REFUSED, answer));
            System.out.println("host " + host + " refused " + client.name);
            return;
        }
        Long id;
        synchronized (this) {
            id = sessions.computeIfAbsent(client.name + " " + host, k -> Long.valueOf(nextId++));
        }
        latest.put(client.name, new Object[] {host, id});
        Hashtable grant = new Hashtable();
        grant.put(RSPCTS_SESSION_ID, id);
        grant.put(RSPCTS_ROLE, accepted[2]);
        grant.put(RSPCTS_ENCRYPTION, Byte.valueOf(accepted[3]));
        client.send(new Request(host, -1, client.name, RSPCTS_SESSION_GRANTED, grant));
        System.out.println("host " + host + " granted session " + id + " to " + client.name + " as " + accepted[2]);
    }

    void data(MainServer server, String[] words) {
        MainServer.Client client = (words.length < 3) ? null : server.client(words[1]);
        Object[] session = (client == null) ? null : latest.get(client.name);
        if (session == null) {
            System.out.println("usage : data USER TEXT (USER in a session)");
            return;
        }
        Hashtable data = new Hashtable();
        data.put(RSPCTS_SESSION_ID, session[1]);
        data.put(RSPCTS_DATA, MainServer.rest(words, 2).getBytes());
        client.send(new Request((String) session[0], -1, client.name, RSPCTS_SESSION_DATA, data));
        System.out.println("host " + session[0] + " sent " + MainServer.rest(words, 2).getBytes().length + " bytes to " + words[1]);
    }

    /** The client's notice that it terminated a session */
    void ended(MainServer.Client client, Request request) {
        String host = request.getToClient();
        sessions.remove(client.name + " " + host);
        latest.remove(client.name);
        System.out.println("session " + request.get(RSPCTS_SESSION_ID) + " with host " + host + " ended by " + client.name);
    }
}
