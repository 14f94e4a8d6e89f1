package unnamed;

import java.awt.Font;

/**
 * The text of a line in a room's message area; the sender's label lowers its baseline to match the
 * font of this text
 */
public class MessageText extends StyledText {

    MessageText() {
    }

    public Font getTextFont() {
        return getFont();
    }
}
