package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;

/**
 * Scrolls one component (the view) inside a viewport, with a vertical and a horizontal ScrollBar
 * shown only when the view does not fit. The view position is the point of the view shown at the
 * top-left corner of the viewport; the scroll bars count in pixels.
 */
public class ScrollPanel extends Panel implements AdjustmentListener {

    /** the view keeps its preferred size at the top-left corner */
    public static final int ALIGN_TOP_LEFT = 0;

    /** a smaller view is centred in the viewport */
    public static final int ALIGN_CENTER = 1;

    /** the view is stretched to at least the viewport size */
    public static final int ALIGN_FILL = 2;

    /** heavyweight, so that the view is clipped to it */
    private final Panel viewport = new Panel(null);

    private final ScrollBar vbar = new ScrollBar(ScrollBar.VERTICAL);

    private final ScrollBar hbar = new ScrollBar(ScrollBar.HORIZONTAL);

    private Component view = null;

    private final int margin;

    private int alignment = ALIGN_TOP_LEFT;

    /** FrameBorderPainter style of the border around the bar; 0 draws none */
    private int borderType = 0;

    private Color borderColor = Color.black;

    private int reservedWidth = 0;

    private int reservedHeight = 0;

    /**
     * @param margin the inset on every side, where the border is drawn
     */
    ScrollPanel(int margin) {
        this.margin = margin;
        setLayout(null);
        vbar.setVisible(false);
        hbar.setVisible(false);
        vbar.setUnitIncrement(10);
        hbar.setUnitIncrement(10);
        vbar.addAdjustmentListener(this);
        hbar.addAdjustmentListener(this);
        super.addImpl(viewport, null, -1);
        super.addImpl(vbar, null, -1);
        super.addImpl(hbar, null, -1);
    }

    /**
     * A component added to the bar becomes its view, replacing the previous one.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        if (view != null) {
            viewport.remove(view);
        }
        view = comp;
        viewport.add(comp);
        invalidate();
    }

    /**
     * Called with (true, true) after a layout that showed or hid a scroll bar, that is after the
     * viewport size changed, so the view can be laid out again for it.
     */
    protected void onLayout(boolean validate, boolean repaint) {
    }

    public void setAlignment(int alignment) {
        if (alignment >= ALIGN_TOP_LEFT && alignment <= ALIGN_FILL) {
            this.alignment = alignment;
            invalidate();
        }
    }

    /**
     * Sets the colour behind the view.
     */
    public void setBackgroundColor(Color color) {
        setBackground(color);
        viewport.setBackground(color);
    }

    /**
     * Applies the look of the bar and its scroll bars: BORDER_TYPE and BORDER_COLOR (border),
     * BGCOLOR, GRADIENT_TERMINATOR_FOR_BACKGROUND, VSCROLLBAR_GRADIENT_TYPE,
     * HSCROLLBAR_GRADIENT_TYPE, DRAW_SOLID_ARROWS, SMOOTH_PAINT_ENABLED, HIGHLIGHT_COLOR,
     * HIGHLIGHT_ENABLED and DRAW_TRACK_ENABLED (scroll bars).
     */
    public void setClientProperties(Hashtable cp) {
        if (cp.get("BORDER_TYPE") != null) {
            borderType = ((Integer) cp.get("BORDER_TYPE")).intValue();
        }
        if (cp.get("BORDER_COLOR") != null) {
            borderColor = (Color) cp.get("BORDER_COLOR");
        }
        if (cp.get("VSCROLLBAR_GRADIENT_TYPE") != null) {
            vbar.setGradientType(((Integer) cp.get("VSCROLLBAR_GRADIENT_TYPE")).intValue());
        }
        if (cp.get("HSCROLLBAR_GRADIENT_TYPE") != null) {
            hbar.setGradientType(((Integer) cp.get("HSCROLLBAR_GRADIENT_TYPE")).intValue());
        }
        ScrollBar[] bars = { vbar, hbar };
        for (int i = 0; i < bars.length; i++) {
            ScrollBar bar = bars[i];
            if (cp.get("BGCOLOR") != null) {
                bar.setBackground((Color) cp.get("BGCOLOR"));
            }
            if (cp.get("GRADIENT_TERMINATOR_FOR_BACKGROUND") != null) {
                bar.setGradientColor((Color) cp.get("GRADIENT_TERMINATOR_FOR_BACKGROUND"));
            }
            if (cp.get("DRAW_SOLID_ARROWS") != null) {
                bar.setFilledArrows(((Boolean) cp.get("DRAW_SOLID_ARROWS")).booleanValue());
            }
            if (cp.get("SMOOTH_PAINT_ENABLED") != null) {
                bar.setAntialiased(((Boolean) cp.get("SMOOTH_PAINT_ENABLED")).booleanValue());
            }
            if (cp.get("HIGHLIGHT_COLOR") != null) {
                bar.setHighlightColor((Color) cp.get("HIGHLIGHT_COLOR"));
            }
            if (cp.get("HIGHLIGHT_ENABLED") != null) {
                bar.setRollover(((Boolean) cp.get("HIGHLIGHT_ENABLED")).booleanValue());
            }
            if (cp.get("DRAW_TRACK_ENABLED") != null) {
                bar.setBackgroundPainted(((Boolean) cp.get("DRAW_TRACK_ENABLED")).booleanValue());
            }
            if (cp.get("BORDER_COLOR") != null) {
                bar.setBorderColor((Color) cp.get("BORDER_COLOR"));
            }
        }
        repaint();
    }

    /**
     * Width taken from the inner width by the vertical scroll bar, 0 while it is hidden.
     */
    public int getReservedWidth() {
        return reservedWidth;
    }

    /**
     * Height taken from the inner height by the horizontal scroll bar, 0 while it is hidden.
     */
    public int getReservedHeight() {
        return reservedHeight;
    }

    /**
     * The point of the view shown at the top-left corner of the viewport.
     */
    public Point getViewPosition() {
        return new Point(hbar.isVisible() ? hbar.getValue() : 0, vbar.isVisible() ? vbar.getValue() : 0);
    }

    /**
     * The size of the viewport, the part of the view that can be seen.
     */
    public Dimension getViewSize() {
        Insets in = getInsets();
        return new Dimension(Math.max(0, getWidth() - in.left - in.right - reservedWidth),
                Math.max(0, getHeight() - in.top - in.bottom - reservedHeight));
    }

    /**
     * Scrolls so that the view point (x, y) is at the top-left corner of the viewport, as far as
     * the view allows.
     */
    public void scrollTo(int x, int y) {
        hbar.setValue(x);
        vbar.setValue(y);
        placeView();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        placeView();
    }

    public Insets getInsets() {
        return new Insets(margin, margin, margin, margin);
    }

    public Dimension getPreferredSize() {
        Dimension d = view == null ? new Dimension(0, 0) : view.getPreferredSize();
        return new Dimension(d.width + 2 * margin, d.height + 2 * margin);
    }

    public Dimension getMinimumSize() {
        return new Dimension(2 * margin + 16, 2 * margin + 16);
    }

    /**
     * Shows the scroll bars the view needs, sizes the viewport and the view and updates the scroll
     * ranges. onLayout is called when a scroll bar was shown or hidden.
     */
    public void doLayout() {
        Insets in = getInsets();
        int innerWidth = getWidth() - in.left - in.right;
        int innerHeight = getHeight() - in.top - in.bottom;
        Dimension pref = view == null ? new Dimension(0, 0) : view.getPreferredSize();
        int barWidth = vbar.getWidth();
        int barHeight = hbar.getHeight();
        boolean needV = pref.height > innerHeight;
        boolean needH = pref.width > innerWidth - (needV ? barWidth : 0);
        if (needH && !needV) {
            needV = pref.height > innerHeight - barHeight;
        }
        boolean changed = needV != vbar.isVisible() || needH != hbar.isVisible();
        reservedWidth = needV ? barWidth : 0;
        reservedHeight = needH ? barHeight : 0;
        int viewWidth = Math.max(0, innerWidth - reservedWidth);
        int viewHeight = Math.max(0, innerHeight - reservedHeight);

        viewport.setBounds(in.left, in.top, viewWidth, viewHeight);
        vbar.setVisible(needV);
        hbar.setVisible(needH);
        vbar.setBounds(in.left + viewWidth, in.top, barWidth, viewHeight);
        hbar.setBounds(in.left, in.top + viewHeight, viewWidth, barHeight);

        if (view != null) {
            int w = pref.width;
            int h = pref.height;
            if (alignment == ALIGN_FILL) {
                w = Math.max(w, viewWidth);
                h = Math.max(h, viewHeight);
            }
            view.setSize(w, h);
            vbar.setValues(vbar.getValue(), viewHeight, 0, h);
            hbar.setValues(hbar.getValue(), viewWidth, 0, w);
            vbar.setBlockIncrement(Math.max(1, viewHeight - 10));
            hbar.setBlockIncrement(Math.max(1, viewWidth - 10));
            placeView();
        }
        if (changed) {
            onLayout(true, true);
        }
    }

    /**
     * Moves the view to the current scroll position (or the centre, for ALIGN_CENTER).
     */
    private void placeView() {
        if (view == null) {
            return;
        }
        Point p = getViewPosition();
        int x = -p.x;
        int y = -p.y;
        if (alignment == ALIGN_CENTER) {
            Dimension port = viewport.getSize();
            Dimension d = view.getSize();
            if (d.width < port.width) {
                x = (port.width - d.width) / 2;
            }
            if (d.height < port.height) {
                y = (port.height - d.height) / 2;
            }
        }
        view.setLocation(x, y);
        view.repaint();
    }

    public void paint(Graphics g) {
        if (borderType != 0) {
            FrameBorderPainter.drawBorder(borderType, borderColor, getSize(), g);
        }
        super.paint(g);
    }
}
