package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public class TitledLabel extends BaseLabel {

    /**
     * Actual label, which is part of the title, which will be shown above a text area or text field
     */
    private String labelText = null;

    /**
     * Object responsible for retrieving the font to paint this label
     */
    private MessageAreaLimiter fontSource;

    /**
     * Color used for displaying the text
     */
    private Color textColor = Color.black;

    /**
     * Amount by which the text baseline should be lowered
     */
    private int ascent = 0;

    /**
     * Constructor for a dummy <code>TitledLabel</code>
     */
    private TitledLabel(MessageAreaLimiter source, MessageText message) {
        super(source, message);
    }

    /**
     * Creates a <code>TitledLabel</code> for the given title
     */
    TitledLabel(MessageAreaLimiter source, String title, MessageText message) {
        // Title and source must both be non-null. Otherwise the label stays empty and reports a 0
        // by 0 minimum size.
        this(source, message);
        if (title != null && source != null) {
            fontSource = source;
            // fontSource must be set first, because setupFont and updateColor read it.
            setupFont(title, message);
            // The title is padded as " title : ". For example, "Info" becomes " Info : ".
            labelText = new StringBuffer(" ").append(title).append(" : ").toString();
            updateSize(source);
        }
    }

    /**
     * Overrides the corresponding method of superclass to fix the minimum size for this label
     */
    public java.awt.Dimension getMinimumSize() {
        if (fontSource == null || labelText == null)
            return new java.awt.Dimension(0, 0);
        FontMetrics fm = getFontMetrics(fontSource.getMessageFont());
        return new java.awt.Dimension(fm.stringWidth(labelText), fm.getMaxAscent() + fm.getMaxDescent());
    }

    /**
     * Sets the width of this label
     *
     * @param source Object containing the message area to which this label belongs to
     */
    private void updateSize(MessageAreaLimiter source) {
        if (source != null) {
            setAlignment(java.awt.Label.RIGHT);
            setLabelWidth(getFontMetrics(source.getMessageFont()).stringWidth(labelText));
        }
    }

    /**
     * Sets the text color for the sender and the baseline from the fonts in use
     */
    private void setupFont(String sender, MessageText message) {
        updateColor(sender);
        if (message != null) {
            Font textFont = message.getTextFont();
            if (textFont != null)
                ascent = getFontMetrics(textFont).getMaxAscent();
            // The baseline uses the larger ascent of the text and message fonts, so neither font is
            // clipped at the top.
            ascent = java.lang.Math.max(ascent, getFontMetrics(fontSource.getMessageFont()).getMaxAscent());
        }
    }

    /**
     * Paints the component on the specified graphics context.
     */
    public void paint(java.awt.Graphics g) {
        if (getBaseFont() == null) return;
        super.paint(g);
        g.setFont(fontSource.getMessageFont());
        g.setColor(textColor);
        g.drawString(labelText, 0, ascent);
    }

    /**
     * Associates the color with this label by inspecting the text passed as the corresponding to some sender
     */
    private void updateColor(String senderName) {
        try {
            // The owner's own messages are black; others use the message color. On
            // TransferException the color stays at its black default.
            if (((UserSession.getOwnerName()).equalsIgnoreCase(senderName)))
                textColor = java.awt.Color.black;
            else
                textColor = fontSource.getMessageColor();
        } catch (TransferException e) {
            ErrorHandler.onSessionExpired(e);
        }
    }

}
