package unnamed;

import java.util.Hashtable;

/**
 * A message between two clients, or between a client and the server ("&lt;SERVER&gt;"), with its
 * code and named parameters
 */
public class Request extends ClientChannel {

    private String code;
    private Hashtable params;

    public Request(String from, int slot, String to, String code, Hashtable params) {
        setFromClient(from, slot);
        setToClient(to);
        this.code = code;
        this.params = (params == null) ? new Hashtable() : params;
    }

    public String getCode() {
        return code;
    }

    /**
     * The name of the client that sent this request
     */
    public String getHostName() {
        return getFromClient();
    }

    public Object get(Object key) {
        return params.get(key);
    }

    public void put(Object key, Object value) {
        params.put(key, value);
    }

    public Hashtable getParameters() {
        return params;
    }

    /**
     * Throws ServerException when the parameter is missing
     */
    public Object getParameter(String key) throws ServerException {
        Object value = params.get(key);
        if (value == null)
            throw new ServerException(new StringBuffer("Parameter missing : ").append(key).toString());
        return value;
    }
}
