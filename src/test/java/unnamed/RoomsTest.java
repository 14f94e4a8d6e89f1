/*
 * Tests joining public rooms through RoomSelectDialog and how room messages appear in a room's
 * MessageAreaLimiter. openDialog builds the dialog on the event thread with its room list loaded,
 * and select picks a tree node by a mouse press. joined combines both with the Join room button
 * and returns the area of the new page. The tests cover the refusals (no selection, a region, a
 * room already joined, a room past the limit), sender labels and colours, and the clearing of an
 * area that grows too tall. field reads private label fields by reflection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stub.MainServer;

/** Joining a room, and room messages */
class RoomsTest {

    private MainServer server;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset(server);
    }

    @Test
    void joinFromTheRoomDialogOpensTheRoomPage() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        MainWindow main = ClientHarness.loginToMainWindow("ann", "secret");
        // The Rooms page is shown on the event thread before its button is looked up and clicked.
        EventQueue.invokeAndWait(() -> main.showPage("Rooms"));
        // The first ActionButton labelled Join room on the main window opens the dialog.
        click(ClientHarness.find(main, ActionButton.class).stream().filter(b -> b.getLabel().equals("Join room")).findFirst().get());
        RoomSelectDialog dialog = ClientHarness.waitFor(RoomSelectDialog.class, d -> true);
        // "Done" in the status label marks the room list as loaded, which has to happen before a
        // node can be selected.
        ClientHarness.await(() -> dialog.statusLabel.getText().equals("Done"));
        // The node is chosen by its name, Tokyo, while the page is keyed Asia/Tokyo.
        select(dialog, "Tokyo");
        ClientHarness.press(dialog, "Join room", dialog);
        ClientHarness.await(() -> main.getPage("Asia/Tokyo") != null);
        assertFalse(dialog.isDisplayable());
        assertTrue(WindowManager.isAlreadyJoined("Asia/Tokyo"));
    }

    @Test
    void aLineSaidInTheRoomShowsBehindItsSendersLabel() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        ClientHarness.loginToMainWindow("ann", "secret");
        MessageAreaLimiter area = joined("Asia/Tokyo");
        // Bob's line comes first, then ann's own line.
        server.command("say Asia/Tokyo bob hello there");
        server.command("say Asia/Tokyo ann hi bob");
        ClientHarness.await(() -> ClientHarness.find(area, TitledLabel.class).size() == 2);
        List<TitledLabel> labels = ClientHarness.find(area, TitledLabel.class);
        List<MessageText> texts = ClientHarness.find(area, MessageText.class);
        // Each label shows the sender between a leading space and " : ".
        assertEquals(" bob : ", field(labels.get(0), "labelText"));
        assertEquals("hello there", texts.get(0).getText());
        // Another sender's label takes the area's message colour, while ann's own label is black.
        assertEquals(area.getMessageColor(), field(labels.get(0), "textColor"));
        assertEquals(" ann : ", field(labels.get(1), "labelText"));
        assertEquals(Color.black, field(labels.get(1), "textColor"));
    }

    @Test
    void joinWithNothingOrARegionSelectedIsRefused() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        ClientHarness.loginToMainWindow("ann", "secret");
        RoomSelectDialog dialog = openDialog();
        ClientHarness.press(dialog, "Join room", dialog);
        assertEquals("Please select a room", dialog.statusLabel.getText());
        // A region node such as Asia is refused the same way as no selection.
        select(dialog, "Asia");
        // The status is cleared so the next assertion shows the message was set again.
        dialog.statusLabel.setText("");
        ClientHarness.press(dialog, "Join room", dialog);
        assertEquals("Please select a room", dialog.statusLabel.getText());
        assertTrue(dialog.isDisplayable());
        // Neither refused press sent a join request.
        assertFalse(server.received.stream().anyMatch(m -> m.contains(RequestSender.JOIN_ROOM)));
    }

    @Test
    void aRoomAlreadyJoinedAndRoomsPastTheLimitAreRefused() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        ClientHarness.loginToMainWindow("ann", "secret");
        joined("Asia/Tokyo");
        RoomSelectDialog dialog = openDialog();
        select(dialog, "Tokyo");
        ClientHarness.press(dialog, "Join room", dialog);
        // The refusal quotes the node name, not the key.
        assertEquals("You are already in room 'Tokyo'", dialog.statusLabel.getText());
        assertTrue(dialog.isDisplayable());

        // London and Paris bring the total to three joined rooms.
        joined("Europe/London");
        joined("Europe/Paris");
        dialog = openDialog();
        select(dialog, "Delhi");
        ClientHarness.press(dialog, "Join room", dialog);
        assertEquals("Max allowed simultaneous public rooms already active", dialog.statusLabel.getText());
        assertTrue(dialog.isDisplayable());
        // Three join requests (Tokyo, London, Paris) reached the server; the repeated Tokyo and
        // Delhi never went out.
        assertEquals(3, server.received.stream().filter(m -> m.contains(RequestSender.JOIN_ROOM)).count());
    }

    @Test
    void anAreaPastItsHeightLimitIsClearedWithItsNotice() throws Exception {
        server = ClientHarness.startServer("ann:secret");
        ClientHarness.loginToMainWindow("ann", "secret");
        MessageAreaLimiter area = joined("Asia/Tokyo");
        // Each line is about 10,000 characters: " word" is 5 characters, times 2000.
        String words = " word".repeat(2000);
        // Forty such lines push the area past its height limit.
        for (int i = 0; i < 40; i++)
            server.command("say Asia/Tokyo bob " + i + words);
        // Waiting for the line that starts with "39 ", the last one sent, means every line has
        // been handled.
        ClientHarness.await(() -> ClientHarness.find(area, TitledLabel.class).size() > 0
                && ClientHarness.find(area, MessageText.class).stream().anyMatch(t -> t.getText().startsWith("39 ")));
        List<MessageText> texts = ClientHarness.find(area, MessageText.class);
        // After clearing, the area begins with its notice and holds fewer than the 40 lines sent.
        assertTrue(texts.get(0).getText().startsWith("FYI. The message area has been cleared"));
        assertTrue(texts.size() < 40);
        assertTrue(area.getPreferredSize().height < 28000);
    }

    /** Opens the room dialog of the main window, with its room list loaded, without showing it */
    private static RoomSelectDialog openDialog() throws Exception {
        RoomSelectDialog[] dialog = new RoomSelectDialog[1];
        // Built on the event thread and never shown; pack makes the dialog displayable.
        EventQueue.invokeAndWait(() -> {
            dialog[0] = new RoomSelectDialog(WindowManager.getMainFrame());
            dialog[0].pack();
            try {
                // The list from buildRoomList is added by hand, and a RoomLoadException fails the
                // test.
                dialog[0].roomsHolder.add(dialog[0].buildRoomList().getView());
            } catch (RoomLoadException e) {
                throw new AssertionError(e);
            }
        });
        return dialog[0];
    }

    /** Joins the room of that key through the room dialog and returns its area once its page opened */
    private static MessageAreaLimiter joined(String key) throws Exception {
        RoomSelectDialog dialog = openDialog();
        // The node name is the part after the slash, so Asia/Tokyo selects Tokyo.
        select(dialog, key.substring(key.indexOf('/') + 1));
        ClientHarness.press(dialog, "Join room", dialog);
        ClientHarness.await(() -> WindowManager.getMainFrame().getPage(key) != null);
        // The page is searched as a Container, and its first MessageAreaLimiter is the room's
        // area.
        return ClientHarness.find((Container) WindowManager.getMainFrame().getPage(key), MessageAreaLimiter.class).get(0);
    }

    /** Selects the node of that name as a press on it does */
    private static void select(RoomSelectDialog dialog, String name) throws Exception {
        // Searches every ExpandableNode in the dialog; a name that matches none fails the test.
        for (ExpandableNode node : ClientHarness.find(dialog, ExpandableNode.class))
            if (node.getNodeName().equals(name)) {
                Component label = node.getComponent();
                // A press with click count 1 is dispatched to the node's label on the event
                // thread.
                EventQueue.invokeAndWait(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
                return;
            }
        throw new AssertionError("no node " + name);
    }

    /** Clicks the button as the mouse does, through the event queue */
    private static void click(Component button) {
        // Press and release are posted rather than dispatched, so they run in order on the event
        // thread after this returns, and nothing here waits for them.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
