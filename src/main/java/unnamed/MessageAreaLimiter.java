package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * This class augments the TextPanel to limit messages in the message area
 */
public class MessageAreaLimiter extends TextPanel
{
	private final int MAX_HEIGHT = 28000; // the height at which the message area is cleared
	private Font messageFont = new Font("Arial", Font.BOLD, 12);
	private Color messageColor = Color.blue;

	MessageAreaLimiter(int length)
	{
		super(length);
	}




	/**
	 * Clears out the message area if it is too long.
	 * This clears at a height of 28000px.
	 */
	public void clearIfOverflow(Dimension d)
	{

		// Once the content reaches 28000 px it is cleared completely and a notice is posted.
		if (d.height >= this.MAX_HEIGHT)
		{

			// Auto-scroll and editing are off while the area is rebuilt, then restored to their
			// previous values.
			boolean wasAutoScrollEnabled = getScrollPane().isAutoScroll();
			boolean wasEditable = isEditingEnabled();

			getScrollPane().setAutoScroll(false);
			setEditingEnabled(false);
			clear(true);

			// set the notification area
			StyledText user_name = new SessionQueueStub();
			user_name.setForeground(new Color(0xa54cbf));
			user_name.setFont(new Font("Arial", Font.BOLD, 12));
			user_name.setText("FYI. The message area has been cleared because there were too many messages. This doesn't affect your chat and you can continue as usual.");
			newLine();
			append(user_name);

			// add an empty line to trim out the notice slightly from the message area
			newLine();
			// A blank line separates the notice from the messages that follow.
			appendText(" ");

			// Revalidate the scroll pane for new messages
			getScrollPane().validate();

			getScrollPane().setAutoScroll(wasAutoScrollEnabled);
			setEditingEnabled(wasEditable);
		}
	}

	public Font getMessageFont()
	{
		return this.messageFont;
	}

	public Color getMessageColor()
	{
		return this.messageColor;
	}

	public void setMessageFont(Font f)
	{
		if (f != null)
		{
			this.messageFont = f;
		}
	}

	public void setMessageColor(Color c)
	{
		if (c != null)
		{
			this.messageColor = c;
		}
	}
}
