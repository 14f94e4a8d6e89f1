package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the client's log lines to the standard error stream. The level is "1" for information,
 * "2" for warnings, "3" for errors and "4" for fatal errors.
 */
public class Logger {

    public static void log(String level, String message) {
        System.err.println(new StringBuffer(new SimpleDateFormat("HH:mm:ss").format(new Date())).append(" [").append(level).append("] ").append(message).toString());
    }

    public static void log(String level, String message, Throwable cause) {
        log(level, new StringBuffer(String.valueOf(message)).append(cause).toString());
    }
}
