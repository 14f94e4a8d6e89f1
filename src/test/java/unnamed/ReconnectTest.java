/*
 * Tests that the client reconnects and logs in again after its MainServer stops, and that an open
 * SignupFrame holds the reconnect back until the form closes. The reconnect tests stop the server
 * and restart it on the same port through restartServer. A third test checks that the sleep
 * countdown ends by iconifying the main window and showing the settings window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Reconnect of an active session, and the sleep countdown */
class ReconnectTest {

    private MainServer server;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset(server);
    }

    /** Starts the stand-in again on the port the client knows, with ann's account */
    private void restartServer(int port) throws Exception {
        server = new MainServer(port);
        // Ann's account is added before start, so the login that follows a reconnect can succeed.
        server.addAccount("ann", "pass1");
        server.start();
    }

    @Test
    void droppedLinkOfASignedUpSessionIsReconnectedAndLoggedInAgain() throws Exception {
        // A 100 ms reconnect interval keeps the waits in these tests short.
        System.setProperty("reconnect.interval", "100");
        server = ClientHarness.startServer();
        int port = server.getPort();
        SignupFrame form = ClientHarness.openSignupForm("ann", "ann@mail.example");
        ClientHarness.press(form, "Create Account", form);
        ClientHarness.waitFor(MainWindow.class, w -> w.getTitle().equals("Welcome ann"));
        server.stop();
        // Waiting until the router stops reading ensures the link really dropped before the server
        // comes back.
        ClientHarness.await(() -> !MessageRouter.isReading());

        restartServer(port);
        // Ann shows in server.clients only after the client has reconnected and logged in again.
        ClientHarness.await(() -> server.clients.containsKey("ann"));
        ClientHarness.await(MessageRouter::isReading);
    }

    @Test
    void signupFormHoldsTheReconnectWhileItIsOpen() throws Exception {
        System.setProperty("reconnect.interval", "100");
        server = ClientHarness.startServer("ann:pass1");
        int port = server.getPort();
        ClientHarness.loginToMainWindow("ann", "pass1");
        SignupFrame form = new SignupFrame();
        form.setVisible(true);
        ClientHarness.waitFor(SignupFrame.class, w -> true);
        // An empty invokeAndWait lets the event queue finish the form's pending events before the
        // server stops.
        java.awt.EventQueue.invokeAndWait(() -> { });
        server.stop();
        restartServer(port);
        // 600 ms spans six reconnect intervals; an empty received list shows that nothing reached
        // the new server while the form was open.
        Thread.sleep(600);
        assertTrue(server.received.isEmpty());

        // Closing the form releases the reconnect that was held back.
        form.closeWindow(true);
        ClientHarness.await(() -> server.clients.containsKey("ann"));
    }

    @Test
    void sleepCountdownWarnsThenShowsTheSettingsWindow() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        MainWindow main = ClientHarness.loginToMainWindow("ann", "secret");
        // 30 s of 35 s have passed: the next 10 s step warns and ends the countdown
        SleepTimer.startSleep(30000, 35000);
        ClientHarness.waitFor(SettingsWindow.class, w -> true);
        // The main window is minimised when the countdown ends.
        assertEquals(Frame.ICONIFIED, main.getExtendedState());
        assertTrue(DelayedShutdownThread.finished);
    }
}
