package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * This class augments the TextPanel to limit messages in the message area
 */
public class MessageAreaLimiter extends TextPanel
{
	private final int MAX_HEIGHT = 28000; // the height at which the message area is cleared
	private Font messageFont = new Font("Arial", Font.BOLD, 12);
	private Color messageColor = Color.blue;

	MessageAreaLimiter(int gap)
	{
		super(gap);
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
			StyledText notice = new MessageText();
			notice.setForeground(new Color(0xa54cbf));
			notice.setFont(new Font("Arial", Font.BOLD, 12));
			notice.setText("FYI. The message area has been cleared because there were too many messages. This doesn't affect your chat and you can continue as usual.");
			newLine();
			append(notice);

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

	/**
	 * Shows a line said in the room: the sender's label, then the text. A full area is cleared
	 * first.
	 */
	void addMessage(String sender, String text)
	{
		clearIfOverflow(getPreferredSize());

		MessageText message = new MessageText();
		message.setForeground(Color.black);
		message.setFont(new Font("Arial", Font.PLAIN, 12));
		message.setText(text);
		newLine();
		append(new TitledLabel(this, sender, message));
		append(message);
	}

	/**
	 * Handles the server's answer to a join request: a joined room opens as a page of the main
	 * window with its message area; a refusal plays the error sound and shows the reason.
	 */
	static void joinAnswered(final Acknowledgement answer)
	{
		final String key = (String) answer.get(RequestSender.ROOM_KEY);
		final String name = (String) answer.get(RequestSender.ROOM_NAME);
		EventQueue.invokeLater(() -> {
			MainWindow main = WindowManager.getMainFrame();
			if (RequestSender.ROOM_REFUSED.equals(answer.getCode()))
			{
				Logger.log("2", new StringBuffer("Join of room ").append(key).append(" refused : ").append(answer.get(RequestSender.REASON)).toString());
				DialogUtil.playAlert();
				Hashtable lines = new Hashtable();
				lines.put(new StringBuffer("Room '").append(name).append("' : ").append(answer.get(RequestSender.REASON)).toString(), "");
				DialogUtil.showDialog(main, "Join room", new Dimension(360, 120), lines, false, 0, new String[] {"OK"}, false);
				return;
			}
			// A second answer for the same room, or one after the main window is gone, changes nothing.
			if (main == null || WindowManager.isAlreadyJoined(key))
				return;
			MessageAreaLimiter area = new MessageAreaLimiter(1);
			area.setBackground(Color.white);
			Panel page = new Panel(new BorderLayout());
			page.add(new FormLabel(new StringBuffer(" Room : ").append(name).toString()), BorderLayout.NORTH);
			page.add(area.getView(), BorderLayout.CENTER);
			WindowManager.addRoom(key, area);
			main.addPage(key, page);
			main.showPage(key);
		});
	}

	/**
	 * Shows a line the server relayed to a room the user is in; a line for another room is only
	 * logged
	 */
	static void showLine(final Request line)
	{
		// Runs after the page of a room joined just before has been opened.
		EventQueue.invokeLater(() -> {
			MessageAreaLimiter area = WindowManager.getRoom((String) line.get(RequestSender.ROOM_KEY));
			if (area == null)
				Logger.log("2", new StringBuffer("Warning !!! Line for a room not joined : ").append(line.get(RequestSender.ROOM_KEY)).toString());
			else
				area.addMessage(line.getHostName(), String.valueOf(line.get(RequestSender.TEXT)));
		});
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
