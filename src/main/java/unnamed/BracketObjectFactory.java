package unnamed;

import java.util.Hashtable;

/**
 * Builds the client's answers to the requests of remote terminal hosts
 */
public class BracketObjectFactory {

    /**
     * An answer from the given client and slot to the host, with the given code; it carries the
     * parameters of the request it answers (the host's session id among them)
     */
    public static BracketEntry newBracketEntry(String name, int number, String hostName, String code, Request request) {
        return new BracketEntry(name, number, hostName, code, new Hashtable(request.getParameters()));
    }
}
