/*
 * Draws one tab-header cell as an AWT Canvas inside an ItemPanel, whose parent TabHost decides
 * which cell is selected. The panel supplies the size: row height, plus a fixed or maximum cell
 * width. paint draws one of eleven border styles through BorderPainter, then an underline when
 * this is the host's selected cell, then text clipped or padded to the width. A mouse press asks
 * the host to select the cell. activate saves the current colours in savedForeground and
 * savedColor before switching to the host's selected colours, and restoreColor puts them back; the
 * hover listeners use the same saved fields.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TabCell extends Canvas {
    private String cellId = null;
    private String text = new String("");
    private Font font = new Font("Arial", Font.PLAIN, 12);
    /**
     * Text measurements from here drive getWidth, setText and getClippedText; setTextFont replaces
     * it together with font.
     */
    private FontMetrics fontMetrics = getFontMetrics(font);
    /**
     * True by default, so width comes from the panel's fixed cell width until
     * setFixedWidth(false); setText turns it back on when the text is wider than the panel's
     * maximum.
     */
    private boolean fixedWidth = true;
    /**
     * Static, so every TabCell shares one left/right padding pair; setPadding replaces it for all
     * cells, and getPadding returns the shared array itself.
     */
    private static int padding[] = new int[]{2, 2};
    /**
     * 0, 1 or 2, passed to TextUtils.align; setAlignment ignores any other value.
     */
    private int alignment = 0;
    /**
     * One of 0, 1, 2 or 4 to 11, and it picks the BorderPainter call in paint; setBorderStyle
     * rejects 3 and any other value.
     */
    private int borderStyle = 1;
    private boolean selected = false;
    private boolean shadowed = false;
    private ItemPanel parent = null;
    /**
     * Fill colour used while selected or hovered; during a hover or after activate it holds the
     * host's colour, and savedColor keeps the previous one.
     */
    Color activeColor = new Color(0xffffff);
    /**
     * Passed to every BorderPainter call in paint, separate from the component background handled
     * by setBackground.
     */
    private Color backgroundColor = new Color(0xeeb019);
    boolean hovered = false;
    /**
     * Set by updateBackground when the panel is highlighted; once set, the overridden
     * setBackground ignores every change.
     */
    private boolean backgroundLocked = false;
    /**
     * Colours restored on mouseExited or restoreColor; both stay null until a hover or activate
     * stores them.
     */
    Color savedColor = null;
    Color savedForeground = null;

    TabCell(String id, ItemPanel parent) throws TabCellException {
        this(id, id, false, parent);
    }

    TabCell(String id, String text, ItemPanel parent) throws TabCellException {
        this(id, text, false, parent);
    }

    /**
     * parent is checked before anything else because every later step reads it through
     * getOwnerPanel; a null id is rejected after that.
     */
    TabCell(String id, String text, boolean selected, ItemPanel parent) throws TabCellException {
        if (parent != null) {
            this.parent = parent;
        } else {
            throw new TabCellException(new StringBuffer("Object passed as parent to the instance of 'My_TabbedPane_Header_Cell' should be an instance of 'My_TabbedPane_Header'. Passed object is : ").append(parent).toString());
        }
        if (id != null) {
            cellId = id;
        } else {
            throw new TabCellException("Cell id cannot be null for tabbed pane header cell. Cell not added.");
        }
        setText(text);
        // Both getters are the overridden ones, so the first size is the panel's fixed cell width
        // (fixedWidth starts true) by its row height.
        setSize(getWidth(), getHeight());
        updateBackground();
        addTabListeners();
        this.selected = selected;
    }

    TabCell(String id, boolean selected, ItemPanel parent) throws TabCellException {
        this(id, id, selected, parent);
    }

    /**
     * The listener is chosen once, here, so later changes to the host's rollover setting don't
     * affect an existing cell; without a host no listener is added and clicks do nothing.
     */
    private void addTabListeners() {
        final TabHost hdr = getOwnerPanel().getParentPanel();
        if (hdr != null) {
            if (hdr.isRolloverEnabled()) {
                addMouseListener(new MouseAdapter() {
                    public void mouseEntered(MouseEvent e) {
                        // The host's selected cell keeps its selected colours, so hover changes
                        // apply only to the other cells.
                        if (TabCell.this != hdr.getSelectedCell()) {
                            hovered = true;
                            savedForeground = getForeground();
                            savedColor = activeColor;
                            activeColor = hdr.getRolloverBackground();
                            setForeground(hdr.getRolloverForeground());
                            repaint();
                        }
                    }

                    public void mouseExited(MouseEvent e) {
                        if (TabCell.this != hdr.getSelectedCell()) {
                            hovered = false;
                            setForeground(savedForeground);
                            activeColor = savedColor;
                            repaint();
                        }
                    }

                    public void mousePressed(MouseEvent e) {
                        hdr.selectCell(TabCell.this);
                    }
                });
            } else {
                addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        hdr.selectCell(TabCell.this);
                    }
                });
            }
        }
    }

    public void refresh() {
        repaint();
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * While a selected cell is hovered, savedColor, the colour stored before the hover, is
     * returned; an unselected cell reports its component background.
     */
    public Color getCurrentColor() {
        if (selected) {
            if (hovered) {
                return savedColor;
            } else {
                return activeColor;
            }
        } else {
            return getBackground();
        }
    }

    public String getText() {
        return text;
    }

    public Font getTextFont() {
        return font;
    }

    public String getCellId() {
        return cellId;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    public int getAlignment() {
        return alignment;
    }

    // pads the text with spaces to fill the cell, or cuts it and appends "..." when it is too wide
    private String getClippedText() {
        String result = new String("");
        String alignedText;
        int fullTextWidth = 0;
        fullTextWidth = fontMetrics.stringWidth(text);
        int clientWidth = getWidth() - padding[0] - padding[1];
        if (fullTextWidth <= clientWidth) {
            // Example: a width of 100 gives a clientWidth of 96; text 60 wide with 4-pixel spaces
            // leaves 36, which is 9 spaces, so TextUtils.align gets a target length of
            // text.length() + 9.
            int extraWidth = clientWidth - fullTextWidth;
            int extraSpaces = extraWidth / fontMetrics.charWidth(' ');
            alignedText = TextUtils.align(text, alignment, extraSpaces + text.length());
        } else {
            // Example: clientWidth 50 and a 9-pixel "..." leave 41. With 8-pixel characters, five
            // fit (40) and a sixth would make 48, so the result is the first five characters plus
            // "...". If "..." alone doesn't fit, the empty string is drawn.
            int dotsSize = fontMetrics.stringWidth("...");
            int available = clientWidth - dotsSize;
            if (available > 0) {
                int sumWidth = 0;
                for (int i = 0; i < text.length(); i++) {
                    sumWidth += fontMetrics.charWidth(text.charAt(i));
                    if (sumWidth > available) {
                        break;
                    } else {
                        result = result + text.charAt(i);
                    }
                }
                result = result + "...";

                alignedText = result;
            } else {
                alignedText = "";
            }
        }
        return alignedText;
    }

    /**
     * Overrides Component.getHeight to report the panel's row height instead of the component's
     * own; it is 0 without a panel, and then paint draws nothing.
     */
    public int getHeight() {
        ItemPanel parent = getOwnerPanel();
        if (parent != null) {
            return parent.getRowHeight();
        } else {
            return 0;
        }
    }

    public int[] getPadding() {
        return padding;
    }

    /**
     * Reads the owner panel directly, so setText, which calls it, depends on the constructor
     * having set parent first.
     */
    private int getMaxWidth() {
        return getOwnerPanel().getMaxCellWidth();
    }

    private ItemPanel getOwnerPanel() {
        return parent;
    }

    /**
     * Fixed width comes from the panel's getFixedCellWidth. Otherwise it is the text width + 4, capped
     * at the panel's getMaxCellWidth. Every call also resizes the component, which is why setters call
     * it.
     */
    public int getWidth() {
        int result = 0;
        if (fixedWidth) {
            result = getOwnerPanel().getFixedCellWidth();
        } else {
            if (fontMetrics.stringWidth(text) > getMaxWidth()) {
                result = getMaxWidth();
            } else {
                result = fontMetrics.stringWidth(text) + 4;
            }
        }
        setSize(result, getHeight());
        return result;
    }

    /**
     * Draws two one-pixel lines along the bottom edge, only for the cell the host reports as
     * selected; selected or hovered cells use activeColor, other cells the component background.
     */
    private void drawUnderline(int x, int y, int width, int height, Graphics g) {
        TabHost hdr = getOwnerPanel().getParentPanel();
        if (hdr != null && this == hdr.getSelectedCell()) {
            if (selected || hovered) {
                g.setColor(activeColor);
            } else {
                g.setColor(getBackground());
            }

            int right;
            int left;
            // Every listed style sets left 1 and right -1, which moves the start one pixel right
            // and keeps the end at x + width - 1, while style 1 spans the full width. Shadowing
            // moves the start one more pixel right and the end one pixel left. Example from paint,
            // for an 80 by 20 cell with style 0 and shadow: both lines run from x 2 to 77, at y 18
            // and y 19.
            switch (borderStyle) {
                case 0:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    left = 1;
                    right = -1;
                    break;

                default:
                    left = 0;
                    right = 0;
                    break;
            }
            if (shadowed) {
                left += 1;
                right -= 2;

            }

            int xall = x + left;
            int yall = y + height - 1;
            int wall = width + right;
            g.drawLine(xall, yall, xall + wall - 1, yall);
            g.drawLine(xall, yall + 1, xall + wall - 1, yall + 1);
        }
    }

    public boolean isShadowed() {
        return shadowed;
    }

    /**
     * Runs once, from the constructor. A highlighted panel forces its own background onto the cell
     * and then locks it, so later setBackground calls have no effect.
     */
    private void updateBackground() {
        if (getOwnerPanel().isHighlighted()) {
            super.setBackground(getOwnerPanel().getBackground());
            backgroundLocked = true;
        }
    }

    /**
     * Paints the border, then the underline, then the text, so the text lies on top of any fill.
     * Selected or hovered cells get the fill variant with activeColor, and other cells get the
     * draw variant without it.
     */
    public void paint(Graphics g) {
        int height = getHeight();
        if (height > 0) {
            // Style 3 has no case, and setBorderStyle never stores it. Styles 4 and 5 differ only
            // in the boolean they pass, and styles 6 to 8 and 9 to 11 pass 0, 1 and 2 as their
            // variant argument.
            switch (borderStyle) {
                case 1:
                    if (selected || hovered) {
                        BorderPainter.fill3DBorder(0, 0, getWidth() - 1, getHeight() - 1, true,
                                shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.draw3DBorder(0, 0, getWidth() - 1, getHeight() - 1, true,
                                shadowed, backgroundColor, g);
                    }
                    break;

                case 0:
                    if (selected || hovered) {
                        BorderPainter.fillRectBorder(0, 0, getWidth() - 1, getHeight() - 1, shadowed, backgroundColor,
                                activeColor, g);
                    } else {
                        BorderPainter.drawRectBorder(0, 0, getWidth() - 1, getHeight() - 1, shadowed, backgroundColor, g);
                    }
                    break;

                case 2:
                    if (selected || hovered) {
                        BorderPainter.fillRoundRectBorder(0, 0, getWidth() - 1, getHeight() - 1, 15,
                                15, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawRoundRectBorder(0, 0, getWidth() - 1, getHeight() - 1, 15,
                                15, shadowed, backgroundColor, g);
                    }
                    break;

                case 4:
                    if (selected || hovered) {
                        BorderPainter.fillRoundedBorder(0, 0, getWidth() - 1, getHeight() - 1, 15,
                                15, false, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawRoundedBorder(0, 0, getWidth() - 1, getHeight() - 1, 15,
                                15, false, shadowed, backgroundColor, g);
                    }
                    break;

                case 5:
                    if (selected || hovered) {
                        BorderPainter.fillRoundedBorder(0, 0, getWidth() - 1, getHeight() - 1, 15,
                                15, true, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawRoundedBorder(0, 0, getWidth() - 1, getHeight() - 1, 15,
                                15, true, shadowed, backgroundColor, g);
                    }
                    break;

                case 6:
                    if (selected || hovered) {
                        BorderPainter.fillStyledBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                0, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawStyledBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                0, shadowed, backgroundColor, g);
                    }
                    break;

                case 7:
                    if (selected || hovered) {
                        BorderPainter.fillStyledBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                1, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawStyledBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                1, shadowed, backgroundColor, g);
                    }
                    break;

                case 8:
                    if (selected || hovered) {
                        BorderPainter.fillStyledBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                2, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawStyledBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                2, shadowed, backgroundColor, g);
                    }
                    break;

                case 9:
                    if (selected || hovered) {
                        BorderPainter.fillBevelBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                0, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawBevelBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                0, shadowed, backgroundColor, g);
                    }
                    break;

                case 10:
                    if (selected || hovered) {
                        BorderPainter.fillBevelBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                1, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawBevelBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                1, shadowed, backgroundColor, g);
                    }
                    break;

                case 11:
                    if (selected || hovered) {
                        BorderPainter.fillBevelBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                2, shadowed, backgroundColor, activeColor, g);
                    } else {
                        BorderPainter.drawBevelBorder(0, 0, getWidth() - 1, getHeight() - 1, 6,
                                2, shadowed, backgroundColor, g);
                    }
                    break;
            }

            // Like the border calls above, this passes a width and height one less than the cell's
            // size.
            drawUnderline(0, 0, getWidth() - 1, getHeight() - 1, g);

            g.setColor(getForeground());
            g.setFont(font);
            String clipped = getClippedText();
            // The baseline sits at half the height plus the maximum descent of the font just set
            // on g, and x starts at the left padding.
            g.drawString(clipped, padding[0], getHeight() / 2 + g.getFontMetrics().getMaxDescent());
        }
    }

    /**
     * With rollover on and the pointer already over the cell, the saved colours are the pre-hover
     * ones from mouseEntered; they are kept, not overwritten with the hover colours. Without a
     * host nothing changes.
     */
    public void activate() {
        final TabHost hdr = getOwnerPanel().getParentPanel();
        if (hdr != null) {
            if (hdr.isRolloverEnabled()) {
                if (!hovered) {
                    savedForeground = getForeground();
                    savedColor = activeColor;
                }
            }else{
                savedForeground = getForeground();
                savedColor = activeColor;
            }
            hovered = false;
            selected = true;
            setForeground(hdr.getSelectedForeground());
            activeColor = hdr.getSelectedBackground();
            repaint();
        }
    }

    /**
     * Ignores null, and ignores every colour once updateBackground has locked the background.
     */
    public void setBackground(Color c) {
        if (!backgroundLocked) {
            if (c != null)
                super.setBackground(c);
        }
    }

    public void setBackgroundColor(Color c) {
        if (c != null) {
            backgroundColor = c;
            repaint();
        }
    }

    public void setActiveColor(Color c) {
        if (c != null) {
            activeColor = c;
            repaint();
        }
    }

    /**
     * Ignores null. Text wider than the panel's maximum turns on fixed width, so the cell takes
     * the panel's fixed width instead of growing; the resize itself happens at the next getWidth
     * call, such as the one in paint.
     */
    public void setText(String text) {
        if (text != null) {
            this.text = text;
            if (fontMetrics.stringWidth(text) > getMaxWidth()) {
                fixedWidth = true;
            }
            repaint();
        }
    }

    /**
     * getWidth is called only to resize the cell for text measured with the new font.
     */
    public void setTextFont(Font font) {
        if (font != null) {
            this.font = font;
            fontMetrics = getFontMetrics(font);
            getWidth();
            repaint();

        }
    }

    /**
     * Doesn't repaint; a new style shows on the next paint.
     */
    public void setBorderStyle(int style) {
        if (style == 0
                || style == 2
                || style == 4
                || style == 5
                || style == 1
                || style == 6
                || style == 7
                || style == 8
                || style == 9
                || style == 10
                || style == 11) {
            borderStyle = style;
        }
    }

    public void setAlignment(int alignment) {
        if (alignment == 0
                || alignment == 1
                || alignment == 2) {
            this.alignment = alignment;
            refresh();
        }
    }

    /**
     * getWidth is called to resize the cell, so the new sizing rule applies at once.
     */
    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        getWidth();
        repaint();
    }

    /**
     * Ignores null and arrays whose length isn't 2; an accepted array is kept by reference, shared
     * by all cells, and doesn't trigger a repaint.
     */
    public void setPadding(int[] padding) {
        if (padding != null && padding.length == 2) {
            TabCell.padding = padding;
        }
    }

    /**
     * Doesn't repaint; the change shows on the next paint.
     */
    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
    }

    /**
     * Reverses activate by restoring the foreground and fill saved there or by a hover; before
     * either has run, both saved values are null.
     */
    public void restoreColor() {
        selected = false;
        setForeground(savedForeground);
        activeColor = savedColor;
        repaint();
    }
}
