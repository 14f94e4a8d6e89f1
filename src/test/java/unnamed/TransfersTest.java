/*
 * Tests the transfer list as driven by TransferManager's static calls and shown on the Transfers
 * page of one main window opened for the whole class. Each test adds transfers and moves their
 * byte counts and states. It reads the page's AWT List through rowCount and row, which first let
 * the event thread show pending changes. clearTransfers empties everything between tests, and the
 * last test saves the queue file, reads it back, and checks that an unreadable file is refused.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Label;
import java.awt.List;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Transfers through TransferManager's calls, their limit, and their file */
class TransfersTest {

    /**
     * Static because one server and one page serve every test, set up once in openTransfersPage.
     */
    private static MainServer server;
    private static List rows;

    @BeforeAll
    static void openTransfersPage() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        MainWindow main = ClientHarness.loginToMainWindow("ann", "secret");
        // The page's first java.awt.List holds one line per transfer.
        rows = ClientHarness.find((TransfersPage) main.getPage("Transfers"), List.class).get(0);
    }

    @AfterEach
    void clearTransfers() throws Exception {
        // Running transfers are stopped before the reset and clear, and the saved file is deleted,
        // so each test starts with no transfers.
        TransferManager.stopAll();
        TransferManager.reset();
        TransferManager.clearAll();
        TransferQueue.getFile().delete();
    }

    @AfterAll
    static void tearDown() throws Exception {
        ClientHarness.reset(server);
    }

    /** The number of rows once the page has shown all changes so far (it shows them on the event thread) */
    private static int rowCount() {
        try {
            // An empty task run with invokeAndWait returns only after all earlier queued updates
            // have run.
            EventQueue.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return rows.getItemCount();
    }

    private static String row(int index) {
        // A missing row reads as "", so matches and contains fail instead of throwing.
        return (index < rowCount()) ? rows.getItem(index) : "";
    }

    private static boolean shows(TransfersPage page, String text) {
        for (Label label : ClientHarness.find(page, Label.class))
            if (label.getText().equals(text))
                return true;
        return false;
    }

    @Test
    void transferManagerCallsShowOnTheTransfersPageAndStartAllRunsThem() throws Exception {
        TransfersPage page = WindowManager.getTransfersPage();
        long report = TransferManager.createTransfer("peer1", "Bob", "report.pdf", "downloads", null, "Download file", true);
        long notes = TransferManager.createTransfer("peer2", "carol", "notes.txt", "documents", null, "Upload", true);
        CountDownLatch done = new CountDownLatch(1);
        TransferManager.registerCallback(report, done::countDown);
        TransferManager.setTotalBytes(1000, report);
        TransferManager.setTransferredBytes(500, report);
        assertEquals(2, rowCount());
        // 500 of 1000 shows as 50%, and the peer name Bob shows lower-case as bob.
        assertTrue(row(0).matches("report\\.pdf +bob +Download file +Inactive +50% of 1000 bytes"), row(0));

        TransferManager.startAll();
        // notes has no sizes set, so it shows "0 bytes".
        ClientHarness.await(() -> row(1).matches("notes\\.txt +carol +Upload +Active +0 bytes"));
        // Two transfers run under the default limit of 10.
        assertTrue(shows(page, " 2 of 10 transfers run"));

        TransferManager.setState("Done", report);
        // Setting Done fires the callback registered for report.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A finished transfer leaves the active set, but its row stays.
        ClientHarness.await(() -> !TransferQueue.getActive().contains(report));
        assertTrue(row(0).contains(" Done "));

        // Removal drops both the row and the queue entry.
        TransferManager.removeTransfer(notes);
        assertEquals(1, rowCount());
        assertEquals(null, TransferQueue.find(notes));
        TransferManager.stopAll();
        assertTrue(shows(page, "Transfers paused, timer running"));
    }

    @Test
    void aBadLimitKeepsTheOldOneAndTheWorkerRunsNoMoreThanTheLimit() throws Exception {
        // With 3 running, the limits 2, 11 and -1 are each refused and the limit stays 10; 5 is
        // accepted.
        TransferManager.setCount(3);
        TransferManager.setMax(2);
        TransferManager.setMax(11);
        TransferManager.setMax(-1);
        assertEquals(10, TransferManager.getMax());
        TransferManager.setMax(5);
        assertTrue(shows(WindowManager.getTransfersPage(), " 3 of 5 transfers run"));

        TransferManager.setCount(0);
        // A limit of 1 lets the worker run only one of the two transfers below.
        TransferManager.setMax(1);
        long first = TransferManager.createTransfer("peer1", "bob", "a.txt", "downloads", null, "Download file", true);
        long second = TransferManager.createTransfer("peer1", "bob", "b.txt", "documents", null, "Download file", true);
        TransferManager.startAll();
        ClientHarness.await(() -> row(0).contains(" Active "));
        assertTrue(row(1).contains(" Inactive "));
        // The count follows the number of running transfers.
        assertEquals(1, TransferManager.getCount());

        TransferManager.setState("Done", first);
        // Finishing the first transfer frees the slot for the second.
        ClientHarness.await(() -> row(1).contains(" Active "));
        assertTrue(TransferQueue.getActive().contains(second));
    }

    @Test
    void transfersAreReadBackAndAnUnreadableFileIsRefused() throws Exception {
        // The temporary file is deleted so the settings path does not exist yet; it reaches the
        // client through bracket.settings before applySettings.
        File settings = File.createTempFile("bracket", ".properties");
        settings.delete();
        System.setProperty("bracket.settings", settings.getPath());
        Session.applySettings(new SessionSettings(), false);
        // The last argument differs: true for report, false for notes, and after the load only
        // report is in the active set.
        long report = TransferManager.createTransfer("peer1", "bob", "report.pdf", "downloads", "from bob", "Download file", true);
        long notes = TransferManager.createTransfer("peer2", "carol", "notes.txt", "documents", null, "Upload", false);
        TransferManager.setTotalBytes(1000, report);
        TransferManager.setTransferredBytes(400, report);
        TransferQueue.save();
        // The saved bytes are kept so the file can be rewritten after the reset.
        byte[] saved = Files.readAllBytes(TransferQueue.getFile().toPath());

        // resetAndSave empties the queue, so find no longer returns report.
        TransferQueue.resetAndSave();
        assertEquals(null, TransferQueue.find(report));
        Files.write(TransferQueue.getFile().toPath(), saved);
        TransferQueue.load();
        DownloadStatus ds = TransferQueue.find(report);
        assertEquals("report.pdf", ds.getFileName());
        assertEquals(400, ds.getTransferredBytes());
        assertEquals(1000, ds.getTotalBytes());
        assertEquals("Upload", TransferQueue.find(notes).getTransferType());
        assertTrue(TransferQueue.getActive().contains(report));
        assertFalse(TransferQueue.getActive().contains(notes));

        // Text that is not a transfer file.
        Files.write(TransferQueue.getFile().toPath(), "not transfers".getBytes());
        assertThrows(ProtocolException.class, TransferQueue::load);
        // The failed load leaves the transfers loaded before it in place.
        assertEquals(ds, TransferQueue.find(report));
    }
}
