package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * Lines of texts and labels, one under the other, inside a scrolling view. The items of a line
 * sit side by side; the last one takes the rest of the width and wraps its text there.
 */
public class TextPanel extends Panel {

    /**
     * Height of the blank line addSpacer adds
     */
    private static final int SPACER_HEIGHT = 6;

    /**
     * Width laid out for before the view has a size
     */
    private static final int DEFAULT_WIDTH = 300;

    /**
     * Pixels between two lines
     */
    private final int gap;

    private final View view = new View();

    /**
     * The line append adds to
     */
    private Container line = null;

    private boolean editingEnabled = true;

    /**
     * @param gap pixels between two lines
     */
    TextPanel(int gap) {
        super(null);
        this.gap = gap;
        view.add(this);
    }

    /**
     * The scrolling view to place in a layout
     */
    public View getView() {
        return view;
    }

    public View getScrollPane() {
        return view;
    }

    public boolean isEditingEnabled() {
        return editingEnabled;
    }

    /**
     * While disabled, changes are not laid out; enabling lays out what changed meanwhile
     */
    public void setEditingEnabled(boolean enabled) {
        editingEnabled = enabled;
        refresh();
    }

    /**
     * Starts a new line, which the next append adds to
     */
    public void newLine() {
        line = new Container();
        add(line);
        refresh();
    }

    /**
     * Adds the item at the end of the current line
     */
    public void append(Component item) {
        if (line == null)
            newLine();
        line.add(item);
        refresh();
    }

    /**
     * Adds a text in the panel's font and colour at the end of the current line
     */
    public void appendText(String text) {
        StyledText item = new StyledText();
        item.setFont(getFont());
        item.setForeground(getForeground());
        item.setText(text);
        append(item);
    }

    public void addText(StyledText text) {
        newLine();
        append(text);
    }

    public void addLine(String text) {
        newLine();
        appendText(text);
    }

    /**
     * Adds an empty line
     */
    public void addSpacer() {
        newLine();
    }

    /**
     * Removes every line
     *
     * @param refresh true to lay the panel out at once
     */
    public void clear(boolean refresh) {
        removeAll();
        line = null;
        if (refresh)
            refresh();
    }

    public Dimension getPreferredSize() {
        int width = contentWidth();
        Insets in = getInsets();
        int height = in.top + in.bottom;
        Component[] lines = getComponents();
        for (int i = 0; i < lines.length; i++)
            height += lineHeight((Container) lines[i], width) + ((i > 0) ? gap : 0);
        return new Dimension(0, height);
    }

    public void doLayout() {
        Insets in = getInsets();
        int width = getWidth() - in.left - in.right;
        int y = in.top;
        Component[] lines = getComponents();
        for (int i = 0; i < lines.length; i++) {
            Container next = (Container) lines[i];
            int height = lineHeight(next, width);
            next.setBounds(in.left, y, width, height);
            Component[] items = next.getComponents();
            int x = 0;
            for (int j = 0; j < items.length; j++) {
                int itemWidth = (j == items.length - 1) ? Math.max(0, width - x) : items[j].getPreferredSize().width;
                items[j].setBounds(x, 0, itemWidth, height);
                x += itemWidth;
            }
            y += height + gap;
        }
    }

    /**
     * The width the lines are laid out for: that of the view's viewport once it has one
     */
    private int contentWidth() {
        if (view.getViewSize().width > 0)
            return view.getViewSize().width;
        return (getWidth() > 0) ? getWidth() : DEFAULT_WIDTH;
    }

    /**
     * The height of the tallest item of the line at the width it gets, SPACER_HEIGHT for an empty
     * line
     */
    private static int lineHeight(Container line, int width) {
        Component[] items = line.getComponents();
        if (items.length == 0)
            return SPACER_HEIGHT;
        int height = 0;
        int x = 0;
        for (int i = 0; i < items.length; i++) {
            if (i < items.length - 1) {
                Dimension d = items[i].getPreferredSize();
                height = Math.max(height, d.height);
                x += d.width;
            } else if (items[i] instanceof StyledText) {
                height = Math.max(height, ((StyledText) items[i]).getHeightFor(Math.max(0, width - x)));
            } else {
                height = Math.max(height, items[i].getPreferredSize().height);
            }
        }
        return height;
    }

    /**
     * Lays out what changed and, with auto scroll on, scrolls to the last line
     */
    private void refresh() {
        if (!editingEnabled)
            return;
        invalidate();
        view.validate();
        if (view.isAutoScroll())
            view.scrollTo(0, getHeight());
        repaint();
    }

    /**
     * The scrolling view of a TextPanel or a TreeView, with its border and colours
     */
    public static class View extends ScrollPanel {

        private boolean autoScroll = true;

        /**
         * The panel or tree shown in the view
         */
        private Component content = null;

        View() {
            super(4);
            setAlignment(ALIGN_FILL);
        }

        /**
         * Applies a table of client properties (see ScrollPanel.setClientProperties)
         */
        public void setStyle(Hashtable style) {
            setClientProperties(style);
        }

        /**
         * A FrameBorderPainter style, 0 for none
         */
        public void setBorderType(int type) {
            Hashtable style = new Hashtable();
            style.put("BORDER_TYPE", Integer.valueOf(type));
            setClientProperties(style);
        }

        public void setBorderColor(Color color) {
            Hashtable style = new Hashtable();
            style.put("BORDER_COLOR", color);
            setClientProperties(style);
        }

        /**
         * The border's thickness follows its type (FrameBorderPainter), so the width asked for is not
         * used
         */
        public void setBorderWidth(int width) {
        }

        /**
         * Sets the colour behind the view
         */
        public void setFillColor(Color color) {
            setBackgroundColor(color);
        }

        public boolean isAutoScroll() {
            return autoScroll;
        }

        public void setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
        }

        protected void addImpl(Component comp, Object constraints, int index) {
            content = comp;
            super.addImpl(comp, constraints, index);
        }

        /**
         * A scroll bar came or went, so the viewport's width changed: lays the view out again
         */
        protected void onLayout(boolean validate, boolean repaint) {
            if (content != null)
                content.invalidate();
            validate();
        }
    }
}
