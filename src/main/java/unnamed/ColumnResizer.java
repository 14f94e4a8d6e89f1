package unnamed;

/**
 * The header row of an ItemContainer. Its headers set the columns, and a row's cell is sized to
 * the width of the header with its key (getColumn(key).getWidth()).
 */
public class ColumnResizer extends ColumnContainer {

    ColumnResizer(ItemContainer table, String key) {
        super(table, key);
        init();
    }

    /**
     * Adds a column; the order of the calls is the order of the columns
     */
    public void addColumn(ColumnHeader header) {
        addItem(header);
    }
}
