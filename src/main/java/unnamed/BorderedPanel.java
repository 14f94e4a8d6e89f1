package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel framed by a plain rectangle border of a given width and colour.
 */
public class BorderedPanel extends Panel {

    /** space between the border and the components */
    private final int margin;

    private int borderWidth = 1;

    private Color borderColor = Color.black;

    BorderedPanel(int margin) {
        this.margin = margin;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        repaint();
    }

    public void setBorderColor(Color color) {
        borderColor = color;
        repaint();
    }

    public Insets getInsets() {
        int m = borderWidth + margin;
        return new Insets(m, m, m, m);
    }

    public void paint(Graphics g) {
        g.setColor(borderColor);
        for (int i = 0; i < borderWidth; i++) {
            g.drawRect(i, i, getWidth() - 2 * i - 1, getHeight() - 2 * i - 1);
        }
        super.paint(g);
    }
}
