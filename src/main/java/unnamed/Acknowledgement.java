package unnamed;

import java.util.Hashtable;

/**
 * The server's answer to a request: a response code with named values
 */
public class Acknowledgement extends Hashtable implements ServerMessage {

    private final String code;

    public Acknowledgement(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
