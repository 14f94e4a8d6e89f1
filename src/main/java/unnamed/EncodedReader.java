package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads message objects from a connection. The server's "&lt;INVALID_CONNECTION&gt;" ends the
 * session with a TransferException, and a ServerException it sends is thrown here.
 */
public class EncodedReader implements ProtocolMessages {

    private final ObjectInputStream input;

    public EncodedReader(InputStream in) throws IOException {
        input = new ObjectInputStream(in);
    }

    public Object readObject() throws IOException, ClassNotFoundException, TransferException, ServerException {
        Object next = input.readObject();
        if (INVALID_CONNECTION.equals(next))
            throw new TransferException(INVALID_CONNECTION);
        if (next instanceof ServerException)
            throw (ServerException) next;
        return next;
    }

    public void close() throws IOException {
        input.close();
    }

    /**
     * Reads the object stored in a resource that ships with the program (found through the
     * owner's class), null when it cannot be read
     */
    public static Object read(Object owner, String resource) {
        try (ObjectInputStream in = new ObjectInputStream(owner.getClass().getResourceAsStream(resource))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.log("3", new StringBuffer("Error !!! Resource ").append(resource).append(" could not be read : ").toString(), e);
            return null;
        }
    }
}
