package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
 * The client's main window: the banner, a tab header with one page a tab, and the traffic totals
 */
public class MainWindow extends Frame {

    private final CardLayout cards = new CardLayout();
    private final Panel pages = new Panel(cards);
    private final Hashtable pageNames = new Hashtable();
    private final Label traffic = new Label();
    private final TabHost tabs = new TabHost(event -> cards.show(pages, event.getActionCommand()));
    private long incomingBytes = 0;
    private long outgoingBytes = 0;

    public MainWindow(String title, String type, String aid, String apl, String serverVersion, String availableSpace) {
        super(title);
        // Wide enough for the tab header beside a remote session's table (SessionPanel, 695 px)
        setSize(800, 480);
        setLayout(new BorderLayout());
        setBackground(Session.getTheme().getBackground());
        setIconImage(BrandImages.getLogo());
        BannerCanvas banner = new BannerCanvas(new Dimension(640, 75));
        // The banner repaints once the default image has loaded.
        banner.prepareImage(BrandImages.getBrandImage(), banner);
        add(banner, BorderLayout.NORTH);
        add(tabs, BorderLayout.WEST);
        add(pages, BorderLayout.CENTER);
        add(traffic, BorderLayout.SOUTH);
        showTraffic();
        addPage("Transfers", new TransfersPage());
        ActionButton joinRoom = new ActionButton("Join room");
        joinRoom.addActionListener(event -> new RoomSelectDialog(this).setVisible(true));
        Panel rooms = new Panel(new java.awt.FlowLayout());
        rooms.add(joinRoom);
        addPage("Rooms", rooms);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                dispose();
            }
        });
        WindowManager.setMainFrame(this);
        MessageRouter.start();
        // A new session, from login or signup, is kept connected from now on.
        Session.getSettings().setSessionActive(true);
        Session.applySettings(Session.getSettings(), false);
        WebServer.start(this);
        if (Session.getSettings().get("sleep.after") != null)
            SleepTimer.startSleep(0, Long.parseLong(Session.getSettings().get("sleep.after")));
    }

    /**
     * Adds a page under a tab of the given name, or replaces the page of that name
     */
    public void addPage(String name, Component page) {
        removePage(name);
        try {
            tabs.getItemPanel().addItem(new TabCell(name, tabs.getItemPanel()));
        } catch (TabCellException e) {
            Logger.log("3", "Error !!! Tab not added : ", e);
            return;
        }
        pageNames.put(name, page);
        pages.add(page, name);
        validate();
        if (tabs.getSelectedCell() == null)
            showPage(name);
    }

    public void removePage(String name) {
        Component page = (Component) pageNames.remove(name);
        if (page != null) {
            tabs.getItemPanel().removeItem(tabs.getItemPanel().findItem(name, true));
            pages.remove(page);
            validate();
            // The card layout shows another page when the shown one goes: its tab is marked
            for (Object other : pageNames.keySet())
                if (((Component) pageNames.get(other)).isVisible())
                    showPage((String) other);
        }
    }

    public Component getPage(String name) {
        return (Component) pageNames.get(name);
    }

    /**
     * Removes the page of the remote session with the given id
     */
    public void closeSession(long id) {
        removePage(RemoteSessionManager.getPageName(id));
    }

    /**
     * Selects the page's tab, which shows the page
     */
    public void showPage(String name) {
        TabCell cell = tabs.getItemPanel().findItem(name, true);
        if (cell != null)
            tabs.selectCell(cell);
    }

    public synchronized void addIncomingBytes(long size) {
        incomingBytes += size;
        showTraffic();
    }

    public synchronized void addOutgoingBytes(long size) {
        outgoingBytes += size;
        showTraffic();
    }

    public long getIncomingBytes() {
        return incomingBytes;
    }

    private void showTraffic() {
        traffic.setText(new StringBuffer(" Received : ").append(incomingBytes).append(" bytes    Sent : ").append(outgoingBytes).append(" bytes").toString());
    }
}
