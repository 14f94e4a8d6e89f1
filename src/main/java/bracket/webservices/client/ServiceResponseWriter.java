package bracket.webservices.client;

import java.io.IOException;

public abstract class ServiceResponseWriter {

    /**
     * Set once the header section is written. ServiceResponse setters throw after that.
     */
    boolean headers_written = false;

    public abstract void dispose();

    public abstract void flush() throws IOException;

    public abstract void write(byte[] b, int off, int len) throws IOException;
}
