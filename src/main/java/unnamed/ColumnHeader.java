package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * One cell of a row of an ItemContainer, or one header of its header row: a text centred on its
 * background. The cell keeps the size it is given; the column key names its column.
 */
public class ColumnHeader extends Component {

    private final ColumnContainer row;
    private final String key;
    private String text;
    private Color textColor = Color.black;
    /** the colour the background fades to from top to bottom; null fills it plainly */
    private Color fillColor = null;
    private int fontStyle = Font.PLAIN;
    private int borderWidth = 1;

    ColumnHeader(ColumnContainer row, String key, String text) {
        this.row = row;
        this.key = key;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setTextColor(Color color) {
        textColor = color;
        repaint();
    }

    public void setFillStyle(Color color) {
        fillColor = color;
        repaint();
    }

    /**
     * @param style Font.PLAIN, Font.BOLD or Font.ITALIC
     */
    public void setFontStyle(int style) {
        fontStyle = style;
        repaint();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        repaint();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        Color background = (getBackground() == null) ? Color.white : getBackground();
        if (fillColor != null) {
            ((Graphics2D) g).setPaint(new GradientPaint(0, 0, background, 0, h, fillColor));
        } else {
            g.setColor(background);
        }
        g.fillRect(0, 0, w, h);
        g.setColor(Color.gray);
        for (int i = 0; i < borderWidth; i++)
            g.drawRect(i, i, w - 2 * i - 1, h - 2 * i - 1);
        if (text != null) {
            g.setFont(g.getFont().deriveFont(fontStyle));
            FontMetrics fm = g.getFontMetrics();
            g.setColor(textColor);
            g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        }
    }
}
