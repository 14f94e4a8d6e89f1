/*
 * Tests account creation from SignupFrame against MainServer. A successful signup opens the main
 * window, and the new account can log in later. A taken name or a broken form rule keeps the form
 * up with a message. A redirect sends the signup to a second server, and a bad region opens a
 * protocol error dialog. Aborting asks for confirmation before going back to the login window.
 * message reads the form's private message label by reflection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Sign up from the login window */
class SignupTest {

    /**
     * second is set only by the redirect test and reaches reset as null otherwise.
     */
    private MainServer server, second;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset(server, second);
        // The redirect is held in ServerConfig statics, so it is cleared for the next test.
        ServerConfig.setRedirectAddress(null);
        ServerConfig.setRedirectPort(-1);
    }

    private static String message(SignupFrame form) throws Exception {
        // messageLabel is private, so it is read by reflection.
        java.lang.reflect.Field label = SignupFrame.class.getDeclaredField("messageLabel");
        label.setAccessible(true);
        return ((Label) label.get(form)).getText();
    }

    @Test
    void newAccountOpensTheMainWindowAndThenLogsIn() throws Exception {
        server = ClientHarness.startServer();
        SignupFrame form = ClientHarness.openSignupForm("newbie", "ann@mail.example");
        ClientHarness.press(form, "Create Account", form);
        ClientHarness.waitFor(MainWindow.class, w -> w.getTitle().equals("Welcome newbie"));
        // The first request carries MC_RGNID=EU and the placeholder <NOT_SPECIFIED> for an empty
        // field.
        assertTrue(server.received.get(0).contains("MC_RGNID=EU"));
        assertTrue(server.received.get(0).contains("MC_OCCP=<NOT_SPECIFIED>"));

        // The client is reset while the server keeps running, so the login checks the account the
        // signup stored, with password pass1.
        ClientHarness.reset();
        ClientHarness.loginToMainWindow("newbie", "pass1");
    }

    @Test
    void takenNameIsRefusedAndTheFormStays() throws Exception {
        // The server already holds newbie.
        server = ClientHarness.startServer("newbie:other");
        SignupFrame form = ClientHarness.openSignupForm("newbie", "ann@mail.example");
        ClientHarness.press(form, "Create Account", form);
        assertEquals("Duplicate username exists", message(form));
        assertTrue(form.isShowing());
        // the placeholders put in for the empty optional fields are taken out again
        assertEquals("", ClientHarness.find(form, TextField.class).get(6).getText());
    }

    @Test
    void redirectResubmitsToTheNamedServer() throws Exception {
        second = ClientHarness.startServer();
        int secondPort = second.getPort();
        server = ClientHarness.startServer();
        // The first server answers with a redirect to the second one's address.
        server.setRedirect("127.0.0.1:" + secondPort);
        SignupFrame form = ClientHarness.openSignupForm("newbie", "ann@mail.example");
        ClientHarness.press(form, "Create Account", form);
        ClientHarness.waitFor(MainWindow.class, w -> w.getTitle().equals("Welcome newbie"));
        assertTrue(second.accounts.containsKey("newbie"));
        // The account is created only on the second server.
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    void missingParameterOpensTheErrorDialog() throws Exception {
        server = ClientHarness.startServer();
        SignupFrame form = ClientHarness.openSignupForm("newbie", "ann@mail.example");
        // An empty second entry in region leaves the request short of a parameter.
        form.region = new String[] {"Europe", ""};
        ClientHarness.press(form, "Create Account", form);
        ClientHarness.waitFor(ErrorDialog.class, w -> w.getTitle().equals("Fatal !!! Corrupt Protocol"));
        // The form is disposed when the error dialog opens.
        assertTrue(!form.isDisplayable());
    }

    @Test
    void abortAsksAndNoGoesBackToTheLoginWindow() throws Exception {
        server = ClientHarness.startServer();
        SignupFrame form = ClientHarness.openSignupForm("newbie", "ann@mail.example");
        // The press runs on a separate thread so this thread stays free to answer the confirm
        // dialog.
        new Thread(() -> {
            try {
                ClientHarness.press(form, "Abort Signup operation", form);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        ConfirmExitDialog confirm = ClientHarness.waitFor(ConfirmExitDialog.class, w -> true);
        for (java.awt.Button button : ClientHarness.find(confirm, java.awt.Button.class))
            if (button.getLabel().trim().equals("No"))
                EventQueue.invokeLater(() -> button.dispatchEvent(new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "No")));
        ClientHarness.waitFor(LoginDialog.class, w -> true);
        ClientHarness.await(() -> !form.isDisplayable());
    }

    @Test
    void formRulesStopTheRequest() throws Exception {
        server = ClientHarness.startServer();
        // The email has no @, so the first press stops at that rule.
        SignupFrame form = ClientHarness.openSignupForm("newbie", "ann.mail.example");
        ClientHarness.press(form, "Create Account", form);
        assertEquals("Not a valid email id", message(form));

        // By index, fields 1 and 2 hold the password and its confirmation, 3 a mandatory field and
        // 4 the email, as the messages below show.
        List<TextField> fields = ClientHarness.find(form, TextField.class);
        fields.get(4).setText("ann@mail.example");
        fields.get(2).setText("pass2");
        ClientHarness.press(form, "Create Account", form);
        assertEquals("Desired password and confirm password fields do not match.", message(form));

        // 16 characters, one over the limit of 15.
        fields.get(1).setText("p234567890123456");
        fields.get(2).setText("p234567890123456");
        ClientHarness.press(form, "Create Account", form);
        assertEquals("Password exceeds the maximum permissible limit of 15 characters", message(form));

        // A single space counts as empty for a mandatory field.
        fields.get(3).setText(" ");
        ClientHarness.press(form, "Create Account", form);
        assertEquals("Please fill in the mandatory fields", message(form));
        // No request reached the server for any refused press.
        assertTrue(server.received.isEmpty());
    }
}
