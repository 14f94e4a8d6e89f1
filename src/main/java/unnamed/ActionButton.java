package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * A lightweight push button drawn with BorderPainter. A click (press and release inside the
 * button) fires an ActionEvent whose source is the button.
 */
public class ActionButton extends Component {

    /** gap between the label and the border */
    private static final int PADDING = 6;

    private String label;

    /** BevelStyle of the shaded 3-D border */
    private int bevelStyle = BevelStyle.RAISED;

    /** BevelStyle of the one-colour outline */
    private int borderStyle = BevelStyle.RAISED;

    /** colour of the outline */
    private Color borderColor = Color.gray;

    /** colour of the outline while the mouse is over the button; null keeps the border colour */
    private Color highlightColor = null;

    private boolean pressed = false;

    private boolean inside = false;

    private ActionListener actionListener = null;

    ActionButton(String label) {
        this.label = label;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public String getLabel() {
        return label;
    }

    public void setBorderColor(Color color) {
        borderColor = color;
        repaint();
    }

    public void setHighlightColor(Color color) {
        highlightColor = color;
        repaint();
    }

    public void setBevelStyle(int style) {
        bevelStyle = style;
        repaint();
    }

    public void setBorderStyle(int style) {
        borderStyle = style;
        repaint();
    }

    public synchronized void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(label) + 4 * PADDING, fm.getHeight() + 2 * PADDING);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Fills the bevel shape with the background, draws the shaded border (lowered while pressed),
     * the outline and the centred label.
     */
    public void paint(Graphics g) {
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        Color bg = getBackground() != null ? getBackground() : Color.lightGray;
        int style = pressed && inside ? BevelStyle.LOWERED : bevelStyle;
        BorderPainter.fillBevelShape(0, 0, w, h, 4, style, bg, g);
        BorderPainter.drawBevelBorder(1, 1, w - 2, h - 2, 4, style, false, bg, g);
        Color outline = inside && highlightColor != null ? highlightColor : borderColor;
        BorderPainter.drawStyledBorder(0, 0, w, h, 4, borderStyle, false, outline, g);
        g.setFont(getFont());
        g.setColor(isEnabled() ? getForeground() : Color.gray);
        FontMetrics fm = g.getFontMetrics();
        int x = (getWidth() - fm.stringWidth(label)) / 2;
        int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
        g.drawString(label, x, y);
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                pressed = true;
                repaint();
                break;
            case MouseEvent.MOUSE_RELEASED:
                boolean fire = pressed && contains(e.getPoint()) && isEnabled();
                pressed = false;
                repaint();
                if (fire) {
                    fireAction();
                }
                break;
            case MouseEvent.MOUSE_ENTERED:
                inside = true;
                repaint();
                break;
            case MouseEvent.MOUSE_EXITED:
                inside = false;
                repaint();
                break;
        }
        super.processMouseEvent(e);
    }

    private void fireAction() {
        ActionListener l = actionListener;
        if (l != null) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
        }
    }
}
