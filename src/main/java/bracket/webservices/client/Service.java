package bracket.webservices.client;

import java.awt.Component;
import java.util.Map;

/**
 * Contract for a pluggable service: lifecycle through init, start, stop and dispose, request
 * handling through doServe, and status reporting through the int constants below.
 */
public interface Service {

    /**
     * Automatic start mode for service
     */
    public static final int START_MODE_AUTOMATIC = 1000;
    /**
     * Manual start mode for service
     */
    public static final int START_MODE_MANUAL = 1001;
    /**
     * Service is stopped
     */
    public static final int STOPPED = 2;
    /**
     * Service is running
     */
    public static final int RUNNING = 3;
    /**
     * Service is unavailable at the moment
     */
    public static final int UNAVAILABLE = 4;
    /**
     * Did not initialize correctly
     */
    public static final int INIT_FAILED = 99;
    /**
     * Dispose method already called
     */
    public static final int DISPOSED = -999;
    /**
     * Start modes (1000, 1001) lie outside the range of status values, so the two cannot be
     * mistaken for each other.
     */
    public static final int ACCESS_DENIED = 503;

    public void addServiceStateListener(ServiceStateListener listener);

    public boolean dispose();

    /**
     * Called for each request routed to this service. Exceptions propagate to the caller.
     */
    public void doServe(ServiceRequest request,
            ServiceResponse response) throws Exception;

    public String[] getClasspathEntries();

    public String getDescription();

    public Component getGUI();

    public String getId();

    public String getLastStatusString();

    public String getName();

    public Map getServiceHeaders();

    public int getStartMode();

    public int getStatus();

    public String getVersion();

    /**
     * Initializes the service with the given parameters.
     *
     * @param params
     *            Hashmap of objects
     */
    public void init(Map params);

    public void removeServiceStateListener(ServiceStateListener listener);

    public void setClasspathEntries(String[] cpEntries);

    /**
     * Set the start mode of the service.
     *
     * @param mode
     */
    public void setStartMode(int mode);

    public boolean start();

    public boolean stop();
}
