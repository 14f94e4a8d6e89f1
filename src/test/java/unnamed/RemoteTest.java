/*
 * Tests the remote-terminal flow. The MainServer registers host h1 and asks ann for credentials,
 * and the LoginFrame that opens forwards them to h1 on Send. A blank password keeps the window
 * open and sends nothing. A grant opens a SessionPanel page whose counters follow data sent by the
 * server, and Terminate session removes the page and tells h1. A refusal shows the host's message
 * in a dialog. sendCredentials drives the shared first steps, and cell reads one column of the
 * panel's first row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Label;
import java.awt.TextField;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Remote terminal credentials, and the remote session panel */
class RemoteTest {

    private MainServer server;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset(server);
    }

    /** Logs ann in, lets host h1 ask her for credentials and sends them from its window */
    private MainWindow sendCredentials(String username, String password) throws Exception {
        server = ClientHarness.startServer("ann:secret");
        MainWindow main = ClientHarness.loginToMainWindow("ann", "secret");
        // h1 accepts bob/pw and grants the role Monitor with scheme 3, which the session panel
        // shows after a grant.
        server.command("hostcred h1 bob pw Monitor 3");
        server.command("askcreds ann h1");
        // The window is picked by its title, which names the host in quotes.
        LoginFrame frame = ClientHarness.waitFor(LoginFrame.class, w -> w.getTitle().contains("'h1'"));
        // In the order find returns them, field 0 is the username and field 1 the password.
        List<TextField> fields = ClientHarness.find(frame, TextField.class);
        fields.get(0).setText(username);
        fields.get(1).setText(password);
        ClientHarness.press(frame, "Send", frame);
        return main;
    }

    private static String cell(SessionPanel panel, String key) {
        return panel.table.getItem(0).getColumn(key).getText();
    }

    @Test
    void sendForwardsTheCredentialsToTheHostAndABlankFieldKeepsTheWindow() throws Exception {
        // With the password blank, the first Send sends nothing and the window stays open.
        sendCredentials("bob", "");
        LoginFrame frame = ClientHarness.waitFor(LoginFrame.class, w -> true);
        assertEquals("Username and password required by host 'h1' to grant access", frame.getTitle());

        ClientHarness.find(frame, TextField.class).get(1).setText("pw");
        ClientHarness.press(frame, "Send", frame);
        // The server logs the forwarded request under ann's name, addressed to h1.
        ClientHarness.await(() -> server.received.contains("ann : Request RSPCTS_UAPPFPPA from ann to h1 {Username=bob}"));
        assertTrue(!frame.isDisplayable());
        // Exactly one such request shows that the blank first Send sent nothing.
        assertEquals(1, server.received.stream().filter(line -> line.contains("RSPCTS_UAPPFPPA")).count());
    }

    @Test
    void grantShowsTheSessionDataMovesItsCountersAndTerminateRemovesIt() throws Exception {
        MainWindow main = sendCredentials("bob", "pw");
        // The page opens asynchronously after h1 grants access.
        ClientHarness.await(() -> main.getPage("Remote session 1") != null);
        SessionPanel panel = (SessionPanel) main.getPage("Remote session 1");
        assertEquals("Connected", cell(panel, "state"));
        assertEquals("0", cell(panel, "incoming"));
        assertEquals("Monitor", cell(panel, "role"));
        assertEquals("3", cell(panel, "encryptionscheme"));
        // the last column ends inside the main window as it opens
        ColumnHeader last = panel.table.getItem(0).getColumn("encryptionscheme");
        // getLocationOnScreen throws on a component that is not showing, so the test waits for the
        // column to show first.
        ClientHarness.await(last::isShowing);
        assertTrue(last.getLocationOnScreen().x + last.getWidth() <= main.getLocationOnScreen().x + main.getWidth());

        server.command("data ann hello");
        // "hello" is 5 bytes, so both the cell and the window's total read 5.
        ClientHarness.await(() -> cell(panel, "incoming").equals("5"));
        assertEquals(5, main.getIncomingBytes());

        ClientHarness.press(panel, "Terminate session", panel);
        // The page is already gone when press returns.
        assertNull(main.getPage("Remote session 1"));
        // the header marks the tab of the page that shows now
        assertTrue(main.getPage(ClientHarness.find(main, TabHost.class).get(0).getSelectedCell().getCellId()).isVisible());
        // The terminate request names session 1 in its SESSION_ID parameter.
        ClientHarness.await(() -> server.received.stream().anyMatch(line -> line.startsWith("ann : Request RSPCTS_SSNTRMNT from ann to h1") && line.contains("SESSION_ID=1")));
    }

    @Test
    void wrongCredentialsShowTheHostsRefusal() throws Exception {
        MainWindow main = sendCredentials("bob", "wrong");
        Dialog refusal = ClientHarness.waitFor(Dialog.class, w -> w.getTitle().equals("Access refused by host 'h1'"));
        // The label carries the host's refusal text.
        assertEquals("Invalid username or password for host h1", ClientHarness.find(refusal, Label.class).get(0).getText());
        assertNull(main.getPage("Remote session 1"));
    }
}
