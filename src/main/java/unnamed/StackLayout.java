/*
 * Sizes and places the children of an AWT container in a single stack. Both size queries go
 * through layoutSize, which adds each visible child's preferred or minimum length plus its gap
 * along the stack and keeps the largest cross size plus its gap, then adds the container insets.
 * layoutContainer walks the children in the same order, and like layoutSize it holds the tree lock
 * while it reads them.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out in one column (VERTICAL) or one row (HORIZONTAL) at their
 * preferred length along the stack, each stretched across it. hgap is the space after each
 * component to the right, vgap the space below it.
 */
public class StackLayout implements LayoutManager {

    public static final int VERTICAL = 0;

    public static final int HORIZONTAL = 1;

    private final int orientation;

    private final int hgap;

    private final int vgap;

    StackLayout(int orientation, int hgap, int vgap) {
        this.orientation = orientation;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * Children are read from the container at every layout, so names are ignored and nothing is
     * recorded here.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            // For example, VERTICAL with vgap 5 and visible children 20 and 30 high gives along
            // 60, because the gap also follows the last component.
            int along = 0;
            int across = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                if (orientation == VERTICAL) {
                    along += d.height + vgap;
                    across = Math.max(across, d.width + hgap);
                } else {
                    along += d.width + hgap;
                    across = Math.max(across, d.height + vgap);
                }
            }
            Insets in = parent.getInsets();
            if (orientation == VERTICAL) {
                return new Dimension(across + in.left + in.right, along + in.top + in.bottom);
            }
            return new Dimension(along + in.left + in.right, across + in.top + in.bottom);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int x = in.left;
            int y = in.top;
            // The cross gap is taken off once, matching the single gap that layoutSize adds
            // across. For example, VERTICAL, width 200, zero insets and hgap 4 give each child
            // 196.
            int width = parent.getWidth() - in.left - in.right - hgap;
            int height = parent.getHeight() - in.top - in.bottom - vgap;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible()) {
                    continue;
                }
                // The preferred length is always used here, even when the container is smaller
                // than that; the minimum size is only reported.
                Dimension d = c.getPreferredSize();
                if (orientation == VERTICAL) {
                    c.setBounds(x, y, width, d.height);
                    y += d.height + vgap;
                } else {
                    c.setBounds(x, y, d.width, height);
                    x += d.width + hgap;
                }
            }
        }
    }
}
