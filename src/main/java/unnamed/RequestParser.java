package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Parses the head of an HTTP request and the path of a request into maps under the keys that
 * ServiceRequest reads
 */
public class RequestParser {

    /**
     * Reads the request line and the headers up to the blank line; the body is left in the stream.
     * The map holds the method, protocol version, raw request line, the headers (a Map), the
     * query string parameters (a Map of String[]) and what parsePath gives for the path.
     */
    public static Map parseRequest(InputStream in) throws IOException {
        String requestLine = readLine(in);
        // blank lines before the request line are skipped
        while (requestLine != null && requestLine.trim().length() == 0)
            requestLine = readLine(in);
        if (requestLine == null)
            throw new IOException("Connection closed before the request line");

        StringTokenizer st = new StringTokenizer(requestLine);
        String method = st.hasMoreTokens() ? st.nextToken() : "";
        String path = st.hasMoreTokens() ? st.nextToken() : "";
        String version = st.hasMoreTokens() ? st.nextToken() : null;

        Map headers = new HashMap();
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0)
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }

        Map map = parsePath(path);
        map.put("_#request.method#_", method);
        map.put("_#protocol.version#_", version);
        map.put("_#raw.request.line#_", requestLine);
        map.put("_#request.headers#_", headers);
        map.put("_#request.parameters#_", parseParameters((String) map.get("_#query.string#_")));
        return map;
    }

    /**
     * Splits a path at its first '?': the whole path, the path without the query string and the
     * query string (null when there is none)
     */
    public static Map parsePath(String path) {
        Map map = new HashMap();
        int qs = path.indexOf('?');
        map.put("_#path.info#_", path);
        map.put("_#path.info.minus.qs#_", (qs == -1) ? path : path.substring(0, qs));
        map.put("_#query.string#_", (qs == -1) ? null : path.substring(qs + 1));
        return map;
    }

    /**
     * name=value pairs joined by '&amp;', decoded; a name given more than once keeps all its values
     */
    private static Map parseParameters(String query) {
        Map params = new HashMap();
        if (query == null)
            return params;
        StringTokenizer st = new StringTokenizer(query, "&");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            String name = decode((eq == -1) ? pair : pair.substring(0, eq));
            String value = (eq == -1) ? "" : decode(pair.substring(eq + 1));
            String[] old = (String[]) params.get(name);
            String[] values = new String[(old == null) ? 1 : old.length + 1];
            if (old != null)
                System.arraycopy(old, 0, values, 0, old.length);
            values[values.length - 1] = value;
            params.put(name, values);
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // malformed escapes are kept as they are
            return text;
        }
    }

    /**
     * One line without its CR LF, read byte by byte so that nothing after the head is consumed;
     * null at the end of the stream
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r')
                line.write(b);
        }
        if (b == -1 && line.size() == 0)
            return null;
        return line.toString("ISO-8859-1");
    }
}
