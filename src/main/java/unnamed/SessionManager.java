package unnamed;

/**
 * Keeps the settings that the user changes, and shows the settings window
 */
public class SessionManager {

    public static void saveSetting(String key, String value) {
        Session.getSettings().set(key, value);
    }

    public static String loadSetting(String key) {
        return Session.getSettings().get(key);
    }

    /**
     * True while the client sleeps (its sleep countdown has finished), when new windows are
     * brought up through the window manager
     */
    public static boolean isAsleep() {
        return DelayedShutdownThread.finished;
    }

    /**
     * Shows the settings window, from which the client is started again
     */
    public static void showConfigWindow() throws TransferException {
        if (!UserSession.isValid())
            throw new TransferException(ClientMessages.invalidSession);
        new SettingsWindow(Session.getSettings()).setVisible(true);
    }
}
