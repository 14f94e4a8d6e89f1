/*
 * Tests the client's personal web server end to end, after logging ann in against an in-process
 * MainServer, by writing raw HTTP/1.0 requests to its socket and by driving its settings tab. The
 * @BeforeAll method builds the shared static state: the server, a free port published as a system
 * property, and a temporary document root holding index.html saved in the session settings. It
 * does all this before the login that opens the main window. Tests that change the document root
 * or the services file put them back in finally blocks, so the shared state is restored for the
 * other tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import bracket.webservices.client.ErrorenousService;
import bracket.webservices.client.Service;
import stub.MainServer;

/** The personal web server and its settings tab, with ann logged in */
class WebTest {

    /**
     * Shared by every test: the server that handles login and records each message the client
     * sends, the HTTP port, and the document root.
     */
    private static MainServer server;
    private static int port;
    private static File root;

    @BeforeAll
    static void logInWithAPageInTheDocumentRoot() throws Exception {
        // an earlier test may have left a session, and its main window the web server with other
        // settings
        UserSession.invalidate();
        WebServerControl.reset();
        server = ClientHarness.startServer("ann:secret");
        root = Files.createTempDirectory("pw").toFile();
        Files.writeString(new File(root, "index.html").toPath(), "<p>hello</p>");
        // Port 0 lets the system pick a free port; the socket is closed at once so the web server
        // can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The port property and the saved root are both set before loginToMainWindow below.
        System.setProperty(WebServer.PORT_KEY, String.valueOf(port));
        new SessionSettings().set(PwService.DOC_ROOT_KEY, root.getPath());
        ClientHarness.loginToMainWindow("ann", "secret");
    }

    @AfterAll
    static void tearDown() throws Exception {
        ClientHarness.reset(server);
        System.clearProperty(WebServer.PORT_KEY);
        // Resets the web server again so a later test class does not inherit this class's port and
        // settings.
        WebServerControl.reset();
    }

    /** Sends a bare HTTP request to the web server and returns the whole answer */
    private static String fetch(String method, String path) throws IOException {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            // A 10 second read timeout makes a server that never answers fail the test instead of
            // blocking it.
            socket.setSoTimeout(10000);
            // HTTP/1.0 without keep-alive lets the server close after one answer, which is the end
            // of stream that readAllBytes waits for.
            socket.getOutputStream().write((method + " " + path + " HTTP/1.0\r\nHost: localhost\r\n\r\n").getBytes("UTF-8"));
            return new String(socket.getInputStream().readAllBytes(), "UTF-8");
        }
    }

    /** The first pushback the stand-in relay received, or null */
    private static String pushback() {
        // Copies the synchronized list before iterating, because the server's reader threads may
        // still be appending to it.
        for (String line : new java.util.ArrayList<>(server.received))
            if (line.startsWith("pushback : "))
                return line;
        return null;
    }

    @Test
    void afterLoginAFileOfTheDocumentRootIsServedOverHttp() throws Exception {
        String answer = fetch("GET", "/ann/pw/index.html");
        assertTrue(answer.startsWith("HTTP/1.0 200 OK"), answer);
        assertTrue(answer.contains("content-type:text/html"), answer);
        // The body comes right after the blank line that ends the headers.
        assertTrue(answer.endsWith("\r\n\r\n<p>hello</p>"), answer);
    }

    @Test
    void theSettingsTabSavesTheDocumentRootWhichServesAfterARestartAndABlankPathKeepsIt() throws Exception {
        Container panel = (Container) WindowManager.getMainFrame().getPage(WebServer.PAGE_NAME);
        TextField field = ClientHarness.find(panel, TextField.class).get(0);
        // A path of only spaces must not replace the saved root, which the next assertion checks.
        field.setText("   ");
        ClientHarness.press(panel, "Set root", (ActionListener) panel);
        assertEquals(root.getPath(), new SessionSettings().get(PwService.DOC_ROOT_KEY));

        File other = Files.createTempDirectory("pw").toFile();
        Files.writeString(new File(other, "other.html").toPath(), "<p>other</p>");
        field.setText(other.getPath());
        ClientHarness.press(panel, "Set root", (ActionListener) panel);
        try {
            // the program ends and starts again: licence, login, and the saved root is served
            ClientHarness.reset();
            WebServerControl.reset();
            ClientHarness.loginToMainWindow("ann", "secret");
            String answer = fetch("GET", "/ann/pw/other.html");
            assertTrue(answer.endsWith("\r\n\r\n<p>other</p>"), answer);
        } finally {
            // The page is looked up again because the restart built a new main frame, and the
            // earlier panel belongs to the old one.
            Container now = (Container) WindowManager.getMainFrame().getPage(WebServer.PAGE_NAME);
            ClientHarness.find(now, TextField.class).get(0).setText(root.getPath());
            ClientHarness.press(now, "Set root", (ActionListener) now);
        }
    }

    @Test
    void theUsersAddressListsTheServices() throws Exception {
        String list = fetch("GET", "/ann");
        assertTrue(list.startsWith("HTTP/1.0 200 OK\r\n"), list);
        assertTrue(list.contains(":" + port + "/ann/pw\">"), list);
        assertTrue(list.contains("<b>Running</b>"), list);
    }

    @Test
    void eachWrongRequestGetsItsPageAndCode() throws Exception {
        // Each case trips one check: "/" names no user, "bob" is not the logged-in user, "<shop>"
        // is no service and comes back HTML-escaped, and DELETE is not a handled method.
        assertTrue(fetch("GET", "/").startsWith("HTTP/1.0 400 Malformed service request"));
        assertTrue(fetch("GET", "/bob/pw/index.html").startsWith("HTTP/1.0 409 User Mismatch"));
        String unknown = fetch("GET", "/ann/<shop>/index.html");
        assertTrue(unknown.startsWith("HTTP/1.0 503 Unknown Service"), unknown);
        assertTrue(unknown.contains("&lt;shop&gt;"), unknown);
        String missing = fetch("GET", "/ann/pw/missing.html");
        assertTrue(missing.startsWith("HTTP/1.0 404 File Not Found"), missing);
        assertTrue(missing.contains("Non existent file : missing.html"), missing);
        assertTrue(fetch("DELETE", "/ann/pw/index.html").startsWith("HTTP/1.0 405 Not Implemented"));
        // a file outside the document root is refused even though it exists
        File outside = new File(root.getParentFile(), root.getName() + ".txt");
        Files.writeString(outside.toPath(), "secret");
        try {
            assertTrue(fetch("GET", "/ann/pw/../" + outside.getName()).startsWith("HTTP/1.0 403"));
        } finally {
            outside.delete();
        }
    }

    @Test
    void aServiceThatDoesNotLoadIsListedAsErrorenousAndStoringKeepsPwLoadable() throws Exception {
        File services = File.createTempFile("services", ".xml");
        services.deleteOnExit();
        // The first entry names a class that cannot be loaded; the second is the pw service.
        Files.writeString(services.toPath(), "<services><service main=\"no.such.Service\" mode=\"automatic\"><classpath/></service>"
                + "<service main=\"unnamed.PwService\" mode=\"automatic\"><classpath/></service></services>");
        System.setProperty(ServiceRegistry.SERVICES_FILE_KEY, services.getPath());
        try {
            WebServerControl.reset();
            // Restarts with the services file named by the property just set, so the listing shows
            // the failed entry and its Stopped state.
            WebServerControl.setActive(true);
            String list = fetch("GET", "/ann");
            assertTrue(list.contains("no.such.Service <Instantiation Error>"), list);
            assertTrue(list.contains("<b>Stopped</b>"), list);

            ServicesConfigFileParser_DOM parser = new ServicesConfigFileParser_DOM();
            // After storing, the file parses back to only the pw service, while the live registry
            // still holds the ErrorenousService first.
            parser.store(ServiceRegistry.getInstance().getServices(), services.getPath());
            Service[] stored = parser.parse(services.getPath());
            assertEquals(1, stored.length);
            assertTrue(stored[0] instanceof PwService, String.valueOf(stored[0]));
            assertTrue(ServiceRegistry.getInstance().getServices()[0] instanceof ErrorenousService);
        } finally {
            System.clearProperty(ServiceRegistry.SERVICES_FILE_KEY);
            WebServerControl.reset();
            // With the property cleared, this restart returns the registry to its usual services
            // for the remaining tests.
            WebServerControl.setActive(true);
        }
    }

    @Test
    void aRelayedRequestIsAnsweredWithAPushbackPostToTheRelay() throws Exception {
        // The pushback arrives on a server reader thread, so await polls the received list until
        // it appears.
        server.command("relay ann /ann/pw/index.html");
        ClientHarness.await(() -> pushback() != null);
        String pushback = pushback();
        // (?s) lets .* run across line ends; the digits after key and id vary from run to run.
        assertTrue(pushback.matches("(?s)pushback : POST /relay\\?_rrqt=key\\d+&_httppid=id\\d+ HTTP/1.0\r\n.*"), pushback);
        assertTrue(pushback.contains("\r\n_rqsts:200\r\n"), pushback);
        assertTrue(pushback.endsWith("\r\n\r\n<p>hello</p>"), pushback);
    }

    @Test
    void aRequestWithoutPathInfoTurnsIntoAConnectionCarryingItsParameterValues() throws Exception {
        HashMap parameters = new HashMap();
        parameters.put("name", new String[] {"ann"});
        // There is no path info, so the URL ends at "/", and each parameter becomes a request
        // property holding its first value: name {"ann"} gives "ann".
        java.net.URLConnection connection = new bracket.webservices.client.ServiceRequest(bracket.webservices.client.ServiceRequest.CHANNEL_SOCKET, null, parameters, new HashMap(), null, new HashMap(), "127.0.0.1").toURLConnection("http", "127.0.0.1", port);
        assertEquals("http://127.0.0.1:" + port + "/", connection.getURL().toString());
        assertEquals("ann", connection.getRequestProperty("name"));
    }

    @Test
    void anInvalidSessionIsDroppedWhenItsRequestIsDisposed() {
        HashMap sessions = new HashMap();
        HashMap attributes = new HashMap();
        attributes.put(bracket.webservices.client.ServiceRequest.SERVICE, "pw");
        // The sessions map passed in is the store the request uses, so its contents after dispose
        // show whether the invalidated session was dropped.
        bracket.webservices.client.ServiceRequest request = new bracket.webservices.client.ServiceRequest(bracket.webservices.client.ServiceRequest.CHANNEL_SOCKET, null, null, attributes, null, sessions, "127.0.0.1");
        request.getSession(true).invalidate();
        request.dispose();
        assertTrue(sessions.isEmpty(), String.valueOf(sessions));
    }
}
