package bracket.webservices.client;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects status, message and header parameters until the writer writes the header section. After
 * that every setter here throws.
 */
public final class ServiceResponse {

    private int channel = ServiceRequest.CHANNEL_SERVER;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    private Map internalHeaders = null;
    private Map parameters = null;
    private int responseCode = 200;
    private String responseMessage = "OK";
    private Map serviceHeaders = null;
    private ServiceResponseWriter responseWriter = null;
    /**
     * A fresh Boolean instance, so this lock is not the shared Boolean.FALSE object.
     */
    private final Boolean writerLock = new Boolean(false);

    /**
     *  @param channel: the channel through which the request was received.
     *  @param os: the output stream that the response will write to.
     *  @param is: the input stream associated with the response.
     *  @param internalHeaders: headers intended for the implementation classes.
     */
    public ServiceResponse(int channel, OutputStream os, InputStream is, Map internalHeaders) {

        // Only servlet and socket channels are accepted, matching ServiceRequest.
        if (channel != ServiceRequest.CHANNEL_SERVER &&
                channel != ServiceRequest.CHANNEL_SOCKET) {
            throw new UnsupportedOperationException("Response requested" +
                    " through unknown (unsupported) channel");
        }

        this.channel = channel;

        this.outputStream = os;
        this.inputStream = is;
        this.internalHeaders = internalHeaders;
    }

    /**
     * Only drops references and disposes the writer. The streams are not closed here.
     */
    public void dispose() {
        this.outputStream = null;
        this.inputStream = null;
        this.serviceHeaders = null;
        this.parameters = null;
        this.internalHeaders = null;

        if (this.responseWriter != null) {
            this.responseWriter.dispose();
        }
        this.responseWriter = null;
    }

    int getChannel() {
        return this.channel;
    }

    InputStream getInputStream() {
        return this.inputStream;
    }

    Map getInternalHeaders() {
        return this.internalHeaders;
    }

    OutputStream getOutputStream() {
        return this.outputStream;
    }

    public Map getParameters() {
        return this.parameters;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    /**
     * Created lazily under writerLock with a second null check inside, so one writer exists per
     * response. The channel chooses the writer type.
     */
    public ServiceResponseWriter getResponseWriter() {
        if (this.responseWriter == null) {
            synchronized (this.writerLock) {
                if (this.responseWriter == null) {
                    if (this.channel == ServiceRequest.CHANNEL_SERVER) {

                        this.responseWriter = new PushbackServiceResponseWriter(this);

                    } else {

                        this.responseWriter = new StatusLineResponseWriter(this);
                    }
                }

            }
        }
        return this.responseWriter;
    }

    public Map getServiceHeaders() {
        return this.serviceHeaders;
    }

    /**
     * Keys are lowercased, so "Content-Type" and "content-type" share one entry and the later
     * value wins. The key must not be null.
     */
    public synchronized void setParameter(String key, String value) {
        if (this.responseWriter != null && this.responseWriter.headers_written) {
            throw new RuntimeException("Header section is already written to the response output stream. No more parameters can be added.");
        }
        if (this.parameters == null) {
            this.parameters = new HashMap();
        }
        this.parameters.put(key.toLowerCase(), value);
    }

    /**
     * Fails once headers are written, because the status line has already gone out.
     */
    public void setResponseCode(int code) {
        if (this.responseWriter != null && this.responseWriter.headers_written) {
            throw new RuntimeException("Header section is already written to the response output stream. Response code cannot be updated.");
        }
        this.responseCode = code;
    }

    public void setResponseMessage(String message) {
        if (this.responseWriter != null && this.responseWriter.headers_written) {
            throw new RuntimeException("Header section is already written to the response output stream. Response msg cannot be updated.");
        }
        this.responseMessage = message;
    }

    public void setServiceHeaders(Map headers) {
        if (this.responseWriter != null && this.responseWriter.headers_written) {
            throw new RuntimeException("Header section is already written to the response output stream. Updating service headers has no consequence.");
        }
        this.serviceHeaders = headers;
    }
}
