package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A one-line label of a fixed height that cuts its text and ends it with "..." when it is wider
 * than the label.
 */
public class TruncatingLabel extends Component {

    private String text;

    private int height = 0;

    TruncatingLabel(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public String getText() {
        return text;
    }

    /**
     * Fixes the preferred height; 0 or less uses the font height.
     */
    public void setHeight(int height) {
        this.height = height;
        invalidate();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(text) + 4, height > 0 ? height : fm.getHeight());
    }

    /**
     * The text as it fits in the given width.
     */
    String fitText(FontMetrics fm, int width) {
        if (fm.stringWidth(text) <= width) {
            return text;
        }
        int n = text.length();
        while (n > 0 && fm.stringWidth(text.substring(0, n) + "...") > width) {
            n--;
        }
        return text.substring(0, n) + "...";
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getForeground());
        g.drawString(fitText(fm, getWidth() - 4), 2, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
    }
}
