package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The README's example: opens windows with parts of the client that no screen of the program
 * shows on its own.
 */
public class Example {

    public static void main(String[] args) {
        // The licence first, as every start: the controls show only once it is accepted
        Main.main(args);
        showControls();
        showTransfers();
    }

    /**
     * Once the user has logged in, drives the transfers as the transfer code would, against the
     * main window's transfers page: three transfers come and make progress, a limit above 10 is
     * refused (alert sound) and a limit of 2 kept, startAll runs two of them, the done one makes
     * room for the third, which is then removed, and stopAll pauses the rest. The transfers are
     * saved beside the settings file and shown again at the next start.
     */
    static void showTransfers() {
        ThreadManager.execute(new Runnable() {
            public void run() {
                try {
                    while (!WindowManager.isMainWindowOpen())
                        Thread.sleep(500);
                    WindowManager.getMainFrame().showPage("Transfers");
                    long report = TransferManager.createTransfer("peer1", "bob", "report.pdf", "downloads", "from bob", "Download file", true);
                    long photo = TransferManager.createTransfer("peer1", "bob", "photo.jpg", "pictures", "from bob", "Download file", true);
                    long notes = TransferManager.createTransfer("peer2", "carol", "notes.txt", "documents", "to carol", "Upload", true);
                    TransferManager.registerCallback(report, new Runnable() {
                        public void run() {
                            Logger.log("1", "report.pdf is done");
                        }
                    });
                    TransferManager.setTotalBytes(1000, report);
                    TransferManager.setTotalBytes(4000, photo);
                    TransferManager.setTotalBytes(300, notes);
                    TransferManager.setMax(12);
                    TransferManager.setMax(2);
                    TransferManager.startAll();
                    for (long done = 0; done <= 1000; done += 100) {
                        TransferManager.setTransferredBytes(done, report);
                        TransferManager.setTransferredBytes(done * 2, photo);
                        Thread.sleep(500);
                    }
                    TransferManager.setState("Done", report);
                    Thread.sleep(3000);
                    TransferManager.setTransferredBytes(150, notes);
                    Thread.sleep(2000);
                    TransferManager.removeTransfer(notes);
                    TransferManager.stopAll();
                } catch (InterruptedException e) {
                }
            }
        });
    }

    /**
     * Shows the controls: a SelectionList in its ScrollPanel (with ScrollBars), a ScrollLabel, a
     * SizedPanel of DirectoryEntry cells and a ParentPanel with SeparatorLines. A click or the
     * arrow keys select a row, which the status line names.
     */
    static Frame showControls() {
        final Frame frame = new Frame("Controls");
        frame.setLayout(new BorderLayout());
        frame.setBackground(Session.getTheme().getBackground());

        ScrollLabel banner = new ScrollLabel("Click a row or use the arrow keys", 60);
        banner.setOrientation(ScrollLabel.VERTICAL);
        banner.setSizeMode(ScrollLabel.COMPONENT_SIZE);
        banner.setSize(360, 24);
        banner.setEffect(2);
        frame.add(banner, BorderLayout.NORTH);

        SelectionList list = new SelectionList();
        list.setBorderStyle(1);
        list.setBackground(Color.white);
        for (int i = 1; i <= 30; i++) {
            list.addItem("Row " + i);
        }

        SizedPanel folders = new SizedPanel(4, 4);
        String[] names = { "documents", "pictures", "music", "a folder with a long name" };
        for (int i = 0; i < names.length; i++) {
            DirectoryEntry entry = new DirectoryEntry(names[i]);
            entry.setSize(entry.getPreferredSize());
            folders.add(entry);
        }

        Panel center = new Panel(new GridLayout(1, 2, 4, 0));
        center.add(list.getScrollPane());
        center.add(folders.getRootPanel());
        frame.add(center, BorderLayout.CENTER);

        final ParentPanel status = new ParentPanel(new FlowLayout(FlowLayout.LEFT));
        status.add(new FormLabel("Controls"));
        status.add(new SeparatorLine(status, null, true));
        final FormLabel selection = new FormLabel("nothing selected");
        status.add(selection);
        status.add(new SeparatorLine(status, Color.gray, false));
        frame.add(status, BorderLayout.SOUTH);

        list.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    selection.setText("selected: " + e.getItem());
                    status.validate();
                }
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame.dispose();
            }
        });
        frame.setSize(480, 320);
        frame.setVisible(true);
        list.requestFocus();
        return frame;
    }
}
