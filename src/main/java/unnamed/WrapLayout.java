package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the visible components left to right at their own size (their preferred size while they
 * have none) and starts a new row when the next one does not fit in the available width. The
 * preferred height is the height of all rows.
 */
public class WrapLayout implements LayoutManager {

    private final int hgap;

    private final int vgap;

    /** the parent being laid out, for getAvailableWidth */
    private Container target = null;

    WrapLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * The width the rows wrap at: by default the inner width of the container being laid out.
     */
    protected int getAvailableWidth() {
        Insets in = target.getInsets();
        return target.getWidth() - in.left - in.right;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return arrange(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return arrange(parent, false);
    }

    public void layoutContainer(Container parent) {
        arrange(parent, true);
    }

    private static Dimension sizeOf(Component c) {
        Dimension d = c.getSize();
        return (d.width == 0 && d.height == 0) ? c.getPreferredSize() : d;
    }

    /**
     * Walks the rows, placing the components when place is true, and returns the size used.
     */
    private Dimension arrange(Container parent, boolean place) {
        synchronized (parent.getTreeLock()) {
            target = parent;
            Insets in = parent.getInsets();
            int maxWidth = getAvailableWidth();
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            int widest = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = sizeOf(c);
                if (x > 0 && x + d.width > maxWidth) {
                    y += rowHeight + vgap;
                    x = 0;
                    rowHeight = 0;
                }
                if (place) {
                    c.setBounds(in.left + x, in.top + y, d.width, d.height);
                }
                x += d.width + hgap;
                widest = Math.max(widest, x - hgap);
                rowHeight = Math.max(rowHeight, d.height);
            }
            return new Dimension(widest + in.left + in.right, y + rowHeight + in.top + in.bottom);
        }
    }
}
