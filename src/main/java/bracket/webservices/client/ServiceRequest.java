package bracket.webservices.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One request, received through either a servlet or a raw socket. Path, method, query and service
 * name live in the attributes map under fixed keys. Sessions are kept in a map shared across
 * requests and keyed per service.
 */
public final class ServiceRequest {

    /** 
     * This substring IS NOT TO BE USED IN ANY WAY WITHIN THE SERVICE DEF 
     * NAME.
     */
    private static final String serviceHintSeparator = "$";

    /**
     * this request attribute contains the value of the service invoked by the
     * request. The value can contain, separated by '$', also a hint value.
     */
    public static final String SERVICE = "$(service$hint)@bracket";

    /**
     * Attribute key that holds the part of the path info naming the file to fetch.
     */
    public static final String REQUEST_CONTEXT_DATA = "_#request.context.data#_";

    /**
      * Constant representing servlet request channel.
      */

    public static final int CHANNEL_SERVER = 11;
    /**
      * Constant representing socket request channel also implies direct
      * access to input stream to read raw http data.
      */

    public static final int CHANNEL_SOCKET = 21;
    /**
     * The constructors store the caller's maps, not copies. Setters that write attributes put into
     * that same map whenever it is not null.
     */
    private Map attributes = null;
    private int channel = CHANNEL_SERVER;
    private String serverName = null;
    private int serverPort = -1;
    private Map headers = null;
    private Map parameters = null;
    private String serviceName = null;
    private Map sessions = null;

    private InputStream inputStream = null;
    private ServiceRequestReader requestReader = null;

    /**
     * A fresh Boolean instance, so this lock is not the shared Boolean.FALSE object.
     */
    private final Boolean requestLock = new Boolean(false);

    public ServiceRequest(int channel,
            Map headers,
            Map parameters,
            Map attributes,
            InputStream in,
            Map sessions,
            String serviceName) {
        // Only servlet and socket channels are accepted, and anything else fails construction.
        if (channel != CHANNEL_SERVER && channel != CHANNEL_SOCKET) {
            throw new UnsupportedOperationException("Request received " +
                    "through unknown (unsupported) channel");
        }
        this.channel = channel;
        this.headers = headers;
        this.parameters = parameters;
        this.attributes = attributes;
        this.inputStream = in;
        this.sessions = sessions;
        this.serviceName = serviceName;

        // Runs after every field is set, because sessionKey reads attributes and serviceName. It
        // records activity on an existing session and never creates one.
        ServiceSession session = getSession(false);
        if (session != null) {
            session.activity();
        }
    }

    /**
     * Same as above without an input stream, so getInputStream returns null.
     */
    public ServiceRequest(int channel,
            Map headers,
            Map parameters,
            Map attributes,
            Map sessions,
            String serviceName) {
        if (channel != CHANNEL_SERVER && channel != CHANNEL_SOCKET) {
            throw new UnsupportedOperationException("Request received " +
                    "through unknown (unsupported) channel");
        }
        this.channel = channel;
        this.headers = headers;
        this.parameters = parameters;
        this.attributes = attributes;
        this.sessions = sessions;
        this.serviceName = serviceName;

        ServiceSession session = getSession(false);
        if (session != null) {
            session.activity();
        }
    }

    /**
     * Key is "service:serviceName" when a SERVICE attribute exists, for example "files:web", and
     * otherwise just serviceName.
     */
    private String sessionKey() {
        String sn = getService();
        return sn != null ? sn + ":" + serviceName : serviceName;
    }

    /**
     * Returns the following
     * @param none
     * @return the original URI up to but not including the pathinfo or the
     * query string.
     */
    public String constructOriginalRequestURIWithoutPathInfoAndQueryString() {
        if (channel == CHANNEL_SERVER) {
            return "http://" +
                    serverName +
                    (serverPort > 0 ? ":" + serverPort : "") +
                    "/servlet/webservices";
        } else {
            return "http://" +
                    serverName +
                    (serverPort > 0 ? ":" + serverPort : "");
        }

    }

    /**
     * Drops references and disposes the reader this request created. A session found valid stays
     * in the shared map for later requests.
     */
    public void dispose() {
        // The session key needs the attributes, so an invalid session is removed before they go.
        if (sessions != null && !isRequestedSessionIdValid()) {
            sessions.remove(sessionKey());
        }

        attributes = null;
        headers = null;
        parameters = null;

        if (requestReader != null) {
            requestReader.dispose();
        }
        requestReader = null;
        inputStream = null;

        sessions = null;
    }

    /**
      * Returns request header parameter
      *
      * @param key Key used by the underlying request obj to refer to the
      * parameter
      * @return the object value associated with the key
      */

    public Object getHeader(String key) {
        return headers != null ? headers.get(key) : null;
    }

    /**
     * Matches keys case-insensitively, as findIgnoreCase does.
     */
    public Object getHeaderIgnoresCase(String key) {
        return findIgnoreCase(headers, key);
    }

    InputStream getInputStream() {
        return this.inputStream;
    }

    /**
      * Returns the first request parameter value associated the value
      *
      * @param key Key used by the underlying request obj to refer to the
      * parameter
      * @return the first object value associated the key,
      *
      */
    public Object getParameter(String key) {
        // Array values are unwrapped to their first element, and an empty array yields null. Any
        // other value is returned as is.
        if (parameters != null) {
            Object value = parameters.get(key);

            if (value instanceof String[]) {
                String[] values = (String[]) value;

                if (values != null && values.length > 0) {
                    return values[0];
                }

            } else if (value instanceof Object[]) {
                Object[] values = (Object[]) value;

                if (values != null && values.length > 0) {
                    return values[0];
                }

            } else {
                return value;
            }
        }
        return null;
    }

    /**
     * Note: performing getParameterIgnoresCase(someString) resulting in
     * performing an equalsIgnoreCase comparison between the passed string
     * and the available keys in the parameter map. Only if it is equal is
     * the value returned.
     *
     * @param key Key used by the underlying request obj to refer to the
     * parameter
     * @return the value the key/s that satisfies the evaluation
     * compare that the passed string and the from the underlying context.
     * e.g. equalsIgnoresCase(passString) = true it would return whats ever
     * mapped against that SINGLE key even if the key(s) that turned out to
     * be equalsIgnoreCase were more than one
     *
     */
    public Object getParameterIgnoresCase(String key) {
        // Same unwrapping as getParameter, after a case-insensitive key match.
        if (parameters != null) {
            Object value = findIgnoreCase(parameters, key);

            if (value instanceof String[]) {
                String[] values = (String[]) value;

                if (values != null && values.length > 0) {
                    return values[0];
                }

            } else if (value instanceof Object[]) {
                Object[] values = (Object[]) value;

                if (values != null && values.length > 0) {
                    return values[0];
                }

            } else {
                return value;
            }
        }
        return null;
    }

    /**
      * CALL as Object values = <i>req</i>.getParameterValues(key);
      * <br>Dont cast to String[]. Underlying data structure may NOT be one.
      *
      * @param key Key used by the underlying request obj to refer to the
      * parameter
      * @return Array of values associated with the passed key
      */
    public Object getParameterValues(String key) {
        // Raw stored value: it may be a String[], an Object[] or a single object.
        return parameters != null ? parameters.get(key) : null;
    }

    /**
      * CALL as Object values = <i>req</i>.getParameterValuesIgnoresCase(key);
      * <br>Dont cast to String[]. Underlying data structure my NOT be one.
      *
      * @param key Key used by the underlying request obj to refer to the
      * parameter
      * @return Array of values associated with the passed key
      */
    public Object getParameterValuesIgnoresCase(String key) {
        return parameters != null ? findIgnoreCase(parameters, key) : null;
    }

    /**
      * Returns the "extra?" path info after the servlet specifier but before
      * the query string.
      *
      * @param none
      * @return the String pathinfo string if available else null
      */
    public String getPathInfo() {
        if (attributes != null) {
            // These attribute key strings must match the ones used by the setters below.
            return (String) attributes.get("_#path.info#_");
        } else {
            return null;
        }
    }

    /**
      * Returns the "extra?" path info after the servlet specifier but before
      * the query string and minus the query string portion 
      *
      * @param none
      * @return the String pathinfo string if available else null
      */
    public String getPathInfoMinusQueryString() {
        if (attributes != null) {
            return (String) attributes.get("_#path.info.minus.qs#_");
        } else {
            return null;
        }
    }

    public String getProtocolVersion() {
        if (attributes != null) {
            return (String) attributes.get("_#protocol.version#_");
        } else {
            return null;
        }
    }

    /**
      * Returns the "query string" associated with the parameter list
      *
      * @param none
      * @return  the String query string ex. lname=smith&fname=jane if available
      * else null
      */
    public String getQueryString() {
        if (attributes != null) {
            return (String) attributes.get("_#query.string#_");
        } else {
            return null;
        }
    }

    public String getRawRequestLine() {
        if (attributes != null) {
            return (String) attributes.get("_#raw.request.line#_");
        } else {
            return null;
        }
    }

    int getRequestChannel() {
        return this.channel;
    }

    /**
     * The request context data is the portion of the path info that
     * names the file to retrieve.
     *
     * @return String msg with the exact name of the file to retrieve
     */
    public String getRequestContextData() {
        if (attributes != null) {
            return (String) attributes.get(REQUEST_CONTEXT_DATA);
        } else {
            return null;
        }
    }

    /**
      * Get request method. Usually either be GET or POST or some other string
      *
      * @param none
      * @return request method string identifier
      */
    public String getRequestMethod() {
        if (attributes != null) {
            return (String) attributes.get("_#request.method#_");
        } else {
            return null;
        }
    }

    /**
     * Created lazily under requestLock, with a second null check inside the lock so only one
     * reader is made. Only socket requests get a reader, and the server channel throws.
     */
    public ServiceRequestReader getRequestReader() {
        if (this.requestReader == null) {
            synchronized (this.requestLock) {
                if (this.requestReader == null) {
                    if (this.channel != ServiceRequest.CHANNEL_SOCKET) {
                        throw new RuntimeException("No request reader impl available for requests obtained through SERVER channel");
                    } else {
                        this.requestReader = new ServiceRequestStreamReader(this);
                    }
                }
            }
        }
        return this.requestReader;
    }

    /**
     * Returns the session id of the session that last served a request
     * corresponding to the related service.
     */
    public String getRequestedSessionId() {
        // Looks up without creating, so this returns null when no session exists.
        ServiceSession ss = getSession(false);
        if (ss != null) {
            return ss.getId();
        } else {
            return null;
        }
    }

    public String getServerName() {
        return this.serverName;
    }

    public int getServerPort() {
        return this.serverPort;
    }

    public String getService() {
        return getService(getServiceWithHint());
    }

    /**
     * Splits at the first '$': "files$lib" gives "files", and "files" with no '$' is returned
     * whole.
     */
    public static String getService(String serviceNameWHint) {
        if (serviceNameWHint != null) {
            int sepIdx = serviceNameWHint.indexOf(ServiceRequest.serviceHintSeparator);
            return sepIdx == -1 ?
                    serviceNameWHint :
                    serviceNameWHint.substring(0, sepIdx);
        }
        return null;
    }

    /**
     * @return a hint of the service archive location.
     */
    public String getServiceHint() {
        return getServiceHint(getServiceWithHint());
    }

    /**
     * Text after the first '$': "files$lib/x" gives "lib/x". Both "files$" and "files" give null.
     */
    public static String getServiceHint(String serviceNameWHint) {
        if (serviceNameWHint != null) {
            int sepIdx = serviceNameWHint.indexOf(ServiceRequest.serviceHintSeparator);
            return sepIdx == -1 ? null :
                    (sepIdx == (serviceNameWHint.length() - 1)) ?
                    null : serviceNameWHint.substring(sepIdx + 1);
        }
        return null;
    }

    /**
     * This method returns the service name including a possible hint as to
     * its location.
     */
    public String getServiceWithHint() {
        if (attributes != null) {
            return (String) attributes.get(ServiceRequest.SERVICE);
        } else {
            return null;
        }
    }

    /**
     * Returns null whenever the shared map is null, even if create is true. With create, an
     * invalid session is replaced by a new one. Without it, an invalid session is returned as is.
     */
    public ServiceSession getSession(boolean create) {
        if (sessions == null) {
            return null;
        } else {
            String sk = sessionKey();
            ServiceSession ss = (ServiceSession) sessions.get(sk);
            if (ss != null && !ss.isValid() && create) {
                sessions.remove(sk);
                ss = null;
            }
            if (ss == null && create) {
                ss = new ServiceSession();
                sessions.put(sk, ss);
            }
            return ss;
        }
    }

    /**
      * This method takes the underlying hash map and performs a
      * equalsIgnoresCase comparison of the passed key against the keys of the
      * map.
      * @param map Hashmap of key and values
      * @key key to compare
      * @return null if key not not passed or no key found in map, associated
      * value if a key in the map returned equalsIgnoresCase(key)==true. Note
      * that this method ALWAYS assumes that only a single keys would
      * evaluate true for the equalsIgnoreCase comparison
      */

    private Object findIgnoreCase(Map map, String key) {
        // Keys that are not Strings are skipped. A null key, no match, and a match mapped to null
        // all return null.
        if (map == null) {
            return null;
        }

        if (key == null) {
            return null;
        }

        Iterator itr = map.keySet().iterator();
        Object obj = null;

        while (itr.hasNext()) {
            obj = itr.next();
            if ((obj instanceof String) &&
                    ((String) obj).equalsIgnoreCase(key)) {
                return map.get(obj);
            }
            obj = null;
        }

        return null;
    }

    /**
     * False when there is no session at all.
     */
    public boolean isRequestedSessionIdValid() {
        ServiceSession ss = getSession(false);
        if (ss != null) {
            return ss.isValid();
        } else {
            return false;
        }
    }

    /**
     * Only works on the socket channel, because getRequestReader throws for the servlet channel.
     * Headers are read only while the reader's flag is unset.
     */
    public void readAndExtractHttpHeadersAndParametersFromInputStream() throws IOException {
        ServiceRequestReader r = getRequestReader();
        if (!(r instanceof ServiceRequestStreamReader)) {
            throw new IllegalStateException("The underlying " +
                    "input stream doesn't represent http protocol " +
                    "over a direct socket.");
        }
        if (!r.headers_and_params_read) {
            ((ServiceRequestStreamReader) r).readHeaders();
        }

    }

    /**
      * Method to set the request headers.
      *
      * @param map Hashmap containing objects represented by key string id
      */
    void setHeaders(Map map) {
        this.headers = map;
    }

    /**
      * Method to set the parameters.
      *
      * @param map Hashmap containing objects represented by key string id
      */
    void setParameters(Map map) {
        this.parameters = map;
    }

    /**
     * Attribute setters create the map lazily and are synchronized, but the getters do not lock.
     */
    synchronized void setPathInfo(String pathInfo) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put("_#path.info#_", pathInfo);
    }

    synchronized void setPathInfoMinusQueryString(String pathInfoMinusQueryString) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put("_#path.info.minus.qs#_", pathInfoMinusQueryString);
    }

    synchronized void setProtocolVersion(String protocolVersion) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put("_#protocol.version#_", protocolVersion);
    }

    synchronized void setQueryString(String query) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put("_#query.string#_", query);
    }

    synchronized void setRawRequestLine(String requestLine) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put("_#raw.request.line#_", requestLine);
    }

    /**
     * Sets the request context data.
     *
     * @param ctxData String of the available extra info
     */
    public synchronized void setRequestContextData(String ctxData) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put(ServiceRequest.REQUEST_CONTEXT_DATA, ctxData);
    }

    /**
      * Method to set the request method.
      *
      * @param method String method used to create the request
      */
    synchronized void setRequestMethod(String method) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put("_#request.method#_", method);
    }

    /**
     * Entries with null names are skipped, and names and values are sent through toString. An
     * array value (a parameter's values) sends its first element, as getParameter returns it.
     */
    private void setRequestProperties(Map conf, URLConnection con) {
        Object name = null, value = null;
        if (conf != null) {
            Iterator itr = conf.keySet().iterator();
            while (itr.hasNext()) {
                name = itr.next();
                value = conf.get(name);
                if (value instanceof Object[])
                    value = ((Object[]) value).length > 0 ? ((Object[]) value)[0] : null;
                if (name != null) {
                    con.setRequestProperty(name.toString(),
                            value == null ? null : value.toString());
                }
            }
        }

    }

    /**
     * Set server name
     *
     * @param name String ip or hostname
     */
    public void setServerName(String name) {
        this.serverName = name;
    }

    /**
     * Set port number of the server for the current request
     *
     * @param port int port number
     */
    public void setServerPort(int port) {
        this.serverPort = port;
    }

    public URL toURL(String protocol, String host, final int port) throws MalformedURLException {
        StringBuffer buf = new StringBuffer();
        buf.append(protocol);
        buf.append("://");
        buf.append(host);
        if (port != -1) {
            buf.append(":");
            buf.append(port);
        }
        String pathInfo = getPathInfo();
        if (pathInfo == null)
            pathInfo = "";
        if (pathInfo.startsWith("/") || pathInfo.startsWith("\\")) {
            buf.append(pathInfo);
        } else {
            buf.append("/");
            buf.append(pathInfo);
        }
        return new URL(buf.toString());
    }

    /**
     * Headers are applied before parameters. setRequestProperty replaces existing values, so a
     * parameter with a header's name wins.
     */
    public URLConnection toURLConnection(String protocol, String host, final int port) throws MalformedURLException,
            IOException {
        URL url = toURL(protocol, host, port);
        URLConnection u = url.openConnection();
        setRequestProperties(this.headers, u);
        setRequestProperties(this.parameters, u);
        return u;
    }
}
