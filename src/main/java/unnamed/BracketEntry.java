package unnamed;

import java.util.Hashtable;

/**
 * The client's answer to a request of a remote terminal host, carried to that host like any
 * Request
 */
public class BracketEntry extends Request {

    BracketEntry(String from, int slot, String to, String code, Hashtable params) {
        super(from, slot, to, code, params);
    }
}
