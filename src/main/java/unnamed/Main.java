package unnamed;

import java.awt.Frame;

/**
 * Starts the client: the licence agreement first; when it is accepted, the settings are applied,
 * which shows the login window
 */
public class Main {

    public static void main(String[] args) {
        new LicenseDialog(new Frame()).setVisible(true);
        Session.applySettings(new SessionSettings(), true);
    }
}
