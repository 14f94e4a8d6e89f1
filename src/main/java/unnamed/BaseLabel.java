package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

/**
 * A label of a message line, painted by its subclass in the message font of its message area. It
 * is at least as wide as its label width.
 */
public class BaseLabel extends Component {

    private final Font baseFont;

    private int alignment = 0;

    private int labelWidth = 0;

    BaseLabel(MessageAreaLimiter source, MessageText message) {
        baseFont = (source == null) ? null : source.getMessageFont();
    }

    /**
     * The font the label is painted in, null for a label without message area
     */
    public Font getBaseFont() {
        return baseFont;
    }

    /**
     * 0 left, 1 centre, 2 right, as for java.awt.Label
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setLabelWidth(int width) {
        labelWidth = width;
        invalidate();
    }

    public Dimension getPreferredSize() {
        Dimension d = getMinimumSize();
        return new Dimension(Math.max(d.width, labelWidth), d.height);
    }
}
