package unnamed;

import bracket.webservices.client.AbstractFileService;
import bracket.webservices.client.ServiceRequest;
import bracket.webservices.client.ServiceResponse;
import bracket.webservices.client.ServiceResponseWriter;
import bracket.webservices.client.ServiceStateListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.TextField;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves static files from the document root, but only while the status is RUNNING. Any other
 * status answers every request with a 503 HTML page instead.
 */
public class PwService extends AbstractFileService {

    /**
     * Constant key for the document root
     */
    public static final String DOC_ROOT_KEY = "PW.DOC_ROOT";

    /**
     * The default page to be returned
     */
    private static final String DEFAULT_PAGE = "index.html";

    /**
     * Constant to store default status when it is undefined
     */
    private static final int UNSET_STATUS = -1011;

    /**
     * The status of the service
     */
    private int status = UNSET_STATUS;

    /**
     * The document root for the service
     */
    private String documentRoot = "../pw";

    /**
     * Text specifying the last changed status of this service
     */
    private String lastStatus = null;

    /**
     * Headers used with the pw service
     */
    private Map serviceHeaders = null;

    /**
     * List of listeners to this service instance
     */
    private List stateListeners = null;

    /**
     * Lock used while accessing the list of service state change listeners
     */
    private final Boolean listenerLock = new Boolean(true);

    /**
     * Panel for GUI used inside the client to manage this service
     */
    private ConfigPanel guiPanel = null;

    /**
     * Registers a new listener to this service instance
     */
    public void addServiceStateListener(ServiceStateListener listener) {
        // A null listener is ignored. The list is created lazily, on the first registration.
        if (listener != null) {
            synchronized (listenerLock) {
                // The list is created inside the lock, so two concurrent first registrations
                // cannot each create a list and lose one listener.
                if (stateListeners == null)
                    stateListeners = new LinkedList();
                stateListeners.add(listener);
            }
        }
    }

    /**
     * Constructs and returns a simple HTML page with the given title and text to be displayed as the error message
     */
    private String buildErrorPage(String title, String message) {
        // Title and message are inserted as-is, so any markup in them reaches the page.
        // handleFileNotFound escapes the file name before passing it in.
        StringBuffer buff = new StringBuffer();
        buff.append("<HTML>");
        buff.append("<HEAD><TITLE>");
        buff.append(title);
        buff.append("</TITLE></HEAD>");
        buff.append("<BODY><H2><FONT COLOR=BLUE>");
        buff.append("BRACKET Webservices (Version:");
        buff.append("BRACKET:v-3.2P");
        buff.append(")</FONT><BR><BR><BR>");
        buff.append("<FONT COLOR=RED>Error Message : ");
        buff.append(message);
        buff.append("</H2></FONT></BODY></HTML>");
        return buff.toString();
    }

    /**
     * Escapes characters which have a special meaning in HTML
     */
    private static String escapeHtml(String text) {
        // The ampersand must be replaced first. Otherwise the ampersands added by the later
        // replacements would be escaped again, and "<" would become "&amp;lt;" instead of "&lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * When this server is removed from the set of loaded services, re-initialize all internal data
     */
    public boolean dispose() {

        // Stop runs first, while listeners are still registered, so they receive the change to STOPPED
        // before the list is cleared.
        stop();

        // This resets to the built-in default, not the saved setting. init reloads the saved
        // setting.
        documentRoot = "../pw";

        if (serviceHeaders != null)
            serviceHeaders.clear();
        serviceHeaders = null;


        if (stateListeners != null)
            stateListeners.clear();
        stateListeners = null;

        guiPanel = null;
        // DISPOSED is neither the unset value nor INIT_FAILED, so init refuses to run on a disposed instance.
        // No listener hears about this change because the list is already gone.
        status = DISPOSED;

        return true;

    }

    /**
     * Checks whether service is running and if it is then delegates to <code>super</code> to serve.
     * If not, builds error page and sends it to the client.
     */
    public void doServe(ServiceRequest request, ServiceResponse response) throws Exception {

        // Only RUNNING serves files. Unset, stopped, unavailable and disposed all fall through to the
        // 503 page.
        if (status == RUNNING) {
            // The document root is read on every request, so a new root set through
            // setDocumentRoot applies from the next request.
            sendFileContents(getDocumentRoot(), request, response, DEFAULT_PAGE, true);
        } else {
            /* Service currently not running */
            String page = buildErrorPage("Service Not Running", new StringBuffer("The service '").append(getName()).append("' is currently not running on the host system. Please try again after sometime.").toString());
            response.setResponseCode(503);
            response.setResponseMessage("Service Unavailable");
            // The length is counted in default-encoding bytes, the same conversion
            // sendErrorMessage uses, so the header matches what is written.
            response.setParameter("Content-length", String.valueOf(page.getBytes().length));
            response.setParameter("Content-type", "text/html");
            sendErrorMessage(page, response.getResponseWriter());
            // lastStatus is only written here, so it keeps this text until something else changes
            // it.
            lastStatus = "PW service is temporarily not running. No pages will be served.";
        }
    }

    /**
     * Notifies all registered <code>ServiceStateListeners</code> of a change in the state of this service
     * instance
     */
    private void fireStateChanged(int oldStatus, int newStatus) {
        // Listeners run while listenerLock is held. An exception from one listener is swallowed so
        // the rest are still notified.
        if (stateListeners == null)
            return;
        synchronized (listenerLock) {
            for (Iterator i = stateListeners.iterator(); i.hasNext(); ) {
                try {
                    ((ServiceStateListener) i.next()).serviceStateChanged(this, oldStatus, newStatus);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the classpath entries, located on the server, required by this service
     */
    public String[] getClasspathEntries() {
        return new String[0];
    }

    /**
     * Returns a short description of the service
     */
    public String getDescription() {
        return "Personal Website Service to serve static web pages on internet.";
    }

    /**
     * Returns the root of the document tree rooted at the location where HTML documents for this service get allocated to
     */
    public String getDocumentRoot() {
        return documentRoot;
    }

    /**
     * The method and the block lock the same monitor. The panel is built once and the same
     * instance is returned afterwards.
     */
    public synchronized java.awt.Component getGUI() {
        synchronized (this) {
            if (guiPanel == null)
                guiPanel = new ConfigPanel(this);
            return guiPanel;
        }
    }

    public String getId() {
        return "pw";
    }

    /**
     * Returns the textual description of the last status set on this service
     */
    public String getLastStatusString() {
        return lastStatus;
    }

    public String getName() {
        return "pw";
    }

    /**
     * Returns the headers set for every response which goes out of this service
     */
    public Map getServiceHeaders() {
        return serviceHeaders;
    }

    private String buildSummaryPage(ServiceRequest request) throws TransferException {
        StringBuffer buff = new StringBuffer();
        buff.append("<html><head><title>Service summary</title></head><body>");
        buff.append("<h2><font color=blue>");
        buff.append("BRACKET Webservices (Version:");
        buff.append("BRACKET:v-3.2P");
        buff.append(")</font></h2>");
        buff.append(new StringBuffer("<br><h3>Summary for the service <font color=magenta>").append(getName()).append("</font>:</h3>").toString());
        buff.append(new StringBuffer("<b>Host:</b> ").append(UserSession.getOwnerName()).toString());
        buff.append(new StringBuffer("<br><b>Status:</b> ").append(getStatusText()).append("<br><b>Description:</b> ").append(getDescription()).toString());
        String requestUrl = request.constructOriginalRequestURIWithoutPathInfoAndQueryString();
        // String.valueOf turns a null request URI into the text "null" rather than failing.
        String accessUrl = new StringBuffer(String.valueOf(requestUrl)).append("/").append(UserSession.getOwnerName()).append("/").append(getName()).append("/").append(DEFAULT_PAGE).toString();
        buff.append(new StringBuffer("<br><b>Access Url:</b> <a href=\"").append(accessUrl).append("\">").append(accessUrl).append("</a></body></html>").toString());
        return buff.toString();
    }

    /**
     * Returns how this service should be started up inside the service daemon
     */
    public int getStartMode() {
        return START_MODE_AUTOMATIC;
    }

    /**
     * Returns the current startup status of this service
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns the text corresponding to the current status
     */
    private String getStatusText() {

        // "Created" covers UNSET_STATUS and any value not listed below.
        String text = "Created";

        switch (status) {
            case DISPOSED:
                text = "Disposed off";
                break;
            case INIT_FAILED:
                text = "Initialization failed";
                break;
            case STOPPED:
                text = "Stopped";
                break;
            case RUNNING:
                text = "Running";
                break;
            case UNAVAILABLE:
                text = "Unavailable";
                break;
        }

        return text;

    }

    /**
     * Returns the arbitrary version string for this service implementation
     */
    public String getVersion() {
        return "BRACKET:v-3.2P";
    }

    /**
     * Called when a request is received for a file which does not exist
     */
    protected void handleFileNotFound(File file, ServiceRequest request, ServiceResponse response) throws Exception {
        String page = buildErrorPage("File Not Found", new StringBuffer("Non existent file : ").append(escapeHtml(file.getName())).toString());
        response.setResponseCode(404);
        response.setResponseMessage("File Not Found");
        response.setParameter("Content-length", String.valueOf(page.getBytes().length));
        response.setParameter("Content-type", "text/html");
        sendErrorMessage(page, response.getResponseWriter());
    }

    /**
     * Sends a summary page of this service for the requests which do not point to any specific file and returns 0
     */
    protected int handleNoFileRequested(ServiceRequest request, ServiceResponse response) throws Exception {
        byte[] b = buildSummaryPage(request).getBytes();
        response.setResponseCode(200);
        response.setResponseMessage("OK");
        response.setParameter("Content-length", String.valueOf(b.length));
        response.setParameter("Content-type", "text/html");
        response.getResponseWriter().write(b, 0, b.length);
        return 0;
    }

    protected void handlePreProcess(File file) {
        Logger.log("1", new StringBuffer("pw:File requested : ").append(file.getPath()).toString());
    }

    public void init(Map initParams) {
        // Initialization is allowed only from the unset state or after INIT_FAILED. A second init,
        // or an init after dispose (DISPOSED), throws.
        if (status != UNSET_STATUS && status != INIT_FAILED) {
            throw new RuntimeException("Service has already been initialized.");
        }

        /* Set the document root */
        if (!checkDocRoot()) {
            // A missing default folder is only logged. init continues and the saved root may still
            // point elsewhere.
            Logger.log("2", "Warning!!! Default pw folder doesn't exist and couldn't even be created.");
        }

        // A saved root overrides the default. checkDocRoot only looks at the default "../pw",
        // never at this saved path.
        String savedRoot = SessionManager.loadSetting(DOC_ROOT_KEY);
        if (savedRoot != null)
            documentRoot = savedRoot;

        /* Set the default headers */
        serviceHeaders = new HashMap();
        // The headers map is replaced on every successful init, so earlier entries are discarded.
        serviceHeaders.put("BracketServiceName", getName());
        serviceHeaders.put("BracketServiceVersion", getVersion());

    }

    private boolean checkDocRoot() {
        // The path is relative, so it resolves against the process working directory.
        File f = new File("../pw");
        boolean exists = true;
        // Directory creation is attempted only when "../pw" is not already a directory. Returns
        // false only if both checks fail.
        if (f.isDirectory() || FileUtil.createDirectories("../pw")) {
            // do nothing
        } else {
            exists = false;
        }
        return exists;
    }

    /**
     * Removes the given listener from the set of listeners who listen to this service instance for state changes
     */
    public void removeServiceStateListener(ServiceStateListener listener) {
        if (listener != null && stateListeners != null) {
            synchronized (listenerLock) {
                stateListeners.remove(listener);
            }
        }
    }

    /**
     * Write failures are logged and not rethrown. The caller has already set the response code and
     * headers by this point.
     */
    private void sendErrorMessage(String message, ServiceResponseWriter writer) {
        try {
            byte b[] = message.getBytes();
            writer.write(b, 0, b.length);
        } catch (Exception e) {
            Logger.log("3", "Error occurred while sending the error message to the client : ", e);
        }
    }

    /**
     * Sets the classpath entries, located on the server, required by this service
     */
    public void setClasspathEntries(String[] entries) {
        //no need to set anything
    }

    /**
     * Sets the root of the document tree rooted at the location where HTML documents for this service get allocated to
     */
    public void setDocumentRoot(String root) {
        if (root != null) {
            // Null is ignored, but a blank string is stored (as empty after trim). Only the config
            // panel rejects blank input.
            documentRoot = root.trim();
            if (guiPanel != null)
                guiPanel.updateRootLabel(root);
        }
    }

    /**
     * Sets how this service should be started up inside the service daemon
     */
    public void setStartMode(int startMode) {

    }

    /**
     * Sets the startup status of this service
     */
    public int setStatus(int newStatus) {

        int oldStatus = status;

        // Only STOPPED, RUNNING and UNAVAILABLE are accepted. Any other value leaves the status unchanged. Callers such
        // as start and stop detect this by comparing the returned status.
        switch (newStatus) {
            case STOPPED:
                status = newStatus;
                break;
            case RUNNING:
                status = newStatus;
                break;
            case UNAVAILABLE:
                status = newStatus;
                break;
        }

        // Listeners fire only on an actual change, so calling start twice notifies them once.
        if (oldStatus != status)
            fireStateChanged(oldStatus, status);

        return status;
    }

    /**
     * Starts the service and returns whether it was successful in starting the service or not
     */
    public boolean start() {
        return setStatus(RUNNING) == RUNNING;
    }

    /**
     * Stops the service and returns whether it was successful in stopping the service or not
     */
    public boolean stop() {
        return setStatus(STOPPED) == STOPPED;
    }

/**
 * GUI for a panel using which administrator can change the document root. This class is used inside the client for the administrator to keep track of the document root
 */

     static class ConfigPanel extends AppPanel implements java.awt.event.ActionListener {

        private final PwService owner;
        private TextField rootField;
        private ActionButton setButton;
        private ActionButton editButton;
        private FormLabel rootLabel;


        /**
         * The fields are cleared first, then all of them are assigned by buildLayout.
         */
        ConfigPanel(PwService owner) {
            this.owner = owner;
            rootField = null;
            setButton = null;
            editButton = null;
            rootLabel = null;
            buildLayout();
        }

        public void actionPerformed(java.awt.event.ActionEvent event) {
            if (event.getSource() == setButton) { /* Set root button */

                // Blank input is refused with a beep. Nothing is stored or saved.
                String text = rootField.getText().trim();
                if (text.equals("")) {
                    rootField.setText("");
                    rootField.requestFocus();
                    DialogUtil.playAlert();
                    return;
                }
                // The root is applied before it is saved. The saved value is the trimmed text, and
                // init reloads it under DOC_ROOT_KEY.
                owner.setDocumentRoot(text);
                SessionManager.saveSetting(PwService.DOC_ROOT_KEY,text);
                rootField.setText("");
                rootField.requestFocus();
                // The label shows the stored, trimmed root read back from the owner.
                updateRootLabel(owner.documentRoot);

            } else if (event.getSource() == editButton) { /* Edit root button */
                // Prefills the field with the current root so it can be edited rather than
                // retyped.
                rootField.setText(owner.documentRoot);
                rootField.requestFocus();

            }
        }

        void buildLayout() {
            setLayout(new java.awt.BorderLayout());
            BorderedPanel panel = new BorderedPanel(1);
            panel.setLayout(new java.awt.BorderLayout());
            panel.setBorderWidth(2);
            panel.setBorderColor(Session.getTheme().getBackground().darker());
            panel.setBackground(new Color(0xFFFFFF));
            java.awt.Label dLabel = new java.awt.Label(" Document root :");
            dLabel.setForeground(Color.black);
            setButton = new ActionButton("Set root");
            setButton.setHighlightColor(Session.getTheme().getBackground().darker());
            setButton.setForeground(Color.black);
            setButton.setBackground(Session.getTheme().getBackground());
            setButton.addActionListener(this);
            rootField = new TextField(20);
            rootField.setBackground(Color.white);
            rootField.addKeyListener(new EnterKeyAdapter(setButton, this));
            editButton = new ActionButton("Edit document root");
            editButton.setBevelStyle(BevelStyle.RAISED);
            editButton.setBorderStyle(BevelStyle.RAISED);
            editButton.setHighlightColor(Color.lightGray.darker());
            editButton.setForeground(Color.darkGray);
            editButton.setBackground(Color.lightGray);
            editButton.addActionListener(this);
            // The label first shows the bare root. The "document root set to" wording appears only
            // after updateRootLabel.
            rootLabel = new FormLabel(owner.documentRoot);
            rootLabel.setForeground(Color.gray);
            AppPanel cPanel = new AppPanel(new java.awt.BorderLayout());
            cPanel.add(dLabel,BorderLayout.WEST);
            cPanel.add(rootField,BorderLayout.CENTER);
            cPanel.add(setButton,BorderLayout.EAST);
            AppPanel sPanel = new AppPanel(new StackLayout(StackLayout.HORIZONTAL,0,2));
            sPanel.add(editButton);
            sPanel.add(rootLabel);
            panel.add(cPanel,java.awt.BorderLayout.NORTH);
            panel.add(sPanel,java.awt.BorderLayout.SOUTH);
            add(panel, java.awt.BorderLayout.CENTER);
        }

        void updateRootLabel(String root) {
            rootLabel.setText(new StringBuffer("document root set to '").append(root).append("'").toString());
            rootLabel.repaint();
            // Revalidating the parent lets the layout adapt to the new label width.
            if (rootLabel.getParent() != null)
                rootLabel.getParent().validate();
        }

    }

}
