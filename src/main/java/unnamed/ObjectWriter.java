package unnamed;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes message objects to a connection
 */
public class ObjectWriter extends ObjectOutputStream {

    public ObjectWriter(OutputStream out) throws IOException {
        super(out);
        flush();
    }
}
