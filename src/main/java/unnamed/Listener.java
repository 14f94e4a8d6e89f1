package unnamed;

import java.util.Hashtable;

/**
 * A web request relayed by the server: a browser asked the relay for a page of this client's
 * services. Its parameters name the path (PATH), the relay's address as the browser sees it
 * (SERVER), the relay's host:port that takes the answer (DATA), the request's headers (MC_EXPA)
 * and parameters (MC_SEXPA), and the relay's key (KEY) and id (ID) of the request.
 */
public class Listener extends Request {

    public static final String CODE = "RRQ";

    public Listener(String from, int slot, String to, Hashtable params) {
        super(from, slot, to, CODE, params);
    }
}
