package unnamed;

import java.awt.Frame;
import java.awt.Window;
import java.util.Hashtable;

/**
 * Knows the client's main window and what it shows
 */
public class WindowManager {

    private static MainWindow mainFrame = null;

    static void setMainFrame(MainWindow frame) {
        mainFrame = frame;
        rooms.clear();
    }

    /**
     * The most public chat rooms open at once
     */
    static final int MAX_PUBLIC_ROOMS = 3;

    /**
     * The message areas of the rooms joined in the main window, by room key
     */
    private static final Hashtable rooms = new Hashtable();

    public static boolean isAlreadyJoined(String roomKey) {
        return rooms.containsKey(roomKey);
    }

    public static boolean isMaxPublicRoomsReached() {
        return rooms.size() >= MAX_PUBLIC_ROOMS;
    }

    static void addRoom(String roomKey, MessageAreaLimiter area) {
        rooms.put(roomKey, area);
    }

    /**
     * The message area of a joined room, null for a room not joined
     */
    static MessageAreaLimiter getRoom(String roomKey) {
        return (MessageAreaLimiter) rooms.get(roomKey);
    }

    public static MainWindow getMainFrame() {
        return mainFrame;
    }

    /**
     * True while the main window is open
     */
    public static boolean isMainWindowOpen() {
        return mainFrame != null && mainFrame.isDisplayable();
    }

    /**
     * The transfers page of the main window, null while there is no main window
     */
    public static TransfersPage getTransfersPage() {
        return (mainFrame == null) ? null : (TransfersPage) mainFrame.getPage("Transfers");
    }

    /**
     * What shows the count of transfers against their limit: the transfers page
     */
    public static TransferLimitListener getLimits() {
        return getTransfersPage();
    }

    public static void minimizeAll() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isShowing())
                frames[i].setExtendedState(Frame.ICONIFIED);
    }

    private static final java.util.Vector pending = new java.util.Vector();

    /**
     * Keeps a window that is to show while the client sleeps; it shows when the client wakes
     */
    public static void showWhenAwake(Window window) {
        pending.addElement(window);
    }

    static void showPending() {
        while (!pending.isEmpty()) {
            Window window = (Window) pending.remove(0);
            window.setVisible(true);
            window.toFront();
        }
    }
}
