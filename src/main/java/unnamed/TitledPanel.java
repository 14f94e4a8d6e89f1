package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel filled with its panel background and framed by a BorderPainter bevel border. The
 * style takes BevelStyle values; any other value draws no border.
 */
public class TitledPanel extends Panel {

    /** size of the cut corners of the border */
    private static final int CORNER = 6;

    /** space between the border and the components */
    private final int margin;

    private int bevelStyle = BevelStyle.ETCHED;

    private Color panelBackground = null;

    TitledPanel(int margin) {
        this.margin = margin;
    }

    public void setBevelStyle(int style) {
        bevelStyle = style;
        repaint();
    }

    public void setPanelBackground(Color color) {
        panelBackground = color;
        repaint();
    }

    public Insets getInsets() {
        int m = margin + CORNER;
        return new Insets(m, m, m, m);
    }

    public void paint(Graphics g) {
        Color fill = panelBackground != null ? panelBackground : getBackground();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        int m = margin;
        BorderPainter.fillBevelBorder(m, m, getWidth() - 2 * m - 1, getHeight() - 2 * m - 1, CORNER, bevelStyle,
                false, fill, fill, g);
        super.paint(g);
    }

    public void update(Graphics g) {
        paint(g);
    }
}
