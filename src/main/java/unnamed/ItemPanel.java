package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Vector;

/**
 * A vertical stack that accepts only TabCell items; the items Vector and the child components
 * are kept in the same order.
 */
public class ItemPanel extends Panel {

    private int maxCellWidth = 90;
    private int fixedCellWidth = 90;
    private int rowHeight = 25;
    private Vector items = new Vector();
    private boolean highlighted = false;

    ItemPanel() {
        this(new Insets(0, 0, 0, 0));
    }

    ItemPanel(Insets padding) {
        // Only the right padding is passed to the layout, and super is used because the local
        // setLayout ignores every call.
        super.setLayout(new StackLayout(StackLayout.VERTICAL, padding.right, 0));
    }

    public void insertItem(TabCell item) {
        if (item != null) {
            items.addElement(item);
            super.add(item);
            super.validate();
        }
    }

    /**
     * Components that are not TabCell are dropped, yet still returned as if they had been added.
     */
    public Component add(Component itemComp) {
        if (itemComp instanceof TabCell) {
            this.insertItem((TabCell) itemComp);
        }
        return itemComp;
    }

    /**
     * The index is ignored; items are always appended.
     */
    public Component add(Component comp,int index) {
        return this.add(comp);
    }

    public void addItem(TabCell item) {
        this.insertItem(item);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public TabCell getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return (TabCell) items.elementAt(index);
        }
        return null;
    }

    /**
     * Returns the first match; a null id, or no match, gives null.
     */
    public TabCell findItem(String cellId, boolean caseSensitive) {
        boolean found = false;
        TabCell item = null;

        if (cellId != null) {
            for (int x = 0; x < items.size(); x++) {
                item = (TabCell) items.elementAt(x);
                if (caseSensitive) {
                    if (cellId.equals(item.getCellId())) {
                        found = true;
                        break;
                    }
                } else {
                    if (cellId.equalsIgnoreCase(item.getCellId())) {
                        found = true;
                        break;
                    }
                }
            }
        }
        if (found) {
            return item;
        }
        return null;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getFixedCellWidth() {
        return fixedCellWidth;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getMaxCellWidth() {
        return maxCellWidth;
    }

    /**
     * Returns null when no ancestor is a TabHost.
     */
    public TabHost getParentPanel() {
        Component comp = this.getParent();
        while (! (comp instanceof TabHost)) {
            if (comp == null) {
                break;
            }
            comp = comp.getParent();
        }
        return (TabHost) comp;
    }

    public void remove(int index) {
        if (index >= 0 && index < items.size()) {
            // Component and item indices match because every addition goes through insertItem.
            super.remove(index);
            items.remove(index);
        }
    }

    public void removeItem(TabCell item) {
        if (item != null) {
            // An unknown item gives indexOf -1, which the range check turns into a no-op.
            this.remove(items.indexOf(item));
        }
    }

    public void remove(Component item) {
        if (item instanceof TabCell) {
            this.removeItem((TabCell) item);
        }
    }

    public void removeItemAt(int index) {
        this.remove(index);
    }

    public void detachItem(TabCell item) {
        this.removeItem(item);
    }

    public void setHighlighted(boolean state) {
        highlighted = state;
        if (highlighted) {
            TabHost parent = this.getParentPanel();
            if (parent != null) {
                this.setBackground(parent.getBackground());
            }
        }
    }

    public void setRowHeight(int height) {
        if (height > 0) {
            rowHeight = height;
        }
    }

    public void setFixedCellWidth(int width) {
        if (width > 0) {
            fixedCellWidth = width;
        }
    }

    public void setLayout(LayoutManager mgr) {
        //This layout is final and cannot be altered
    }

    public void setMaxCellWidth(int width) {
        if (width > 0) {
            maxCellWidth = width;
        }
    }

    public void setSize(int width, int height) {
        // Both arguments are ignored; the width stays the same and the height is always rowHeight.
        super.setSize(this.getWidth(),rowHeight);
    }

    public void setSize(Dimension d) {
        this.setSize(d.width,d.height);
    }

}
