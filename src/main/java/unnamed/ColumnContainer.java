package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * One row of an ItemContainer: its cells (ColumnHeader) side by side, each as wide as it was
 * sized, one pixel apart so that the table's background colour shows between them
 */
public class ColumnContainer extends Container {

    private static final int GAP = 1;

    protected final ItemContainer table;
    private final String key;

    ColumnContainer(ItemContainer table, String key) {
        this.table = table;
        this.key = key;
    }

    /**
     * Makes the row ready for its cells: the table's background colour between them
     */
    public void init() {
        setLayout(null);
        setBackground(table.getBackgroundColor());
    }

    public String getKey() {
        return key;
    }

    public void addItem(ColumnHeader cell) {
        add(cell);
        invalidate();
    }

    /**
     * The cell of the column with that key, or null
     */
    public ColumnHeader getColumn(String key) {
        Component[] cells = getComponents();
        for (int i = 0; i < cells.length; i++)
            if (((ColumnHeader) cells[i]).getKey().equals(key))
                return (ColumnHeader) cells[i];
        return null;
    }

    public void doLayout() {
        Component[] cells = getComponents();
        int x = 0;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setLocation(x, 0);
            x += cells[i].getWidth() + GAP;
        }
    }

    public Dimension getPreferredSize() {
        Component[] cells = getComponents();
        int width = 0;
        int height = 0;
        for (int i = 0; i < cells.length; i++) {
            width += cells[i].getWidth() + GAP;
            height = Math.max(height, cells[i].getHeight());
        }
        return new Dimension(width, height + GAP);
    }

    public void paint(java.awt.Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paint(g);
    }
}
