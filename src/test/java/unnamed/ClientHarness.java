package unnamed;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stub.MainServer;

/**
 * Joins a test to the client as a user does: the stand-in server on this machine, the login
 * window, and the windows that follow
 */
class ClientHarness {

    /**
     * Starts the stand-in server on a free port of this machine with the given "user:password"
     * accounts, and points the client's settings at it (and at a settings file of its own)
     */
    static MainServer startServer(String... accounts) throws Exception {
        MainServer server = new MainServer(0);
        for (String account : accounts)
            server.addAccount(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
        server.start();
        File settings = File.createTempFile("bracket", ".properties");
        settings.delete();
        settings.deleteOnExit();
        System.setProperty("bracket.settings", settings.getPath());
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * Ends what a test started, as a logout and the end of the program would: the windows, the
     * session, its reconnect, the server link and the stand-in servers
     */
    static void reset(MainServer... servers) throws Exception {
        for (Window window : Window.getWindows())
            window.dispose();
        Session.getSettings().setSessionActive(false);
        Session.applySettings(Session.getSettings(), false);
        UserSession.invalidate();
        ServerComm.init();
        for (MainServer server : servers)
            if (server != null)
                server.stop();
    }

    /** Waits up to 20 s for a showing window of the type that passes the check */
    static <T extends Window> T waitFor(Class<T> type, Predicate<T> check) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing() && check.test(type.cast(window)))
                    return type.cast(window);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Waits up to 10 s for the condition */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        if (!condition.getAsBoolean())
            throw new AssertionError("condition not met in time");
    }

    /** Every component of the type inside the container, in order */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(find((Container) child, type));
        }
        return found;
    }

    /** Presses the ActionButton of that label as a click does: the listener gets its event */
    static void press(Container container, String label, ActionListener listener) throws Exception {
        for (ActionButton button : find(container, ActionButton.class))
            if (button.getLabel().equals(label)) {
                EventQueue.invokeAndWait(() -> listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label)));
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /** Runs a start (Main's, or the example's) and accepts the licence it shows first */
    static LicenseDialog start(Runnable main) throws Exception {
        Thread start = new Thread(main);
        start.setDaemon(true);
        start.start();
        LicenseDialog licence = waitFor(LicenseDialog.class, w -> true);
        press(licence, "ACCEPT AGREEMENT", licence);
        return licence;
    }

    /** Starts the client as Main does, accepts the licence and logs in */
    static LoginDialog login(String username, String password) throws Exception {
        start(() -> Main.main(new String[0]));
        LoginDialog login = waitFor(LoginDialog.class, w -> true);
        List<TextField> fields = find(login, TextField.class);
        fields.get(0).setText(username);
        fields.get(1).setText(password);
        press(login, "Login", login);
        return login;
    }

    /**
     * Starts the client, opens the signup form from the login window's button and fills it in as
     * a user does, Europe chosen in the region picker behind "^ Load"
     */
    static SignupFrame openSignupForm(String username, String email) throws Exception {
        start(() -> Main.main(new String[0]));
        LoginDialog login = waitFor(LoginDialog.class, w -> true);
        press(login, "New user? Sign up", login);
        SignupFrame form = waitFor(SignupFrame.class, w -> true);
        EventQueue.invokeAndWait(() -> { });
        List<TextField> fields = find(form, TextField.class);
        String[] values = {username, "pass1", "pass1", "Ann Smith", email, "", "", "rex", ""};
        for (int i = 0; i < values.length; i++)
            fields.get(i).setText(values[i]);
        for (Label load : find(form, Label.class))
            if (load.getText().trim().equals("^ Load"))
                EventQueue.invokeLater(() -> load.dispatchEvent(new MouseEvent(load, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
        RegionPicker picker = waitFor(RegionPicker.class, w -> true);
        java.awt.List regions = find(picker, java.awt.List.class).get(0);
        Button select = find(picker, Button.class).get(0);
        EventQueue.invokeAndWait(() -> {
            regions.select(java.util.Arrays.asList(regions.getItems()).indexOf("Europe"));
            select.dispatchEvent(new ActionEvent(select, ActionEvent.ACTION_PERFORMED, "Select"));
        });
        await(() -> form.regionField.getText().equals("Europe"));
        return form;
    }

    /** Logs in and returns the main window that opens */
    static MainWindow loginToMainWindow(String username, String password) throws Exception {
        login(username, password);
        return waitFor(MainWindow.class, w -> w.getTitle().equals("Welcome " + username));
    }
}
