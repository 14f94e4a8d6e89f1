package unnamed;

/**
 * Reports the errors that end a request or the session to the log and to the user
 */
public class ErrorHandler implements ClientMessages {

    /**
     * Set once an error has been shown that ends the session
     */
    public static boolean fatalError = false;

    public static void handle(Exception e) {
        Logger.log("3", "Error !!! ", e);
    }

    public static void onSessionExpired(Exception e) {
        Logger.log("3", invalidSession + " : ", e);
        UserSession.invalidate();
        fatal(invalidSession, "The session with the server has ended : " + e.getMessage());
    }

    public static void onProtocolViolation(Exception e, String message) {
        Logger.log("4", message, e);
        fatal("Fatal !!! Corrupt Protocol", protocolViolation);
    }

    public static void onMalformedParams(Exception e) {
        Logger.log("4", "Malformed request parameters : ", e);
        fatal("Fatal !!! Corrupt Protocol", e.getMessage());
    }

    public static void onConnectionFailure(Exception e) {
        Logger.log("3", connectFailed + " : ", e);
        fatal(connectFailed, new StringBuffer(connectFailed).append(" ").append(ServerConfig.getHost()).append(":").append(ServerConfig.getPort()).append(" (").append(e).append(")").toString());
    }

    private static void fatal(String title, String message) {
        fatalError = true;
        new ErrorDialog(title, message, message).setVisible(true);
    }
}
