package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/*
* Simple vertical separator line widget
*/
class SeparatorLine  extends Component {
    private ParentPanel parent = null;
    private Color color = Color.lightGray;
    private int width = 2;
    private final int TOP_OFFSET = 3;
    private boolean thick = false;

    /*
    * Constructor
    * @param parent - widget that holds this separator line instance
    * @param lineColor - color used to draw this separator line. If null light gray will be used
    * @param thick - flag indicating whether this should be a thick line
    */
    SeparatorLine(ParentPanel parent, Color lineColor, boolean thick) {
        this.thick = thick;
        // A thick line is 3 pixels wide; the default is 2.
        if( thick )
            width = 3;
        this.parent = parent;
        if ( lineColor != null )
            color = lineColor;
    }  // SeparatorLine

    public Dimension getPreferredSize() {
        // The height follows the parent's inner height each time the layout asks, so the line
        // tracks the parent's size.
        return new Dimension(width, parent.getHeight() - parent.getInsets().top - parent.getInsets().bottom);
    }  // getPreferredSize

    public void paint(Graphics g) {
        // The line stops TOP_OFFSET pixels short at both ends. For example, a parent 40 pixels
        // high with 2-pixel top and bottom insets gives 40 - 4 - 6 - 1 = 29.
        if ( thick )
            BorderPainter.draw3DBorder( 0, TOP_OFFSET, width - 1,
                parent.getHeight() - parent.getInsets().top - parent.getInsets().bottom - (2 * TOP_OFFSET) - 1, true,
                true, color, g );
        else
            BorderPainter.draw3DBorder( 0, TOP_OFFSET, width - 1,
                parent.getHeight() - parent.getInsets().top - parent.getInsets().bottom - (2 * TOP_OFFSET) - 1, false,
                false, color, g );
    }  // paint

}  // SeparatorLine
