package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A form area filled with its panel colour, framed by a border of the given width in a darker
 * shade, with padding between the border and the components.
 */
public class FormPanel extends Panel {

    private final int borderWidth;

    private int padding = 0;

    private Color panelColor = null;

    FormPanel(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setPanelColor(Color color) {
        panelColor = color;
        setBackground(color);
    }

    public Insets getInsets() {
        int m = borderWidth + padding;
        return new Insets(m, m, m, m);
    }

    public void paint(Graphics g) {
        Color fill = panelColor != null ? panelColor : getBackground();
        g.setColor(fill.darker());
        for (int i = 0; i < borderWidth; i++) {
            g.drawRect(i, i, getWidth() - 2 * i - 1, getHeight() - 2 * i - 1);
        }
        super.paint(g);
    }
}
