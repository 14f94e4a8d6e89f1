package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/*************************************************
 * 
 * This class is able to display a list of items.<br><br>
 * 
 * The SelectionList supports the encapsulation of any object. Use addItem() and insertItem() to fill the list with elements. 
 * The SelectionList will call the <CODE>toString()</CODE> method of the Objects to get their text representation.<br><br>
 * 
 * The apperance of the SelectionList can be changed through several parameters. Look at the setXXX() and getXXX() methods for more information on managing visual attributes 
 * like the padding between the list items and the border or the color of the border and the list items.<br><br>
 * 
 * If scrolling is enabled in the constructor, the SelectionList puts itself into a ScrollPanel that handles the scrolling.<br><br>
 *
 * 
 *************************************************/
public class SelectionList extends Component implements ItemSelectable {

    /**
     * List of the items contained in the SelectionList
     */
    protected List items = null;

    /**
     * Selected item's indizes
     */
    protected int[] selectedIndices = null;

    /**
     * Color of the text if item is selected
     */
    protected Color selectedTextColor = Color.white;

    /**
     * Background of the item is selected
     */
    protected Color selectedBackground = Color.blue;

    /**
     * Border style of the SelectionList.
     */
    private int borderStyle = 0;

    /**
     * Color of the border
     */
    private Color borderColor = Color.black;

    /**
     * MultiSelect enabled
     */
    protected boolean multiSelect = false;

    /**
     * The ActionListener
     */
    protected transient ActionListener actionListener = null;

    /**
     * The ItemListener
     */
    protected transient ItemListener itemListener = null;

    /**
     * Index of the item the cursor points to, or -1 if no cursor is visible.
     * It is used when drawing the focus annotation around the item.
     */
    protected int cursorIndex = -1;

    /**
     * Index to track the multiple selection with cursor keys and the shift modifier.
     */
    protected int anchorIndex = -1;

    /**
     * Whether the SelectionList can get the focus and draws the focus annotation around the cursor item.
     */
    private boolean focusEnabled = true;

    /**
     * Whether the SelectionList currently has focus.
     */
    private boolean focused = false;

    /**
     * Color of the focus ring of the item if focused.
     */
    private Color focusRingColor = Color.gray;

    /**
     * Whether scrolling of the SelectionList should be performed.
     */
    protected boolean scrollEnabled = true;

    /**
     * Scrollpane for the SelectionList.
     */
    private ScrollPanel scrollPane = null;

    /**
     * Inset between the edges of the component (width and height) and the list elements
     */
    private Insets padding = new Insets(1, 1, 1, 1);

    /**
     * Default font for the item
     */
    public static final Font defaultFont = new Font("Arial", Font.PLAIN, 12);

    /**
     * Minimum width and height
     */
    private static final int minSize = 32;

    /**
     * Default width and height.
     */
    private static final int defaultSize = 32;

    /**
     * Constructor
     */
    public SelectionList() {
        // Single selection, with focus and scrolling enabled.
        this(false, true, true);
    }

    /**
     * Constructor
     */
    public SelectionList(boolean multi) {
        this(multi, true, true);
    }

    /**
     * Constructor
     */
    public SelectionList(boolean multi, boolean focusEnabled, boolean scrollEnabled) {
        // A synchronizedList makes single calls atomic but not loops over them.
        items = Collections.synchronizedList(new LinkedList());

        // This goes through the overridden setFont, which substitutes defaultFont for null.
        setFont(defaultFont);

        // Handle FocusEvent, MouseEvent and KeyEvent
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);

        // Enable/disable selection of more than one item.
        setMultiSelect(multi);
        // Enable/disable focus handling.
        setFocusEnabled(focusEnabled);
        // Setup the scrolling
        setupScrollPane(scrollEnabled);
    }

    /**
     * Add an item at the end of the list
     */
    public void addItem(Object item) { items.add(item); }

    /**
     * Insert an item at the specified index.
     *
     * @param index The position to insert the item.
     */
    public void insertItem(Object item, int index) {
        // Out-of-range indices are ignored silently, and index == size appends. No events fire and
        // nothing is repainted.
        if (index < 0 || index > items.size()) {
            return;
        }

        items.add(index, item);
        // Selection indices at or past the insert point shift up so the same objects stay
        // selected.
        adjustSelectionAfterInsert(index, index);
    }

    /**
     * Add an ActionListener
     *
     * @param listener The listener to add
     */
    public synchronized void addActionListener(ActionListener listener) {
        if (listener == null) {
            return;
        }
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Add an ItemListener
     *
     * @param listener The listener to add
     */
    public synchronized void addItemListener(ItemListener listener) {
        if (listener == null) {
            return;
        }
        itemListener = AWTEventMulticaster.add(itemListener, listener);
    }

    /**
     * This method is called when items are removed from the model.
     *
     * @param index0 Start index.
     * @param index1 End index.
     */
    private void adjustSelectionAfterRemove(int index0, int index1) {
        if (selectedIndices == null || selectedIndices.length < 0) {
            return;
        }

        boolean adjustSelectedIndices[] = null;
        int numAdjustments = 0;
        // Indices inside index0..index1 are dropped and indices past index1 move down by the
        // removed count. Removing 2..4 turns a selected 6 into 3.
        for (int i = 0; i < selectedIndices.length; i++) {
            // If the selection indices are inside the removed range.
            if (selectedIndices[i] >= index0 && selectedIndices[i] <= index1) {
                if (adjustSelectedIndices == null) {
                    adjustSelectedIndices = new boolean[selectedIndices.length];
                }
                // This selected index has to be removed from the array
                // because it got deleted.
                adjustSelectedIndices[i] = true;

                ++numAdjustments;

                // Increase the count of selected indices which had to be moved in the array.
            } else if (selectedIndices[i] >= index1) {
                // This selected index is above the range of removed items.
                // This must be adjusted by the size of the removed items.
                selectedIndices[i] = selectedIndices[i] - (index1 - index0 + 1);
            }
        }
    // Create an intermediate array with the new size for all unselected indices.
    // Adjust all indizes which are above the selected ones in the intermediate array.
        if (adjustSelectedIndices != null) {
            int[] intermediateIndices = new int[selectedIndices.length - numAdjustments];
            int index = 0;
            for (int i = 0; i < adjustSelectedIndices.length; i++) {
                if (!adjustSelectedIndices[i]) {
                    intermediateIndices[index] = selectedIndices[i];
                    ++index;
                }
            }
            // Now assign the adjusted intermediate array.
            selectedIndices = intermediateIndices;
        }
    }

    /**
     * Deselect the item at position idx.
     */
    public void deselectIndex(int index) {
        deselectRange(index, index);
    }

    /**
     * Clear the selection of all items.
     */
    public void clearSelection() {
        int itemCount = getItemCount();
        // One DESELECTED event fires per selected item before the array is reset to null.
        if (itemCount > 0) {
            deselectRange(0, itemCount - 1);
        }
        // Null and an empty array both mean nothing is selected, and the getters treat them alike.
        selectedIndices = null;
    }

    /**
     * Deselect all items between index "from" and "to".
     */
    public synchronized void deselectRange(int from, int to) {
        if (selectedIndices == null || selectedIndices.length <= 0) {
            return;
        }

        boolean adjustSelectedIndices[] = null;
        int numAdjustments = 0;
        for (int i = 0; i < selectedIndices.length; i++) {
            if (selectedIndices[i] >= from && selectedIndices[i] <= to) {
                if (adjustSelectedIndices == null) {
                    adjustSelectedIndices = new boolean[selectedIndices.length];
                }
                adjustSelectedIndices[i] = true;

                ++numAdjustments;
            }
        }
        // Create an intermediate array with the new size for all unselected indices.
        if (adjustSelectedIndices != null) {
            int[] intermediateIndices = new int[selectedIndices.length - numAdjustments];
            int index = 0;
            // DESELECTED events fire inside this loop, before selectedIndices is replaced, so
            // listeners still see the old selection array.
            for (int i = 0; i < adjustSelectedIndices.length; i++) {
                if (!adjustSelectedIndices[i]) {
                    intermediateIndices[index] = selectedIndices[i];
                    ++index;
                } else {
                    // Generate a selection event for all items being deselected.
                    processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, items.get(selectedIndices[i]), ItemEvent.DESELECTED));
                }
            }
            // Now assign the adjusted intermediate array.
            selectedIndices = intermediateIndices;
        }
    }

    /**
     * Update the selection so that all indices specified in newSelection are selected. Note that the list is searched and compared so newSelection should be 
     * small for performance.
     *
     * @param newSelection Index array of all items that should be selected after method return.
     * @param oldSelection Index array of the items selected so far.
     */
    private void updateSelection(int[] newSelection, int[] oldSelection) {
        // A null newSelection leaves the selection untouched. An empty one clears it through the
        // diff, leaving an empty array. The cost is one comparison per old/new pair.
        if (newSelection == null) {
            return;
        }

        // If no item is selected so far, select all items which are in the newSelection array.
        if (oldSelection == null) {
            for (int i = 0; i < newSelection.length; ++i) {
                selectIndex(newSelection[i]);
            }

            return;
        }

        // Get all indices which are selected and should be deselected after update.
        int[] deselect = new int[0];
        for (int i = 0; i < oldSelection.length; ++i) {
            boolean notFound = true;
            for (int j = 0; j < newSelection.length; ++j) {
                if (oldSelection[i] == newSelection[j]) {
                    notFound = false; // found it. Done
                    break;
                }
            }
            if (notFound) {
                int[] temp = new int[deselect.length + 1];
                System.arraycopy(deselect, 0, temp, 0, deselect.length);
                temp[deselect.length] = oldSelection[i];
                deselect = temp;
            }
        }

        // Get all indices which are not selected and contained in the newSelection.
        int[] select = new int[0];
        for (int i = 0; i < newSelection.length; ++i) {
            boolean found = false;
            for (int j = 0; j < oldSelection.length; ++j) {
                if (newSelection[i] == oldSelection[j]) {
                    found = true;
                    break; // found it
                }
            }
            if (!found) {
                int[] temp = new int[select.length + 1];
                System.arraycopy(select, 0, temp, 0, select.length);
                temp[select.length] = newSelection[i];
                select = temp;
            }
        }

        // Deselect runs before select, so listeners get every DESELECTED event before any SELECTED
        // one. deselectIndex replaces selectedIndices, but both diffs were computed beforehand
        // into their own arrays.
        for (int i = 0; i < deselect.length; ++i) {
            deselectIndex(deselect[i]);
        }

        for (int i = 0; i < select.length; ++i) {
            selectIndex(select[i]);
        }
    }

    /**
     * Mouse modifier that has to be set on a mouse event to select/deselect an item.
     * The value is MouseEvent.BUTTON1_MASK.
     */
    public int getSelectionModifier() { return MouseEvent.BUTTON1_MASK; }

    /**
     * Get the color of the border
     */
    public Color getBorderColor() {
        return borderColor;
    }

    /**
     * Get the style of the border
     */
    public int getBorderStyle() {
        return borderStyle;
    }

    /**
     * Get the String representing the item.
     * Subclasses may override this method to change the label that's displayed on the component.
     *
     * @param item The item to be represented.
     * @return The String-Label representing the item.
     */
    protected String getItemLabel(Object item) { return item.toString(); }

    /**
     * Get the focus ring color of the focused object.
     *
     * @return The color of the focus ring
     */
    public Color getFocusRingColor() {
        return focusRingColor;
    }

    /**
     * Method returns the color of the item. By default all items will be painted
     * in the foreground color of the SelectionList. Inherited classes may override this method
     * to modify the view of the item.
     * Note that the color of selected items cannot be changed by overriding this method. This overrides are only called when the item is not selected.
     *
     * @param item The item which should be painted.
     * @return The color of the item.
     */
    protected Color getItemColor(Object item) { return getForeground(); }

    /**
     * Returns the bounding box of an item.
     *
     * @param index     The index of the item. The first element should be index 0.
     * @param rowHeight The height of the item's text which should be painted, or -1 to use the height of the current font.
     * @param size      The size of the SelectionList (using getSize()).
     */
    private Rectangle getItemBounds(int index, int rowHeight, Dimension size) {
        // -1 means measure the current font. paint passes the height it already measured so it is
        // not re-measured for every row.
        if (rowHeight == -1) {
            rowHeight = getFontMetrics(getFont()).getHeight();
        }
        // Rows stack one font height apart below padding.top. With padding 1 and height 14, index
        // 3 gives y = 43. The width spans the component minus left and right padding.
        return new Rectangle(padding.left, padding.top + rowHeight * index, size.width - padding.left - padding.right, rowHeight);
    }

    /**
     * Get the padding used for border and text inset.
     */
    public Insets getPadding() {
        // This returns the live Insets. Changing it changes item bounds and the preferred size
        // until setBorderStyle replaces it.
        return padding;
    }

    /**
     * Get the item.
     */
    public Object getItem(int index) {
        // Out-of-range indices throw IllegalArgumentException, while insertItem ignores them.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }

        throw new IllegalArgumentException("Index out of bounds " + index);
    }

    /**
     * Get the count of items
     */
    public int getItemCount() { return items.size(); }

    /**
     * Get all items.
     *
     * @return Object[] holding all items of the SelectionList.
     */
    public Object[] getItemsArray() { return items.toArray(new Object[]{

            }); }

    /**
     * Get the minimum size of the item
     */
    public Dimension getMinimumSize() {
        return new Dimension(minSize, minSize);
    }

    /**
     * Get the preferred size of the item
     */
    public Dimension getPreferredSize() {
        // Height is one font height per item, at least minSize, plus top and bottom padding. Five
        // items of 14 px with padding 1 give 72. Width is the widest label, at least minSize, plus
        // side padding.
        FontMetrics fm = getFontMetrics(getFont());

        int height = Math.max(getMinimumSize().height, fm.getHeight() * items.size());
        int width = getMinimumSize().width;

        for (int i = 0; i < items.size(); i++) {
            String item = getItemLabel(items.get(i));
            width = Math.max(width, fm.stringWidth(item));
        }
        return new Dimension(width + padding.left + padding.right, height + padding.top + padding.bottom);
    }

    /**
     * Get the ScrollPane for the SelectionList.
     *
     * @return The ScrollPane including the SelectionList or null if scrolling is disabled.
     */
    public ScrollPanel getScrollPane() {
        return scrollPane;
    }

    /**
     * Create the properties for the scrollbar.
     *
     * @return The clientproperties set for the scrollbar used by the SelectionList.
     */
    protected Hashtable createClientProperties() {
        // This is called only from setupScrollPane, which runs inside the constructor, so an
        // override runs before subclass fields are initialised. Colours are derived from the
        // current theme's background.
        Hashtable cp = new Hashtable();

        cp.put("BORDER_TYPE", new Integer(2));
        cp.put("VSCROLLBAR_GRADIENT_TYPE", new Integer(2));
        cp.put("HSCROLLBAR_GRADIENT_TYPE", new Integer(1));
        cp.put("BGCOLOR", Session.getTheme().getBackground());
        cp.put("GRADIENT_TERMINATOR_FOR_BACKGROUND", Session.getTheme().getBackground().darker());
        cp.put("DRAW_SOLID_ARROWS", new Boolean(true));
        cp.put("SMOOTH_PAINT_ENABLED", new Boolean(true));
        cp.put("HIGHLIGHT_COLOR", Session.getTheme().getBackground().brighter());
        cp.put("DRAW_TRACK_ENABLED", new Boolean(false));
        cp.put("BORDER_COLOR", Session.getTheme().getBackground().darker());
        cp.put("HIGHLIGHT_ENABLED", new Boolean(true));

        return cp;
    }

    /**
     * Returns the selected index if exactly one item is selected, otherwise -1.
     */
    public int getSelectedIndex() {
        return (selectedIndices != null && selectedIndices.length == 1) ? selectedIndices[0] : -1;
    }

    /**
     * Get all selected indizes
     */
    public int[] getSelectedIndexes() {
        // Whenever a selection exists, this returns the live array, not a copy, so callers must
        // not modify it.
        return (selectedIndices == null) ? new int[0] : selectedIndices;
    }

    /**
     * Get the selected item if exactly one item is selected, otherwise null.
     */
    public Object getSelectedItem() {
        return (selectedIndices != null && selectedIndices.length == 1) ? items.get(selectedIndices[0]) : null;
    }

    /**
     * Get all selected items.
     */
    public Object[] getSelectedItems() {
        return getSelectedObjects();
    }

    /**
     * Get all selected objects.
     */
    public Object[] getSelectedObjects() {
        if (selectedIndices == null) {
            return new Object[0];
        }

        // Items come out in selection order, not list order.
        Object[] selected = new Object[selectedIndices.length];
        for (int i = 0; i < selectedIndices.length; ++i) {
            selected[i] = items.get(selectedIndices[i]);
        }
        return selected;
    }

    /**
     * Get the background color for selected items/
     */
    public Color getSelectedBackground() {
        return selectedBackground;
    }

    /**
     * Get the text color of selected items.
     */
    public Color getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * When scrolling is enabled, this method returns the view port settings of the ScrollPane.
     *
     * @return The enabled view port rectangle or null if scrolling is disabled.
     */
    private Rectangle getViewBounds() {
        // This relies on scrollPane existing whenever scrollEnabled is true, which setupScrollPane
        // arranges.
        if (isScrollEnabled()) {
            Point view = scrollPane.getViewPosition();
            Dimension size = scrollPane.getViewSize();
            return new Rectangle(view.x, view.y, size.width, size.height);
        }

        return null;
    }

    /**
     * When a PopupTriggger was determined, this method will be called by the SelectionList.
     * Users of the SelectionList may implement this method to receive a notification when the popup trigger was fired.
     *
     * @param mevent The MouseEvent that fired the event.
     */
    protected void onPopupTrigger(MouseEvent mevent) {
    }

    /**
     * Check if the SelectionList currently has the focus.
     */
    public boolean hasFocus() {
        // Overrides Component.hasFocus with the flag kept by processFocusEvent. paint uses it to
        // decide whether to draw the focus ring.
        return focused;
    }

    /**
     * This method is called when items are inserted to the model.
     */
    private void adjustSelectionAfterInsert(int index0, int index1) {
        if (selectedIndices == null || selectedIndices.length < 0) {
            return;
        }

        // Adjust all indizes which are above the insert range.
        for (int i = 0; i < selectedIndices.length; i++) {
            // insertItem is the only caller and passes index0 == index1, so each index at or past
            // the insert point moves up by one. Inserting at 2 turns a selected 2 into 3.
            if (selectedIndices[i] >= index1) {
                // This selected index is above the range of inserted items.
                // This must be adjusted by the size of the inserted items.
                selectedIndices[i] = selectedIndices[i] + (index1 - index0 + 1);
            }
        }
    }

    /**
     * Check if a row intersects the view port of the ScrollPane.
     * Only visible rows are painted.
     *
     * @param row Bounds position of the row.
     * @return True if visible.
     */
    private boolean isRowVisible(Rectangle row) {
        if (isScrollEnabled()) {
            Rectangle view = getViewBounds();
            // The view rectangle and the row are both in the list's own coordinates.
            return view.intersects(row) ? true : false;
        }

        return true;
    }

    /**
     * Is the focus enabled for this item?
     */
    public boolean isFocusTraversable() {
        // This is also false while the component is disabled.
        return focusEnabled && isEnabled();
    }

    /**
     * Whether the SelectionList can get the focus and draws the focus annotation around the cursor item.
     */
    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    /**
     * Determines whether a specified index is selected.
     */
    public boolean isSelected(int index) {
        if (selectedIndices == null || selectedIndices.length <= 0) {
            return false;
        }
        for (int i = 0; i < selectedIndices.length; ++i) {
            if (selectedIndices[i] == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the SelectionList supports more than one selection.
     */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Returns whether scrolling in the SelectionList can be performed.
     */
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * Returns the index of the line the Point resides in.
     *
     * @param pos The position of the point on the SelectionList canvas.
     * @return The row idx of the row or -1 if no row is at the position.
     */
    private int getRowAt(Point pos) {
        Dimension size = getSize();

        // Check if the point is within the bounds of the SelectionList
        if (pos.getY() >= size.height) {
            return -1;
        }

        int rowHeight = getFontMetrics(getFont()).getHeight();
        // Rows start below padding.top: with 14-pixel rows and padding 4, y = 30 gives row 1.
        // Points in the top padding and rows past the last item give -1.
        if (pos.getY() < padding.top) {
            return -1;
        }
        int row = ((int) pos.getY() - padding.top) / rowHeight;

        return (row >= items.size()) ? -1 : row;
    }

    /**
     * Paint the SelectionList.
     *
     * @param g The canvas.
     */
    public void paint(Graphics g) {
        Dimension size = getSize();

        g.setFont(getFont());
        // This is the baseline of the first row. It advances by one font height per row at the end
        // of the loop.
        int baseline = g.getFontMetrics().getMaxAscent() + padding.top;
        int rowHeight = g.getFontMetrics().getHeight();

        // Fill the background
        if (getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }

        // Separate size() and get() calls on the synchronized list are not atomic together, and
        // get(i) on a LinkedList walks the list from one end.
        for (int i = 0; i < items.size(); i++) {
            Rectangle itemBounds = getItemBounds(i, rowHeight, size);
            if (isRowVisible(itemBounds)) {
                boolean selected = isSelected(i);
                Object item = items.get(i);
                if (selected) {
                    g.setColor(selectedBackground);
                    g.fillRect(itemBounds.x, itemBounds.y, itemBounds.width, itemBounds.height);
                    g.setColor(selectedTextColor);
                } else {
                    g.setColor(getItemColor(item));
                }

                // Paint the string representing the item relative to the item's draw position.
                g.drawString(getItemLabel(item), itemBounds.x + 1, baseline);

                // Check if the cursor is currently above the object.
                // Paint a dashed border.
                if (hasFocus() && cursorIndex == i) {
                    // The dashed focus ring needs a Graphics2D. The previous stroke is restored
                    // afterwards so later drawing is solid again.
                    Graphics2D g2d = (Graphics2D) g;
                    Stroke oldStroke = g2d.getStroke();

                    // A single-entry dash array gives dashes and gaps of 2 pixels each, with a
                    // line 0.5 wide.
                    g2d.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f}, 0.0f));
                    BorderPainter.drawRectBorder(itemBounds.x, itemBounds.y, itemBounds.width - 1, itemBounds.height - 1, false, focusRingColor, g2d);
                    g2d.setStroke(oldStroke);
                }
            }

            // The baseline advances even for rows skipped as invisible, so later text stays
            // aligned with the rectangles from getItemBounds.
            baseline += rowHeight;
        }

        // Paint the border of the SelectionList.
        g.setColor(borderColor);
        // Style 0 draws no border. The border is painted last, on top of the items.
        if (borderStyle != 0) {
            FrameBorderPainter.drawBorder(borderStyle, borderColor, size, g);
        }
    }

    /**
     * Handle action events.
     */
    protected void fireActionEvent(ActionEvent evt) {
        if (actionListener != null) {
            actionListener.actionPerformed(evt);
        }
    }

    /**
     * Process events.
     */
    protected void processEvent(AWTEvent evt) {
        // Item and action events go straight to the listeners and bypass super.processEvent, so
        // selectRange and deselectRange notify synchronously.
        if (evt instanceof ItemEvent) {
            fireItemEvent((ItemEvent) evt);
            return;
        } else if (evt instanceof ActionEvent) {

            fireActionEvent((ActionEvent) evt);
            return;
        }

        super.processEvent(evt);
    }

    /**
     * Process focus events.
     */
    protected void processFocusEvent(FocusEvent fevt) {
        // When focus is disabled or the list is disabled, super is skipped too, so FocusListeners
        // are not notified.
        if (!isEnabled() || !focusEnabled) {
            return;
        }
        switch (fevt.getID()) {
            case FocusEvent.FOCUS_GAINED:
                // List is getting focus.
                // Reflect state.
                focused = true;
                // Show cursor by repainting list with cursor frame.
                repaint();
                break;

            case FocusEvent.FOCUS_LOST:
                // List is losing focus. Drop state.
                focused = false;
                // Hide cursor by repainting list without cursor frame.
                repaint();
                break;
        }

        super.processFocusEvent(fevt);
    }

    /**
     * Handle itemevents.
     */
    protected void fireItemEvent(ItemEvent evt) {
        if (itemListener != null) {
            itemListener.itemStateChanged(evt);
        }
    }

    /**
     * Process keyboard events.
     */
    protected void processKeyEvent(KeyEvent kevt) {
        // A disabled list also skips super, so KeyListeners receive nothing.
        if (!isEnabled()) {
            return;
        }

        switch (kevt.getID()) {
            case KeyEvent.KEY_PRESSED:
                // Keycode <tab> moves the focus to the next component.
                if (kevt.getKeyCode() == KeyEvent.VK_TAB) {
                    // Tab moves focus but still falls through to the inner switch and to super.
                    transferFocus();
                }

                switch (kevt.getKeyCode()) {

                    // Space acts only in multi-select mode. Without Ctrl it makes the cursor item
                    // the only selection, or deselects it if it was selected.
                    case KeyEvent.VK_SPACE:
                        // Toggles the state of the item under the cursor if multi selection is enabled.
                        if (cursorIndex != -1) {
                            boolean selected = isSelected(cursorIndex);
                            if (isMultiSelect()) {
                                // Multi selection enabled.
                                if (kevt.isControlDown()) {
                                    // Check if the cursor should toggle the item state.
                                    if (selected) {
                                        deselectIndex(cursorIndex);
                                    } else {
                                        selectIndex(cursorIndex);
                                    }
                                    // Set anchor index to the cursor index so that an eventually
                                    // shift select uses the current toggled item as the start
                                    // of the range to be selected.
                                    anchorIndex = cursorIndex;
                                } else {
                                    // Select only the current pointed item, or deselect it if it is selected.
                                    if (!selected) {
                                        updateSelection(new int[]{

                                                cursorIndex
                                        }, selectedIndices);
                                    } else {
                                        deselectIndex(cursorIndex);
                                    }

                                    // Set anchor index to the cursor index so that an eventually
                                    // shift select uses the current toggled item as the start
                                    // of the range to be selected.
                                    anchorIndex = cursorIndex;
                                }
                                repaint();
                            }
                        }
                        break;

                    case KeyEvent.VK_LEFT:
                        // The left arrow key moves the cursor like the up arrow key.
                    case KeyEvent.VK_UP:
                        // From -1 (no cursor yet), the first Up lands on row 0. At the top the
                        // method returns early, skipping the repaint and super.processKeyEvent.
                        --cursorIndex;
                        if (cursorIndex < 0) {
                            cursorIndex = 0;
                            return;
                        }

                        // The Shift range runs from anchor to cursor inclusive, and
                        // updateSelection deselects anything outside it. The anchor itself stays
                        // put.
                        if (multiSelect && kevt.isShiftDown()) {
                            // Select range from anchor index to the new cursor index.
                            if (anchorIndex < 0)
                                anchorIndex = cursorIndex;
                            int from = Math.min(cursorIndex, anchorIndex);
                            int to = Math.max(cursorIndex, anchorIndex);
                            int selectThis[] = new int[to - from + 1];

                            // Fill selection array.
                            for (int i = 0; i < selectThis.length; ++i) {
                                selectThis[i] = from + i;
                            }

                            updateSelection(selectThis, selectedIndices);
                        } else {
                            // Move the anchor together with the cursor.
                            --anchorIndex;
                            // Without Shift the anchor steps with the cursor. In multi-select mode
                            // this moves only the cursor and the anchor and leaves the selection
                            // alone.
                            if (anchorIndex < 0) {
                                anchorIndex = 0;
                            }
                        }

                        // In single selection mode only the anchor item is selected.
                        if (!multiSelect) {
                            // In single mode the selection follows the anchor, which has just
                            // moved with the cursor.
                            updateSelection(new int[]{

                                    anchorIndex
                            }, selectedIndices);
                        }

                        if (isScrollEnabled()) {
                            Rectangle view = getViewBounds();
                            Rectangle itemBounds = getItemBounds(cursorIndex, -1, getSize());
                            Point viewPos = scrollPane.getViewPosition();

                            // Check if new cursor item is outside the view port of the ScrollPane.
                            if (!view.contains(new Point(viewPos.x, itemBounds.y)) ||
                                    !view.contains(new Point(viewPos.x, itemBounds.y + itemBounds.height))) {
                                // Up places the new cursor row at the top of the view.
                                scrollPane.scrollTo(0, itemBounds.y);
                            }
                        }
                        repaint();
                        break;

                    case KeyEvent.VK_RIGHT:
                        // The right arrow key moves the cursor like the down arrow key.
                    case KeyEvent.VK_DOWN:
                        ++cursorIndex;
                        if (cursorIndex >= items.size()) {
                            // No need to repaint the SelectionList. The cursorIndex is already the highest index.
                            cursorIndex = items.size() - 1;
                            return;
                        }

                        if (multiSelect && kevt.isShiftDown()) {
                            // Select range from anchor index to the new cursor index.
                            if (anchorIndex < 0)
                                anchorIndex = cursorIndex;
                            int from = Math.min(cursorIndex, anchorIndex);
                            int to = Math.max(cursorIndex, anchorIndex);
                            int selectThis[] = new int[to - from + 1];

                            // Fill selection array.
                            for (int i = 0; i < selectThis.length; ++i) {
                                selectThis[i] = from + i;
                            }

                            updateSelection(selectThis, selectedIndices);
                        } else {
                            // Move the anchor together with the cursor.
                            ++anchorIndex;
                            if (anchorIndex >= items.size()) {
                                // The anchorIndex is already the highest index.
                                anchorIndex = items.size() - 1;
                            }
                        }

                        // In single selection mode only the anchor item is selected.
                        if (!multiSelect) {
                            updateSelection(new int[]{

                                    anchorIndex
                            }, selectedIndices);
                        }

                        if (isScrollEnabled()) {
                            Rectangle view = getViewBounds();
                            Rectangle itemBounds = getItemBounds(cursorIndex, -1, getSize());
                            Point viewPos = scrollPane.getViewPosition();

                            // Down scrolls at most one row per press. With 14-pixel rows, padding
                            // 1, the view at y 0 and 140 high, moving the cursor to row 10 (y 141)
                            // scrolls to min(141, 14) = 14, which brings that row into view.
                            if (!view.contains(new Point(viewPos.x, itemBounds.y)) ||
                                    !view.contains(new Point(viewPos.x, itemBounds.y + itemBounds.height))) {
                                // The new cursor item is outside the view port of the ScrollPane.
                                scrollPane.scrollTo(0, Math.min(itemBounds.y, viewPos.y + itemBounds.height));
                            }
                        }

                        repaint();
                        break;
                }
                break;

            case KeyEvent.KEY_RELEASED:
                switch (kevt.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                        // The enter key fires an action event if any item is selected.
                        if ((selectedIndices != null && selectedIndices.length > 0) && actionListener != null) {
                            // Notify action about the current selection.
                            actionListener.actionPerformed(
                                    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION_PERFORMED"));
                        }
                        break;
                }
                break;
        }

        super.processKeyEvent(kevt);
    }

    /**
     * Process mouse events.
     */
    protected void processMouseEvent(MouseEvent mevent) {
        if (!isEnabled()) {
            return;
        }

        switch (mevent.getID()) {
            case MouseEvent.MOUSE_CLICKED:
                // If the selection modifier is not set or any of control, shift or alt is down,
                // do not handle the event.
                if ((mevent.getModifiers() & getSelectionModifier()) != getSelectionModifier() ||
                        (mevent.isControlDown() || mevent.isShiftDown() || mevent.isAltDown())) {
                    break;
                }

                // Fire an action event on a double click on an item.
                if (mevent.getClickCount() == 2 && getRowAt(mevent.getPoint()) != -1 && actionListener != null) {
                    // Notify actions about the event.
                    actionListener.actionPerformed(
                            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION_PERFORMED"));
                }
                break;

            case MouseEvent.MOUSE_PRESSED:
                // If focus enabled and not already focused request focus.
                if (focusEnabled && !focused) {
                    requestFocus();
                }

                // If the selection modifier is not set, do not change the selection.
                if ((mevent.getModifiers() & getSelectionModifier()) != getSelectionModifier()) {
                    break;
                }

                int index = getRowAt(mevent.getPoint());
                if (index != -1) {
                    boolean selected = isSelected(index);

                    // Ctrl-click toggles the item. Only selecting moves the anchor, so a later
                    // Shift-click ranges from the last item selected with Ctrl.
                    if (mevent.isControlDown() && isMultiSelect()) {
                        // Invert the current state of the item pointed by the mouse.
                        if (selected) {
                            deselectIndex(index);
                        } else {
                            selectIndex(index);
                            anchorIndex = index;
                        }
                    } else if (mevent.isShiftDown() && isMultiSelect()) {
                        // Select range from anchor index to the pointed index (the first pick
                        // is its own anchor).
                        if (anchorIndex < 0)
                            anchorIndex = index;
                        int from = Math.min(index, anchorIndex);
                        // Shift-click selects anchor..index inclusive and drops everything else.
                        // The anchor stays, so repeated Shift-clicks pivot on it.
                        int to = Math.max(index, anchorIndex);
                        int selectThis[] = new int[to - from + 1];

                        // Fill selection array.
                        for (int i = 0; i < selectThis.length; ++i) {
                            selectThis[i] = from + i;
                        }

                        updateSelection(selectThis, selectedIndices);
                    } else {
                        // Unselect all currently selected items and select the pointed item.
                        updateSelection(new int[]{

                                index
                        }, selectedIndices);
                        anchorIndex = index;
                    }
                    // The cursor follows every press that reaches a row, whatever the modifiers.
                    cursorIndex = index;
                    repaint();
                }
                break;

            case MouseEvent.MOUSE_RELEASED:
                if (mevent.isPopupTrigger()) {
                    onPopupTrigger(mevent);
                }
                break;

            case MouseEvent.MOUSE_ENTERED:
                break;

            case MouseEvent.MOUSE_EXITED:
                break;
        }

        super.processMouseEvent(mevent);
    }

    /**
     * Remove the item at position idx.
     */
    public void removeItemAt(int index) { removeItemRange(index, index); }

    /**
     * Remove an item.
     *
     * @param item The item to be removed.
     * @throws IllegalArgumentException Thrown when the item to be removed is not found in the list.
     */
    public void removeItem(Object item) {
        // indexOf matches by equals and uses the first match only.
        int index = items.indexOf(item);
        if (index < 0) {
            throw new IllegalArgumentException("Item '" + item + "' not found in list");
        }
        removeItemAt(index);
    }

    /**
     * Remove an ActionListener
     */
    public synchronized void removeActionListener(ActionListener listener) {
        if (listener == null) {
            return;
        }
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    /**
     * Remove an ItemListener
     */
    public synchronized void removeItemListener(ItemListener listener) {
        if (listener == null) {
            return;
        }
        itemListener = AWTEventMulticaster.remove(itemListener, listener);
    }

    /**
     * Remove the items between index "from" and "to".
     */
    public void removeItemRange(int from, int to) {
        // Unlike insertItem, bad bounds throw here.
        if (from < 0 || to >= items.size()) {
            throw new IllegalArgumentException("List size is " + items.size() +
                    ". Start index = " + from + " and end index = " + to + " is out of bounds");
        }

        // Items are removed from the top down, so the lower indices stay valid during the loop.
        for (int i = to; i >= from; --i) {
            items.remove(i);
        }

        // Removed items leave the selection without DESELECTED events.
        adjustSelectionAfterRemove(from, to);
    }

    /**
     * Replace an item at the given position.
     *
     * @param item  The new item which will replace the item at position index.
     * @param index The position of the item to be replaced.
     */
    public void setItemAt(Object item, int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }

        // The replaced item ends up unselected, because removal drops it from the selection.
        // Selections after it shift down and then back up, so they end where they were.
        removeItemAt(index);
        insertItem(item, index);
    }

    /**
     * Select the single item at index idx.
     */
    public void selectIndex(int index) { selectRange(index, index); }

    /**
     * Select all items between index "from" and "to".
     */
    public synchronized void selectRange(int from, int to) {
        // Indices are appended in the order they are selected, so selectedIndices is not sorted.
        // Already selected indices are skipped, so it never holds duplicates. Each SELECTED event
        // fires after its index has been added.
        for (int i = from; i <= to; ++i) {
            if (!isSelected(i)) // select if not selected
            {
                if (selectedIndices == null) {
                    selectedIndices = new int[0];
                } // create new selection array
                int[] temp = new int[selectedIndices.length + 1];
                System.arraycopy(selectedIndices, 0, temp, 0, selectedIndices.length);
                temp[selectedIndices.length] = i;
                selectedIndices = temp;
                // Generate an event for this item.
                processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, items.get(i), ItemEvent.SELECTED));
            }
        }
    }

    /**
     * Set the border color of the SelectionList.
     */
    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Set the style of the border.
     */
    public void setBorderStyle(int borderStyle) {
        // Check if the border style is a valid one.
        if (borderStyle < 0 || borderStyle > 10) {
            // Styles outside 0..10 leave both the style and the padding unchanged.
            return;
        }
        this.borderStyle = borderStyle;

        // Adjusting the padding that's used to inset the item's in draw position place.
        switch (borderStyle) {
            // Padding is 1 plus an extra that depends on the style. Styles 1, 4, 7 and 10 get 4,
            // styles 2, 5 and 8 get 2, styles 3, 6 and 9 get 3, and style 0 stays at 1. A new
            // Insets object is assigned, so one obtained earlier from getPadding keeps its old
            // values.
            case 0:
                padding = new Insets(1, 1, 1, 1);
                break;
            case 1:
                padding = new Insets(1 + 3, 1 + 3, 1 + 3, 1 + 3);
                break;
            case 2:
                padding = new Insets(1 + 1, 1 + 1, 1 + 1, 1 + 1);
                break;
            case 3:
                padding = new Insets(1 + 2, 1 + 2, 1 + 2, 1 + 2);
                break;
            case 4:
                padding = new Insets(1 + 3, 1 + 3, 1 + 3, 1 + 3);
                break;
            case 5:
                padding = new Insets(1 + 1, 1 + 1, 1 + 1, 1 + 1);
                break;
            case 6:
                padding = new Insets(1 + 2, 1 + 2, 1 + 2, 1 + 2);
                break;
            case 7:
                padding = new Insets(1 + 3, 1 + 3, 1 + 3, 1 + 3);
                break;
            case 8:
                padding = new Insets(1 + 1, 1 + 1, 1 + 1, 1 + 1);
                break;
            case 9:
                padding = new Insets(1 + 2, 1 + 2, 1 + 2, 1 + 2);
                break;
            case 10:
                padding = new Insets(1 + 3, 1 + 3, 1 + 3, 1 + 3);
                break;
        }
        // Adjusting the padding finished. Once the padding has changed revalidate the component.
        validate();
    }

    /**
     * Set the focus ring color of the focused object.
     */
    public void setFocusRingColor(Color color) {
        focusRingColor = color;
    }

    /**
     * Whether the SelectionList can get the focus and draws the focus annotation around the cursor item.
     */
    public void setFocusEnabled(boolean focusEnabled) {
        // Disabling clears focused directly because, once focus events are off and focusEnabled is
        // false, processFocusEvent would never clear it.
        if (focusEnabled) {
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        } else {
            // Pass the focus to another component and stop handling focus events.
            transferFocus();
            focused = false;
            disableEvents(AWTEvent.FOCUS_EVENT_MASK);
        }

        this.focusEnabled = focusEnabled;
    }

    /**
     * Set the SelectionList's font.
     */
    public void setFont(Font font) {
        if (font != null) {
            super.setFont(font);
        } else {
            super.setFont(defaultFont);
        }
    }

    /**
     * Enable selection of more than one item.
     */
    public void setMultiSelect(boolean multi) {
        // Any selection of more than one item is dropped without DESELECTED events, in either
        // mode. A single selection is kept.
        multiSelect = multi;

        // Drop a selection of more than one item.
        if (selectedIndices != null && selectedIndices.length > 1) {
            selectedIndices = null;
        }
    }

    /**
     * Setup the ScrollPane for the SelectionList if scrolling should be enabled or disabled.
     *
     * @param scrollEnabled Whether scrolling should be enabled.
     */
    private void setupScrollPane(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;

        if (this.scrollEnabled) {
            // Put the whole SelectionList into a ScrollPanel to enable scrolling.
            scrollPane = new ScrollPanel(4) {
                /**
                 * Revalidates the SelectionList and the ScrollPanel.
                 */
                protected void onLayout(boolean validate, boolean repaint) {
                    // Invalidates the list, then validates the bar. The unqualified validate() is
                    // the ScrollPanel's own method.
                    SelectionList.this.invalidate();
                    validate();
                }
            };
            scrollPane.setAlignment(ScrollPanel.ALIGN_FILL);
            scrollPane.setBackgroundColor(Session.getTheme().getBackground());
            scrollPane.setClientProperties(createClientProperties());
            // The list places itself inside the bar, so with scrolling it is getScrollPane() that
            // goes into a layout.
            scrollPane.add(this);
        }
    }

    /**
     * Set the color of the background used for selected items.
     */
    public void setSelectedBackground(Color color) {
        selectedBackground = color;
    }

    /**
     * Set the text color of selected items.
     */
    public void setSelectedTextColor(Color color) {
        selectedTextColor = color;
    }

    /**
     * Repaint the item.
     *
     * @param g The canvas.
     */
    public void update(Graphics g) {
        // The default clear is skipped because paint fills the background itself whenever a
        // background colour is set.
        paint(g);
    }
}
