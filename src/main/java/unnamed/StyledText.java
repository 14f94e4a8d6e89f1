package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A text in its own font and colour, wrapped at the spaces to the width it is given. An empty text
 * still takes one line.
 */
public class StyledText extends Component {

    /**
     * Font used while none is set and none is inherited
     */
    private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    private String text = "";

    /**
     * The last wrapping, kept while text, font and width stay the same
     */
    private Vector lines = null;
    private Font linesFont = null;
    private int linesWidth = -1;

    StyledText() {
    }

    public void setText(String text) {
        this.text = (text == null) ? "" : text;
        lines = null;
        invalidate();
        repaint();
    }

    public String getText() {
        return text;
    }

    /**
     * The height the text takes when wrapped to the given width
     */
    int getHeightFor(int width) {
        FontMetrics fm = getFontMetrics(textFont());
        return wrap(fm, width).size() * fm.getHeight();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(textFont());
        return new Dimension(fm.stringWidth(text), getHeightFor((getWidth() > 0) ? getWidth() : Integer.MAX_VALUE));
    }

    public void paint(Graphics g) {
        Font font = textFont();
        FontMetrics fm = getFontMetrics(font);
        Vector lines = wrap(fm, getWidth());
        g.setFont(font);
        g.setColor(getForeground());
        for (int i = 0; i < lines.size(); i++)
            g.drawString((String) lines.elementAt(i), 0, fm.getMaxAscent() + i * fm.getHeight());
    }

    private Font textFont() {
        Font font = getFont();
        return (font == null) ? DEFAULT_FONT : font;
    }

    /**
     * Breaks the text into lines no wider than width where it can; a word wider than width takes
     * a line of its own
     */
    private Vector wrap(FontMetrics fm, int width) {
        if (lines != null && width == linesWidth && fm.getFont().equals(linesFont))
            return lines;
        Vector wrapped = new Vector();
        StringBuffer line = new StringBuffer();
        String[] words = text.split(" ");
        for (int i = 0; i < words.length; i++) {
            if (line.length() > 0 && fm.stringWidth(line + " " + words[i]) > width) {
                wrapped.addElement(line.toString());
                line = new StringBuffer();
            }
            if (line.length() > 0)
                line.append(' ');
            line.append(words[i]);
        }
        wrapped.addElement(line.toString());
        lines = wrapped;
        linesFont = fm.getFont();
        linesWidth = width;
        return wrapped;
    }
}
