package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Start and licence, and log in */
class LoginTest {

    private MainServer server;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset(server);
    }

    @Test
    void acceptingTheLicenceShowsTheLoginWindow() throws Exception {
        server = ClientHarness.startServer();
        LicenseDialog licence = ClientHarness.start(() -> Main.main(new String[0]));
        ClientHarness.waitFor(LoginDialog.class, w -> true);
        // Accepting the licence disposes its dialog rather than just hiding it.
        assertFalse(licence.isDisplayable());
    }

    @Test
    void loginOpensTheMainWindowAndTheServerPingIsAnswered() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        LoginDialog login = ClientHarness.login("ann", "secret");
        MainWindow main = ClientHarness.waitFor(MainWindow.class, w -> true);
        assertEquals("Welcome ann", main.getTitle());
        assertFalse(login.isDisplayable());
        assertTrue(UserSession.isValid());
        server.command("ping ann");
        ClientHarness.await(() -> server.received.contains("ann : <PONG>"));
    }

    @Test
    void wrongPasswordShowsTheServersAnswerAndKeepsTheWindow() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        LoginDialog login = ClientHarness.login("ann", "wrong");
        // The login window's first Label shows the server's rejection text.
        ClientHarness.await(() -> ClientHarness.find(login, Label.class).get(0).getText().equals("Invalid username or password"));
        assertTrue(login.isShowing());
        assertFalse(UserSession.isValid());
        for (Frame frame : Frame.getFrames())
            assertFalse(frame instanceof MainWindow && frame.isShowing());
    }

    @Test
    void blankPasswordSendsNothing() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        LoginDialog login = ClientHarness.login("ann", " ");
        // Flushes events queued by the login press before the message label is read.
        EventQueue.invokeAndWait(() -> { });
        assertEquals("Enter your username and password", ClientHarness.find(login, Label.class).get(0).getText());
        assertTrue(login.isShowing());
        // No socket was opened, so a blank password never reaches the server.
        assertEquals(null, ServerConfig.getSocket());
    }
}
