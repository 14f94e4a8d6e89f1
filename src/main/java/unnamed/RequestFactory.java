package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Builds the requests a client sends to the server
 */
public class RequestFactory {

    /**
     * Throws TransferException when there is no server connection to carry the request, and
     * ServerException when a parameter has no value, since the server would refuse it
     */
    public static Request createRequest(String from, int slot, String to, Hashtable params) throws TransferException, ServerException {
        if (ServerConfig.getSocket() == null)
            throw new TransferException(ClientMessages.connectFailed);
        for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            if (params.get(key) == null)
                throw new ServerException(new StringBuffer("No value for parameter ").append(key).toString());
        }
        return new Request(from, slot, to, null, params);
    }
}
