package bracket.webservices.client;

import java.io.IOException;

/**
 * Reads the request body of a socket request. The headers_and_params_read flag is checked by
 * ServiceRequest before it reads headers.
 */
public abstract class ServiceRequestReader {

    boolean headers_and_params_read = false;

    public abstract void dispose();

    public abstract int read() throws IOException;

    public abstract int read(byte[] b) throws IOException;

    public abstract void read(byte[] b, int off, int len) throws IOException;

    public abstract long skip(long n) throws IOException;
}
