/*
 * Holds one background and one foreground colour, starting as a fixed colour and black. The
 * setters replace them.
 */
package unnamed;

import java.awt.Color;

/**
 * The colors of the current client instance
 */
public class Theme {

    private Color background = new Color(0xE4E4D4);
    private Color foreground = Color.black;

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }
}
