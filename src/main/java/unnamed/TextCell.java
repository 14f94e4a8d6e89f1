package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
* Widget for display of text labels in GUIs.
* The widget will dynamically grow in height while hovered if text does not fit in the cell.
* Text Cells can be filled and can have icons displayed above the text
*/
public abstract class TextCell extends Component {

    /** start painting at row that follows the icon row */
    public static final int FILL_ROW = 0;

    /** start painting from top */
    public static final int FILL_ALL = 1;

    /** default cell width in pixels */
    public static final int PREFERRED_WIDTH = 102;

    /** default cell height in pixels */
    public static final int PREFERRED_HEIGHT = 42;

    /** default cell fill color */
    public static final Color DEFAULT_COLOR = Session.getTheme().getBackground();

    /** default font for painting text */
    public static final Font DEFAULT_FONT = new Font("Arial", Font.PLAIN, 12);

    /** default gradient color for start color when painting */
    public static final Color DEFAULT_GRADIENT_START = Session.getTheme().getBackground().brighter();

    /** default gradient color for end color when painting */
    public static final Color DEFAULT_GRADIENT_END = Session.getTheme().getBackground();

    /** default icon width when painting */
    protected static final int ICON_WIDTH = 22;

    /** default icon height when painting */
    protected static final int ICON_HEIGHT = 22;

    /** main text that label holds */
    protected String text = "";

    /** optional description that contains additional information */
    protected String description = null;

    /** cell tooltip information */
    protected String tooltip = null;

    /** whether label is bordered */
    protected boolean bordered = false;

    /** cell fill color */
    protected Color background = DEFAULT_COLOR;

    /** starting point for filling the cell */
    protected int fillMode = FILL_ROW;

    /** whether the cell background is filled */
    protected boolean filled = false;

    /** hover state. Hovering mean mouse is hovering over cell */
    protected boolean hovered = false;

    /** starting gradient color */
    protected Color gradientStart = null;

    /** ending gradient color */
    protected Color gradientEnd = null;

    /** mouse listener to handle "hovering" over the cell */
    protected HoverListener hoverListener = null;



    /*
    * Constructor
    * @param bordered - painting border ?
    * @param id - label name
    */
    TextCell(boolean bordered, String id) {
        this.bordered = bordered;

        // setName is overridden below and sets the displayed text, so the id becomes the cell's
        // text. The size is usually still zero at this point, so the row count comes out 0 and no
        // hover listener is added. The resize listener below checks again once a real size exists.
        setName(id);

        // ensure display issues are addressed
        addComponentListener( new ComponentAdapter() {
            public void componentResized(ComponentEvent ce) {
                // Index 6 is the number of text rows. Hovering only matters when the text needs
                // more than one row.
                if ( computeLayout()[6] > 1 ) {
                    addHoverListener();
                }
                else {
                    removeHoverListener();
                }

                // component has been resized, no need to be listening for events ...
                removeComponentListener(this);
            } // componentResized
        }); // ComponentAdapter
    }  // TextCell

    /*
    * Awake mouse listener. The hover listener will ensure state where mouse is hovering over the
    * cell is addressed properly. ie. the full text is painted in the cell.
    */
    final synchronized void addHoverListener() {
        // The null check stops the same listener from being added twice. The lock is shared with
        // removeHoverListener.
        if ( hoverListener == null ) {
            hoverListener = new HoverListener(this);
            addMouseListener(hoverListener);
        }
    }  // addHoverListener

    /*
    * Computes cell layout properties. This is necessary when painting the cell.
    * @return array containing the following responses:
    * resp[0] - top insets (int value)
    * resp[1] - left insets (int value)
    * resp[2] - bottom insets (int value)
    * resp[3] - right insets (int value)
    * resp[4] - width of text character
    * resp[5] - how many characters fit in a row
    * resp[6] - how many rows are required to fit this cell's text
    * resp[7] - y coordinate for painting a row of text
    */
    final int[] computeLayout() {
        // compute font fields
        Dimension cellSize = getSize();
        FontMetrics fm = getFontMetrics( getFont() );
        // The insets are a fixed 1 pixel on every side, not taken from the component.
        Insets borderInsets = new Insets( 1, 1, 1, 1);
        int charWidth = fm.stringWidth("A");
        // The width of "A" stands in for every character. For example, width 102 and char width 7
        // give (102 - 2) / 7 = 14 chars per row, and 30 chars then need ceil(30 / 14) = 3 rows.
        int charsRow = ( cellSize.width - (borderInsets.left + borderInsets.right) ) / charWidth;
        int rows = 0;
        // This avoids a zero divisor when the cell is narrower than one character; rows then stays
        // 0.
        if ( charsRow != 0 ) {
            // take the ceiling
            double ratio = (double)text.length() / charsRow;
            rows = (int)Math.ceil(ratio);
        }
        // Text starts below the icon row: 1 + 22 + 2 = 25.
        int y = borderInsets.top + ICON_HEIGHT + 2;

        return new int[] { borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right,
                charWidth, charsRow, rows, y};
    }  // computeLayout

    /*
    * Abstract method forcing subclasses to define a getLabel method.
    * @return label text painted when no icon is available
    */
    public abstract String getLabel();

    /*
    * Accessor method
    * @return preferred text color
    */
    public abstract Color getTextColor();


    /*
    * Accessor method.
    * @return Font object representing style for painting cell text or if none returns the default font
    */
    public Font getFont() {
        // Falls back to DEFAULT_FONT when neither this component nor any parent has a font set.
        Font tempFont = super.getFont();
        if ( tempFont == null ) {
            tempFont = DEFAULT_FONT;
        }
        return tempFont;
    }  // getFont

    /*
    * Accessor method
    * @return cell tooltip
    */
    public String getTooltip() {
        return tooltip;
    }  // getTooltip

    /*
    * Accessor method
    * @return cell main text
    */
    public String getName() {
        // This returns the displayed text, not the AWT component name. setName writes only the
        // text as well.
        return text;
    }  // getName

    /*
    * Accessor method
    * @return cell description
    */
    public String getDescription() {
        return description;
    }  // getDescription

    /*
    * Accessor method. Overrides Component.getPreferredSize.
    * @return preferred cell size based on text to be painted
    */
    public Dimension getPreferredSize() {
        // if we dont have a name or if we are not in 'hover' state then return default size
        if ( !hovered || (text == null) ) {
            // While not hovered the size is fixed at 102 x 42, whatever the text length.
            return new Dimension( PREFERRED_WIDTH, PREFERRED_HEIGHT );
        }

        // height grows with the number of text rows
        FontMetrics fm = getFontMetrics( getFont() );
        int[] resp = computeLayout();
        int rows = resp[6];
        // For example, 3 rows with ascent 11, line height 14 and descent 3 give 25 + 11 + 2 * 14 +
        // 3 = 67. The width stays 102.
        int y = resp[7] + ( rows == 0 ? 0 : fm.getMaxAscent() );
        for ( int i = 1; i < rows; i++ ) {
            y += fm.getHeight();
        }
        y += (rows == 0 ? 0 : fm.getMaxDescent() );
        return new Dimension(PREFERRED_WIDTH, y);
    } // getPreferredSize

    /*
    * Each subclass is reponsible for defining logic for obtaining an appropriate icon for the cell at the specified
    * width and height
    * @return icon image
    */
    public abstract Image getIcon(int width, int height );

    /*
    * Accessor method.
    * @return cell fill color
    */
    public Color getFillColor() {
        return background;
    }  // getFillColor

    /*
    * Accessor method
    * @return background fill mode - starts from top or fill starts at row after the icon row
    */
    public int getFillMode() {
        return fillMode;
    }  // getFillMode

    /*
    * Accessor method
    * @return color gradient start color. Gradient is used to fill cell
    */
    public Color getGradientStart() {
        return gradientStart;
    }  // getGradientStart

    /*
    * Accessor method
    * @return color gradient end color. Gradient is used to fill cell
    */
    public Color getGradientEnd() {
        return gradientEnd;
    }  // getGradientEnd

    /*
    * Accessor method
    * @return whether cell is bordered or not
    */
    public boolean isBordered() {
        return bordered;
    }  // isBordered

    /*
    * Accessor method
    * @return background fill expectation
    */
    public boolean isFilled() {
        return filled;
    }  // isFilled

    /*
    * Default paint method for a cell. Nothing is painted if the cell text is null
    * @param g - graphics context
    */
    public void paint(Graphics g) {
        // cell text should be non null
        if ( text == null ) {
            return;
        }

        // get layout values
        Dimension cellSize = getSize();
        Font f = getFont();
        FontMetrics fm = getFontMetrics(f);
        int[] resp = computeLayout();
        int charsRow = resp[5];
        int rows = resp[6];
        int y = resp[7];
        Image icon = getIcon(ICON_WIDTH, ICON_HEIGHT);
        // The icon is requested at 22 x 22, but its drawn size is clamped to at most 22 pixels
        // each way.
        int iconWidth = icon == null ? 0 : Math.min(ICON_WIDTH, icon.getWidth(null) );
        int iconHeight = icon == null ? 0 : Math.min(ICON_HEIGHT, icon.getHeight(null) );

        // fill cell if required
        if ( getFillMode() == FILL_ROW ) {
            if ( isFilled() ) {
                g.setColor( background );
                // FILL_ROW fills only the one text band starting at y, a single font height tall.
                g.fillRect( 0, y, cellSize.width, fm.getHeight() );
            }
        }
        else if ( getFillMode() == FILL_ALL ) {
            if ( isFilled() ) {
                g.setColor(background);
                g.fillRect(0, 0, cellSize.width, cellSize.height);
            }
        }

        // draw icon, or label if no icon
        if ( iconWidth > 0 && iconHeight > 0 ) {
            // The icon is centred in the band above y.
            g.drawImage( icon, (cellSize.width - iconWidth) / 2, (y - iconHeight) / 2, null );
        }
        else {
            // color depends on text state
            String label = getLabel();
            g.setColor( getTextColor() );
            g.setFont(f);
            int tx = (cellSize.width - fm.stringWidth(label) ) / 2;
            // The label is centred in the band above y; drawString takes the baseline.
            int ty = (y - fm.getHeight() ) / 2 + fm.getAscent();
            g.drawString(label, tx, ty);
        }

        // write out cell text
        g.setFont(f);
        int textY = y + fm.getMaxAscent();
        // The text wraps onto several rows only while hovered; otherwise it is cut to one line.
        if ( rows > 1 && hovered ) {
            // paint a nice floating gradient
            Graphics2D g2 = (Graphics2D)g;
            // This composite stays set on the graphics context, so the text drawn after it is also
            // 86% opaque.
            g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float) 0.86 ) );
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            g2.setPaint( new GradientPaint(  0, 0, (gradientStart == null? DEFAULT_GRADIENT_START : gradientStart),
                0, cellSize.height - y, (gradientEnd == null? DEFAULT_GRADIENT_END : gradientEnd), true ) );
            g2.fill( new Rectangle( 0, y, cellSize.width, cellSize.height - y ) );
            g.setColor( getForeground() );

            // write out text
            String textChunk = "";
            for (int i = 0; i < rows; i++) {
                // Each row takes charsRow characters, and the last one is clamped to the text
                // length. For example, 30 chars at 14 per row give [0,14), [14,28) and [28,30).
                textChunk = text.substring(i * charsRow, Math.min( (i + 1) * charsRow, text.length() ) );
                int tx = (cellSize.width - fm.stringWidth(textChunk) ) / 2;
                g.drawString(textChunk, tx, textY);
                textY += fm.getHeight();
            }
        }
        else {
            // display text, but reflect that text if continues ..
            String more = "..";
            g.setColor( getForeground() );
            // Room is left for the "..": 14 chars per row show 12 chars plus "..". If charsRow is
            // 2 or less, nothing is shown and no ".." is drawn. Centring measures the text plus
            // the plain-font ".." where it is drawn.
            String text2display = rows > 1? text.substring(0, Math.max(charsRow - more.length(), 0) ): text;
            boolean more2display = rows > 1 && Math.max(charsRow - more.length(), 0) != 0;
            int tx = (cellSize.width - fm.stringWidth(more2display ? text2display + more : text2display) ) / 2;
            g.drawString(text2display, tx, textY);

            // mark truncated text
            if ( more2display) {
                // The dots are drawn bold, 1 pixel after the text.
                g.setFont( f.deriveFont(Font.BOLD) );
                tx = tx + fm.stringWidth(text2display) + 1;
                g.drawString(more, tx, textY);
            }
        }
    }  // paint

    /*
    * At certain times we do not want to be listening for the mouse hover events, especially when we know that
    * the cell will not grow in height.
    */
    final synchronized void removeHoverListener() {
        // When no listener is registered, this only clears the field.
        if ( hoverListener != null ) {
            removeMouseListener(hoverListener);
        }
        hoverListener = null;
    }  // removeHoverListener

    /*
    * Mutator method.
    * @param font - new font
    */
    public void setFont(Font font) {
        super.setFont( font );

        // ensure display issues are addressed
        if ( text != null ) {
            // A new font changes the character width and so the row count. That can switch
            // hovering on or off.
            if ( computeLayout()[6] > 1 ) {
                addHoverListener();
            }
            else {
                removeHoverListener();
            }
        }
    }  // setFont

    /*
    * Mutator.
    * @param tooltip - cell tooltip
    */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }  // setTooltip

    /*
    * Mutatoe method
    * @param name - main text value to be displayed in the cell
    */
    public void setName(String name) {
        // A null name is ignored, so this setter never stores null.
        if ( name != null ) {
            this.text = name;

            // ensure display issues are addressed after change of name
            if ( computeLayout()[6] > 1 ) {
                addHoverListener();
            }
            else {
                removeHoverListener();
            }
        }
    }  // setName

    /*
    * Mutator
    * @param description - cell description / sub-information
    */
    public void setDescription(String description) {
        this.description = description;
    }  // setDescription

    /*
    * Mutator
    * @param filled - fill ?
    */
    public void setFilled(boolean filled) {
        this.filled = filled;
        repaint();
    }  // setFilled

    /*
    * Mutator
    * @param color - fill color to be used
    */
    public void setFillColor(Color color) {
        // A null colour is ignored. Unlike setFilled, this does not repaint.
        if ( color != null ) {
            this.background = color;
        }
    }  // setFillColor

    /*
    * Mutator
    * @param mode - FILL_ROW or FILL_ALL
    */
    public void setFillMode(int mode) {
        // Values other than FILL_ROW and FILL_ALL are ignored.
        if ( mode == FILL_ROW || mode == FILL_ALL ) {
            this.fillMode = mode;
        }
    }  // setFillMode

    /*
    * Mutator method
    * @param color - gradient fill start color
    */
    public void setGradientStart(Color color) {
        // Null is allowed; paint then uses DEFAULT_GRADIENT_START.
        this.gradientStart = color;
    }  // setGradientStart

    /*
    * Mutator method
    * @param color - gradient fill end color
    */
    public void setGradientEnd(Color color) {
        this.gradientEnd = color;
    } // setGradientEnd

    /*
    * In charge of managing hovering over a cell. Represents mouse listener
    */
    static class HoverListener extends MouseAdapter {
        private final TextCell cell;

        /*
        * Constructor
        */
        HoverListener(TextCell cell) {
            this.cell = cell;
        }  // HoverListener

        public void mouseEntered(MouseEvent me) {
            cell.hovered = true;
            // The flag is set before resizing, because getPreferredSize grows the height only
            // while hovered.
            cell.setSize( cell.getPreferredSize() );
            cell.repaint();
        }  // mouseEntered

        public void mouseExited(MouseEvent me) {
            cell.hovered = false;
            cell.setSize( cell.getPreferredSize() );
            cell.repaint();
        }  // mouseExited

        public void mousePressed(MouseEvent me) {
            // Pressing collapses the cell even though the pointer is still over it.
            cell.hovered = false;
            cell.setSize( cell.getPreferredSize() );
            cell.repaint();
        }  // mousePressed
    }  // HoverListener

} // TextCell
