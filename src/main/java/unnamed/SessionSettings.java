package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings of the client instance, read from a plain properties file (the system property
 * "bracket.settings" names it, "bracket.properties" in the working directory by default). A system
 * property of the same name overrides a value of the file.
 */
public class SessionSettings implements ConnectionConstants {

    private final Properties values = new Properties();
    private final File file;
    private boolean sessionActive = false;

    public SessionSettings() {
        file = new File(System.getProperty("bracket.settings", "bracket.properties"));
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                Logger.log("2", "Warning !!! Settings file could not be read : ", e);
            }
        }
    }

    public String get(String key) {
        return System.getProperty(key, values.getProperty(key));
    }

    public int getInt(String key, int defaultValue) {
        String value = get(key);
        return (value == null) ? defaultValue : Integer.parseInt(value.trim());
    }

    /**
     * Stores the value and writes the settings file
     */
    public void set(String key, String value) {
        values.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            Logger.log("3", "Error !!! Settings file could not be written : ", e);
        }
    }

    public File getFile() {
        return file;
    }

    public String getHost() {
        String host = get("server.host");
        return (host == null) ? HOST : host;
    }

    public int getPort() {
        return getInt("server.port", PORT_A);
    }

    /**
     * True when the settings carry the credentials of a logged in session, which is then kept
     * connected
     */
    public boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * Marks the settings as those of a logged in session, for this run only: the mark is never
     * written to the settings file
     */
    public void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public boolean isProxyEnabled() {
        return get("proxy.host") != null;
    }

    public String getProxyHost() {
        return get("proxy.host");
    }

    public int getProxyPort() {
        return getInt("proxy.port", -1);
    }
}
