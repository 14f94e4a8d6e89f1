package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows an icon followed by a text.
 */
public class IconLabel extends Component {

    private static final int GAP = 2;

    private String text;

    private Image image = null;

    IconLabel(String text) {
        this.text = text;
    }

    public void setImage(Image image) {
        this.image = image;
        invalidate();
        repaint();
    }

    private int imageWidth() {
        return image == null ? 0 : Math.max(0, image.getWidth(this));
    }

    private int imageHeight() {
        return image == null ? 0 : Math.max(0, image.getHeight(this));
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        int textWidth = text.length() == 0 ? 0 : fm.stringWidth(text) + GAP;
        return new Dimension(imageWidth() + textWidth + 2 * GAP, Math.max(imageHeight(), fm.getHeight()));
    }

    public void paint(Graphics g) {
        int x = GAP;
        if (image != null) {
            g.drawImage(image, x, (getHeight() - imageHeight()) / 2, this);
            x += imageWidth() + GAP;
        }
        if (text.length() > 0) {
            FontMetrics fm = g.getFontMetrics();
            g.setColor(getForeground());
            g.drawString(text, x, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
        }
    }
}
