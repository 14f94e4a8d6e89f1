/*
 * Exercises the example's controls through real AWT events: SelectionList row picking by mouse and
 * arrow keys, and its scrolling; ScrollBar thumb hit-testing and dragging; TextCell label
 * painting; and SizedPanel wrapping inside its ScrollPanel. Click positions come from the list's
 * font line height and top padding, so the tests follow whatever font and border the list draws
 * with. Most events are dispatched inside EventQueue.invokeAndWait, so their handling has finished
 * before the assertion reads the result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The controls of the README's example */
class ControlsTest {

    /**
     * A field rather than a local, so that lambdas run on the event thread can assign it; the
     * teardown disposes every window itself and does not read it.
     */
    private Frame frame;

    @AfterEach
    void tearDown() throws Exception {
        ClientHarness.reset();
    }

    /**
     * A left-button press at x 10 and the given y, the first event a click delivers; y is in the
     * list's own coordinates, so the top padding counts.
     */
    private static void press(SelectionList list, int y) {
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_MASK, 10, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * A key press with no modifiers and no character, as an arrow key gives.
     */
    private static void key(SelectionList list, int code) {
        list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * The tests take one row to be one font line high, so this is the pitch used to aim clicks and
     * to check what is in view.
     */
    private static int rowHeight(SelectionList list) {
        return list.getFontMetrics(list.getFont()).getHeight();
    }

    @Test
    void theExampleListSelectsRowsByClickAndArrowKeysAndScrollsInItsBar() throws Exception {
        // the README's example: the licence first, then the controls beside the login window
        ClientHarness.start(() -> Example.main(new String[0]));
        frame = ClientHarness.waitFor(Frame.class, w -> w.getTitle().equals("Controls"));
        ClientHarness.waitFor(LoginDialog.class, w -> true);
        SelectionList list = ClientHarness.find(frame, SelectionList.class).get(0);
        // Waits until the list is on screen, so that its font metrics and padding are the ones it
        // draws with.
        ClientHarness.await(list::isShowing);
        int row = rowHeight(list);
        int top = list.getPadding().top;

        // Aims at the middle of row 3, counted from 0: with a row of 15 and a top of 4 that is 4 +
        // 45 + 7 = 56.
        EventQueue.invokeAndWait(() -> press(list, top + 3 * row + row / 2));
        assertEquals(3, list.getSelectedIndex());
        EventQueue.invokeAndWait(() -> key(list, KeyEvent.VK_DOWN));
        assertEquals(4, list.getSelectedIndex());
        EventQueue.invokeAndWait(() -> key(list, KeyEvent.VK_UP));
        assertEquals(3, list.getSelectedIndex());

        // going down past the visible rows scrolls the bar so the selected row stays in view
        EventQueue.invokeAndWait(() -> {
            // Twenty-five downs from row 3 end on row 28, far past the rows the list shows at
            // once.
            for (int i = 0; i < 25; i++)
                key(list, KeyEvent.VK_DOWN);
        });
        assertEquals(28, list.getSelectedIndex());
        ScrollPanel bar = list.getScrollPane();
        int viewY = bar.getViewPosition().y;
        assertTrue(viewY > 0, "the bar scrolled");
        // Row 28 spans top + 28 rows to top + 29 rows; both ends must lie between the view
        // position and that position plus the view height.
        assertTrue(top + 28 * row >= viewY && top + 29 * row <= viewY + bar.getViewSize().height,
                "row 28 is in view");
        // The second FormLabel reports the selection by row name, so index 28 shows as "Row 29".
        assertEquals("selected: Row 29", ClientHarness.find(frame, FormLabel.class).get(1).getText());
    }

    @Test
    void aClickMapsToTheRowDrawnUnderItBelowTheTopPadding() throws Exception {
        // Shows only the controls frame, without the licence and login that the full example
        // brings first.
        EventQueue.invokeAndWait(() -> frame = Example.showControls());
        SelectionList list = ClientHarness.find(frame, SelectionList.class).get(0);
        ClientHarness.await(list::isShowing);
        int row = rowHeight(list);
        int top = list.getPadding().top; // border style 1: 4 pixels
        // Makes top - 1 a pixel inside the padding rather than at or above the list's top edge.
        assertTrue(top > 1);

        // the last pixel line of row 0 is drawn at top + row - 1
        EventQueue.invokeAndWait(() -> press(list, top + row - 1));
        assertEquals(0, list.getSelectedIndex());
        // The first pixel line of row 1 follows directly on the last one of row 0, so the boundary
        // has no gap.
        EventQueue.invokeAndWait(() -> press(list, top + row));
        assertEquals(1, list.getSelectedIndex());
        // a click in the top padding selects nothing new
        EventQueue.invokeAndWait(() -> press(list, top - 1));
        assertEquals(1, list.getSelectedIndex());
    }

    @Test
    void aShiftPickInAMultiSelectListWithNothingAnchoredStartsTheRangeThere() throws Exception {
        // An array, because the lambda on the event thread cannot assign locals.
        Frame[] frames = new Frame[2];
        EventQueue.invokeAndWait(() -> {
            frames[0] = Example.showControls();
            frames[1] = Example.showControls();
        });
        SelectionList clicked = ClientHarness.find(frames[0], SelectionList.class).get(0);
        SelectionList keyed = ClientHarness.find(frames[1], SelectionList.class).get(0);
        clicked.setMultiSelect(true);
        keyed.setMultiSelect(true);
        ClientHarness.await(() -> clicked.isShowing() && keyed.isShowing());
        int y = clicked.getPadding().top + 3 * rowHeight(clicked) + rowHeight(clicked) / 2;

        // A shift-click with nothing selected before selects just the clicked row, which becomes
        // the start of the range.
        EventQueue.invokeAndWait(() -> clicked.dispatchEvent(new MouseEvent(clicked, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK, 10, y, 1, false, MouseEvent.BUTTON1)));
        assertEquals(3, clicked.getSelectedIndex());
        // A shift-down with nothing anchored starts the range at row 0 rather than moving past it.
        EventQueue.invokeAndWait(() -> keyed.dispatchEvent(new KeyEvent(keyed, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), InputEvent.SHIFT_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(0, keyed.getSelectedIndex());
    }

    @Test
    void theThumbOfABarIsFoundAndDraggedWhereItIsDrawnWhateverTheRange() throws Exception {
        ScrollBar shifted = new ScrollBar(0, ScrollBar.HORIZONTAL), large = new ScrollBar(0, ScrollBar.HORIZONTAL);
        for (ScrollBar bar : new ScrollBar[] {shifted, large}) {
            bar.setFixedWidth(200);
            bar.setFixedHeight(16);
        }
        EventQueue.invokeAndWait(() -> { }); // a resize sets the visible amount to the length
        // 100 to 200 seen 10 at a time, and a hundred million units seen 20 million at a time
        shifted.setValues(100, 10, 100, 200);
        large.setValues(50000000, 20000000, 0, 100000000);
        // The thumb moves along the track between the two arrow buttons, so positions are offset
        // by one button width.
        int button = shifted.getButtonSize().width, track = shifted.getTrackLength();

        // the thumb starts at the track's start, and in the middle of the large bar
        assertEquals(ScrollBar.THUMB, shifted.getPartAt(new java.awt.Point(button + 1, 8)));
        // 50 million of 0 to 100 million is half the range, so the thumb starts half a track in,
        // and 2 pixels more lands inside it.
        assertEquals(ScrollBar.THUMB, large.getPartAt(new java.awt.Point(button + track / 2 + 2, 8)));

        // dragged half the track right, the thumb stands half way through the range
        shifted.dispatchEvent(new MouseEvent(shifted, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_MASK, button + 1, 8, 1, false, MouseEvent.BUTTON1));
        // Dragging half the track's length is expected to move the value by half of the range 100
        // to 200, from 100 to 150.
        shifted.dispatchEvent(new MouseEvent(shifted, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                InputEvent.BUTTON1_MASK, button + 1 + track / 2, 8, 1, false, MouseEvent.BUTTON1));
        assertEquals(150, shifted.getValue());
    }

    @Test
    void aCellWithoutIconDrawsItsWholeLabelInsideTheCell() {
        // A cell with a black label, "[D]", and no icon, so the label alone decides where black is
        // painted.
        TextCell cell = new TextCell(true, "folder") {
            public String getLabel() { return "[D]"; }
            public Color getTextColor() { return Color.black; }
            public Image getIcon(int width, int height) { return null; }
        };
        cell.setSize(TextCell.PREFERRED_WIDTH, TextCell.PREFERRED_HEIGHT);
        // A white foreground keeps every drawing other than the label off the black count.
        cell.setForeground(Color.white);
        // the cell is drawn 30 pixels down in a white image: any black above that is outside it
        BufferedImage image = new BufferedImage(TextCell.PREFERRED_WIDTH, 30 + TextCell.PREFERRED_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.translate(0, 30);
        cell.paint(g);
        // Black pixels in the first 30 lines were drawn above the cell; any black below that is
        // inside it.
        int above = 0, inside = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xffffff) == 0)
                    if (y < 30) above++; else inside++;
        assertEquals(0, above, "label pixels above the cell");
        assertTrue(inside > 0, "the label is drawn");
    }

    @Test
    void theFolderPanelWrapsItsCellsToTheWidthLeftBesideTheScrollBar() throws Exception {
        SizedPanel panel = new SizedPanel(4, 4);
        for (int i = 0; i < 12; i++)
            panel.add(new FormLabel("cell " + i)); // unsized: 70 x 30
        // The panel is shown through its ScrollPanel, which decides the width left for the cells.
        ScrollPanel bar = panel.getRootPanel();
        EventQueue.invokeAndWait(() -> {
            frame = new Frame();
            frame.setLayout(null);
            frame.add(bar);
            // inner width 226 holds three cells a row, which needs the vertical bar; beside it
            // only two fit
            bar.setBounds(0, 0, 234, 100);
            frame.addNotify(); // peers, without showing the window
            // Lays out the scroll panel and the panel it holds, with the sizes and bars that come
            // from the bounds just set.
            bar.validate();
        });
        assertTrue(bar.getReservedWidth() > 0, "the vertical bar shows");
        // Each cell has to end inside the view's width and inside the panel's height, so wrapping
        // must have used the width left beside the bar.
        int width = bar.getViewSize().width;
        assertTrue(panel.getWidth() <= width, "panel " + panel.getWidth() + " wider than the view " + width);
        for (Component cell : panel.getComponents()) {
            assertTrue(cell.getX() + cell.getWidth() <= width, "a cell ends right of the view");
            assertTrue(cell.getY() + cell.getHeight() <= panel.getHeight(), "a cell ends below the panel");
        }
    }
}
