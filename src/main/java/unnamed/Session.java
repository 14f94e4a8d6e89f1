package unnamed;

import java.awt.Color;
import java.awt.Frame;

/**
 * <code>Session</code> contains the static entities that are associated with the current user and his environment
 */
public class Session {

    /**
     * A <code>Theme</code> associated with the current client instance
     */
    private static Theme theme = new Theme();

    /**
     * Settings associated with the current client instance
     */
    private static SessionSettings settings = new SessionSettings();

    /**
     * Null until settings with an active session are applied. Every reconnect method below does
     * nothing while it is null.
     */
    private static ScheduledLauncher reconnector = null;

    /**
     * Shows the login dialog if there are no current sessions of the client running.
     */
    private static void showLoginWindow() {
        if (!UserSession.isValid()) {
            // The frame exists only to carry the logo icon. getFrames includes it, so it is closed
            // along with the others.
            new Frame().setIconImage(BrandImages.getLogo());
            DialogUtil.closeFrames(Frame.getFrames());
            (new LoginDialog()).setVisible(true);
        }
    }

    /**
     * Returns the <code>SessionSettings</code> for the current client instance
     */
    public static SessionSettings getSettings() {
        return settings;
    }

    /**
     * Getter method to retrieve the <code>Theme</code> for the current client instance
     */
    public static Theme getTheme() {
        return theme;
    }

    /**
     * Resets the counter of the <code>{@link ScheduledLauncher}</code> and pauses it
     */
    public static void restartReconnect() {
        if (reconnector != null) {
            reconnector.resetCounter();
            reconnector.pause();
        }
    }

    /**
     * Increments the counter of the <code>{@link ScheduledLauncher}</code>
     */
    public static void haltReconnect() {
        if (reconnector != null) {
            reconnector.incrementCounter();
        }
    }

    public static void wakeReconnect() {
        if (reconnector != null) {
            reconnector.resume();
        }
    }

    /**
     * Resumes the <code>{@link ScheduledLauncher}</code> and logs it
     */
    public static void resumeReconnect() {
        if (reconnector != null) {
            Logger.log("1", "Resuming the temporarily suspended auto reconnection thread");
            reconnector.resume();
        }
    }

    /**
     * Applies changes to the <code>SessionSettings</code> to the current client instance. If the session is not active, the reconnection is stopped and, when the flag is set, the login window is shown to the user.
     *
     * @param _settings A reference to the <code>SessionSettings</code> which is to be associates with the current client instance
     * @param flag      True, if the login window is to be shown when no session is active
     */
    public static void applySettings(SessionSettings _settings, boolean flag) {

        boolean _flag = flag;

        if (_settings != null) {
            // The new settings replace the old ones even when no session is active.
            Session.settings = _settings;

            if (Session.settings.isSessionActive()) {
                if (reconnector != null) {
                    // A running launcher is reused with the new settings. A stopped one is
                    // replaced by a fresh instance.
                    if (reconnector.isRunning())
                        reconnector.setSettings(Session.settings);
                    else {
                        reconnector = null;
                        reconnector = new ScheduledLauncher(Session.settings);
                    }
                } else
                    reconnector = new ScheduledLauncher(Session.settings);
                // An active session never shows the login window, whatever the flag says.
                _flag = false;
            } else {
                if (reconnector != null) {
                    // Stopped, paused and dropped, so the next active session gets a new launcher.
                    reconnector.stop();
                    reconnector.pause();
                    reconnector = null;
                }
            }
        }

        // With null settings, only the flag decides whether the login window is shown.
        if (_flag)
            showLoginWindow();
    }

    /**
     * Setter method to associate the <code>Theme</code> specified by the argument with the current client instance
     *
     * @param theme A reference to the <code>Theme</code> which is to be associated with the current client instance. If the argument is <code>null</code>, no operation is performed
     */
    public static void setTheme(Theme theme) {
        if (theme != null)
            Session.theme = theme;
    }

    /**
     * Sets the background and the foreground colors of the current client instance to the supplied arguments
     */
    public static void setColors(Color background, Color foreground) {
        // This changes the shared theme object in place, so every holder of it sees the new
        // colors.
        theme.setBackground(background);
        theme.setForeground(foreground);
    }

    /**
     * Pauses the <code>{@link ScheduledLauncher}</code> and logs it
     */
    public static void suspendReconnect() {
        if (reconnector != null) {
            Logger.log("1", "Temporarily suspending the auto reconnection thread");
            reconnector.pause();
        }
    }

}
