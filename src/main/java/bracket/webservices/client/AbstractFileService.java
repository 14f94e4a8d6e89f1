package bracket.webservices.client;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Properties;

/**
 * Base class for services that serve files from a document root. Subclasses supply the Service
 * lifecycle and call sendFileContents. They can override the handle* hooks to change error replies
 * or to go on when no file is named.
 */
public abstract class AbstractFileService implements Service {

    public static final String SYSPROP_FILE2MIME = "file2mime.properties";
    /**
     * Returned by the handleNoFileRequested* hooks: RETURN makes sendFileContents stop at once,
     * and any other value lets it go on.
     */
    protected static final int RETURN = 0;
    protected static final int CONTINUE = 1;
    /**
     * Maps a lowercase file extension to a MIME type. It is loaded once per class load and shared
     * by every instance.
     */
    private static Properties mimeTypes = null;

    static {
        // The resource name comes from the file2mime.properties system property, or is that same
        // name when the property is unset. If the resource is missing or unreadable, the exception
        // is only printed. mimeTypes is already an empty Properties by then, so every lookup falls
        // back to the default type. The resource is closed once read.
        String file2mimePropertiesFileName =
                System.getProperty(SYSPROP_FILE2MIME);
        mimeTypes = new Properties();
        try (InputStream mimeStream =
                    classForName(
                    "bracket.webservices.client.AbstractFileService").
                    getClassLoader().
                    getResourceAsStream(
                    file2mimePropertiesFileName == null ?
                    SYSPROP_FILE2MIME :
                    file2mimePropertiesFileName)) {
            mimeTypes.load(mimeStream);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Wraps the checked exception in an Error. The static initializer only catches Exception, so a
     * missing class escapes it rather than being printed.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    public abstract void addServiceStateListener(ServiceStateListener listener);

    public abstract boolean dispose();

    public abstract void doServe(ServiceRequest request,
            ServiceResponse response) throws Exception;

    public abstract String[] getClasspathEntries();

    public abstract String getDescription();

    public abstract Component getGUI();

    public abstract String getId();

    public abstract String getLastStatusString();

    public abstract String getName();

    public abstract Map getServiceHeaders();

    public abstract int getStartMode();

    public abstract int getStatus();

    public abstract String getVersion();

    /**
     * Uses the text after the last dot, lowercased, so property keys must be lowercase. For
     * example "Page.HTML" looks up "html", "a.tar.gz" looks up "gz", and "README", "file." or null
     * give application/octet-stream.
     */
    protected String guessContentTypeFromName(String name) {
        String mimeType = "application/octet-stream";

        if (name == null) {
            return mimeType;
        }

        String lowercasedName = name.toLowerCase();
        String ext = null;

        int i = lowercasedName.lastIndexOf(".");

        if ((i != -1) && (i != (lowercasedName.length() - 1))) {

            ext = lowercasedName.substring(i + 1);

        } else {
            return mimeType;
        }
        return mimeTypes.getProperty(ext, mimeType);
    }

    protected void handleDirectory(File dir, ServiceRequest req,
            ServiceResponse res) throws Exception {
        // Status and headers are set before the writer is touched. ServiceResponse setters throw
        // once the writer has marked the headers written.
        res.setResponseCode(403);
        res.setResponseMessage("ACCESS DENIED");
        res.setParameter("Content-length", "0");
        res.setParameter("Content-type", "text/html");
        res.getResponseWriter().flush();
    }

    protected void handleFileNoAccess(File f, ServiceRequest req,
            ServiceResponse res) throws Exception {
        res.setResponseCode(403);
        res.setResponseMessage("ACCESS DENIED");
        res.setParameter("Content-length", "0");
        res.setParameter("Content-type", "text/html");
        res.getResponseWriter().flush();
    }

    protected void handleFileNotFound(File f, ServiceRequest req,
            ServiceResponse res) throws Exception {
        res.setResponseCode(404);
        res.setResponseMessage("File Not Found");
        res.setParameter("Content-length", "0");
        res.setParameter("Content-type", "text/html");
        res.getResponseWriter().flush();
    }

    /**
     * Default is to stop when neither a file name nor a trailing '/' is present. Return CONTINUE
     * to go on with an empty file name.
     */
    protected int handleNoFileRequested(ServiceRequest req,
            ServiceResponse res) throws Exception {
        return RETURN;
    }

    /**
     * Only reached when useDefaultFile is false. The default stops instead of serving a directory
     * path.
     */
    protected int handleNoFileRequestedAndPathInfoTerminatingInForwardSlash(ServiceRequest req,
            ServiceResponse res) throws Exception {
        return RETURN;
    }

    protected void handlePostProcess(File f) {
    }

    protected void handlePreProcess(File f) {
    }

    public abstract void init(Map serviceParameterInitMap);

    public abstract void removeServiceStateListener(
            ServiceStateListener listener);

    /**
     * send file contents in response to a given ServiceRequest
     *  
     */
    protected final void sendFileContents(String docRoot,
            ServiceRequest req,
            ServiceResponse res)
            throws Exception {

        // Serves index.html for paths ending in '/'.
        sendFileContents(docRoot, req, res, "index.html", true);
    }

    /**
     * send file contents in response to a given ServiceRequest
     *  
     */
    protected final void sendFileContents(String docRoot,
            ServiceRequest req,
            ServiceResponse res,
            String defaultFileName,
            boolean useDefaultFile)
            throws Exception {

        // path must not be null, because endsWith is called on it without a check.
        String path = req.getPathInfo();
        String fileName = req.getRequestContextData();
        // Blank context data is treated the same as no data.
        if (fileName == null || fileName.trim().length() == 0) {
            fileName = "";
        }

        if (fileName.length() > 0 || (fileName.length() == 0 && path.endsWith("/"))) {

        } else {

            if (handleNoFileRequested(req, res) == AbstractFileService.RETURN) {
                return;
            }
        }

        if (!useDefaultFile && fileName.length() == 0 && path.endsWith("/")) {

            if (handleNoFileRequestedAndPathInfoTerminatingInForwardSlash(req, res) == AbstractFileService.RETURN) {

                return;
            }

        }

        // Appends the default name for directory-style paths. Context data "docs" gives "docs" +
        // separator + "index.html", and empty context data gives "index.html".
        if (path.endsWith("/")) {

            fileName = fileName.length() == 0 ? defaultFileName :
                    fileName + System.getProperty("file.separator") + defaultFileName;
        }

        //in case request.getRequestContextData has any urlEncoded chars those will be 
        //decoded
        if (fileName != null) {
            // Decoding uses the platform default charset, and '+' turns into a space. This runs
            // before the containment check, so encoded "..%2F" segments are still caught below.
            fileName = URLDecoder.decode(fileName);
        }

        String mimeType = guessContentTypeFromName(fileName);

        String protocolVersion = req.getProtocolVersion();

        // Made canonical so the prefix test below compares canonical forms on both sides.
        docRoot = new File(docRoot).getCanonicalPath();
        String docPathName = docRoot + System.getProperty("file.separator") + fileName;

        File f = new File(docPathName);

        // The pre hook runs before any checks. The post hook at the end runs after every outcome that
        // doesn't throw.
        handlePreProcess(f);

        if (f.exists()) {

            if (!f.isDirectory()) {

                // The canonical file must lie under docRoot plus a separator. A name that resolves
                // outside the root, for example through "..", is answered by handleFileNoAccess.
                // With an empty file name only the docRoot prefix is needed.
                if (f.canRead() && f.getCanonicalPath().startsWith(docRoot + (fileName.length() == 0 ? "" : System.getProperty("file.separator")))) {

                    res.setResponseCode(200);
                    res.setResponseMessage("OK");
                    // Length is taken before streaming, so it assumes the file doesn't change
                    // while it is sent.
                    res.setParameter("Content-length", String.valueOf(f.length()));
                    res.setParameter("Content-type", mimeType);

                    ServiceResponseWriter rw = res.getResponseWriter();

                    byte[] buffer = new byte[2 * 1024];
                    int length = -1;

                    // Closed in finally so a failing write doesn't leak the file handle.
                    InputStream in = new FileInputStream(f);

                    try {
                        while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                            rw.write(buffer, 0, length);
                        }
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }

                } else {

                    handleFileNoAccess(f, req, res);
                }

            } else {
                handleDirectory(f, req, res);

            }
        } else {
            handleFileNotFound(f, req, res);
        }

        handlePostProcess(f);
    }

    public abstract void setClasspathEntries(String[] cpEntries);

    public abstract void setStartMode(int mode);

    public abstract boolean start();

    public abstract boolean stop();
}
