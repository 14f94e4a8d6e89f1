package bracket.webservices.client;

import java.awt.Component;
import java.util.Map;

/**
 * Service put in place of one that could not be created. It keeps the id and the cause for
 * display. It never starts and serves nothing.
 */
public final class ErrorenousService implements Service {

    private String serviceId = null;
    private Exception error = null;
    private int status = Service.STOPPED;
    private String[] classpathEntries = new String[0];

    public ErrorenousService(String serviceId, Exception error) {
        this.serviceId = serviceId;
        this.error = error;
    }

    public void addServiceStateListener(ServiceStateListener listener) {
    }

    /**
     * After dispose, getClasspathEntries returns null and getDescription falls back to the generic
     * text.
     */
    public boolean dispose() {
        stop();
        this.classpathEntries = null;
        this.error = null;
        this.status = Service.DISPOSED;
        return true;
    }

    public void doServe(ServiceRequest request,
            ServiceResponse response)
            throws Exception {
    }

    public String[] getClasspathEntries() {
        return this.classpathEntries;
    }

    public String getDescription() {
        // Uses the exception message while the error is still held.
        return this.error != null ? error.getMessage() :
                "Service Instantiation Error";
    }

    public Exception getError() {
        return this.error;
    }

    public Component getGUI() {
        return null;
    }

    public String getId() {
        return this.serviceId;
    }

    public String getLastStatusString() {
        return null;
    }

    public String getName() {
        return this.serviceId + " <Instantiation Error>";
    }

    public Map getServiceHeaders() {
        return null;
    }

    public int getStartMode() {
        return Service.START_MODE_MANUAL;
    }

    public int getStatus() {
        return this.status;
    }

    public String getVersion() {
        return "1.0";
    }

    public void init(Map m) {
    }

    public void removeServiceStateListener(ServiceStateListener listener) {
    }

    public void setClasspathEntries(String[] cpEntries) {
        // A null argument is stored as an empty array, so the getter returns null only after
        // dispose.
        if (cpEntries != null) {
            this.classpathEntries = cpEntries;
        } else {
            this.classpathEntries = new String[0];
        }
    }

    public void setStartMode(int mode) {
    }

    public boolean start() {
        return false;
    }

    public boolean stop() {
        return false;
    }
}
