/*
 * Keeps the tab header's cells in an ItemPanel that fills the centre, and tracks which cell is
 * selected. selectCell restores the old cell's colours and activates the new one. It then sends
 * the listener given at construction an ActionEvent whose command is the new cell's id.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The tab header: its ItemPanel holds one TabCell a tab, and selecting a cell tells the
 * listener the cell's id
 */
public class TabHost extends Panel {

    private final ItemPanel cells = new ItemPanel();
    private final ActionListener listener;
    private TabCell selectedCell = null;

    TabHost(ActionListener listener) {
        this.listener = listener;
        setLayout(new BorderLayout());
        add(cells, BorderLayout.CENTER);
    }

    public ItemPanel getItemPanel() {
        return cells;
    }

    public boolean isRolloverEnabled() {
        return true;
    }

    public Color getRolloverBackground() {
        return new Color(0xF5D67A);
    }

    public Color getRolloverForeground() {
        return Color.black;
    }

    public Color getSelectedBackground() {
        return new Color(0x9D2325);
    }

    public Color getSelectedForeground() {
        return Color.white;
    }

    public TabCell getSelectedCell() {
        return selectedCell;
    }

    public void selectCell(TabCell cell) {
        // Choosing the cell that is already selected returns here, so the listener is not told a
        // second time.
        if (cell == selectedCell)
            return;
        if (selectedCell != null)
            selectedCell.restoreColor();
        selectedCell = cell;
        cell.activate();
        // This is sent only after selectedCell is updated, so a listener that calls
        // getSelectedCell sees the new cell.
        listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cell.getCellId()));
    }
}
