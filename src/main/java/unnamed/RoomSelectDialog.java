package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
 * Modal dialog for joining a chat room. The room list is loaded on a background thread once the
 * window opens, while a loading label is shown.
 */
public class RoomSelectDialog extends Dialog implements ActionListener, ValidationListener, ThemeListener {

	/**
	 * Holder of the room list
	 */
	BorderPanel roomsHolder;

	/**
	 * Button to join the selected room
	 */
	private ActionButton joinButton;

	/**
	 * Aborter
	 */
	private ActionButton cancelButton;

	/**
	 * Room list
	 */
	private RoomList roomList;

	/**
	 * Status label
	 */
	TruncatingLabel statusLabel;

	/**
	 * Width
	 */
	private final int WIDTH = 500;

	/**
	 * Height 
	 */
	private final int HEIGHT = 400;

	/**
	 * Screen size
	 */
	private Dimension screenSize;

	RoomSelectDialog(Frame parent) {
		super(parent, "Select a room", true);

		// dialog bounds
		this.screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(WIDTH, HEIGHT);
		// Centres the dialog; e.g. on a 1280x1024 screen it is placed at (390, 312).
		this.setLocation((screenSize.width - WIDTH) / 2, (screenSize.height - HEIGHT) / 2);

		// layout
		setLayout(new BorderLayout());

		// not resizable
		setResizable(false);

		// add content
		this.add(buildContent(), BorderLayout.CENTER);

		// event handling
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent wev) {
				close();
			}

			public void windowOpened(WindowEvent wev) {
				// Loading runs off the event thread so the dialog can paint its loading label
				// first. The one second pause comes before it, and an interrupt only logs and
				// loading continues.
				new Thread() {
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
							Logger.log("2", "Warning !!! Thread interrupted while loading chat rooms. Still continuing with loading of chat rooms");
						}

						// Drops the loading label; either the room list or a red error label takes
						// its place. The validate call afterwards is needed because the dialog is
						// already showing.
						roomsHolder.removeAll();
						try {
							roomsHolder.add(buildRoomList().getView(), BorderLayout.CENTER);
							statusLabel.setText("Done");
						} catch (RoomLoadException rle) {
							// Only a thrown RoomLoadException lands here; missing saved room data
							// instead yields a list holding an error node, reported as "Done".
							DialogUtil.playAlert();
							FormLabel label = new FormLabel("Loading of chat rooms failed");
							label.setForeground(Color.red);

							// add label
							roomsHolder.add(label, BorderLayout.CENTER);
							statusLabel.setText("Loading of rooms failed");
						}

						// refresh
						roomsHolder.validate();
					}
				}.start();

			}

		});

	}

	/**
	 * Join checks run in order: a non-root node is selected, the room is not already joined, and
	 * the public room limit is not reached. Each failure plays the error sound and leaves the
	 * dialog open. The request carries the owner's name and number, the room's display name and
	 * its key. It goes through sendRequest, whose last argument is the text reported if sending
	 * fails. Only an issued request closes the dialog.
	 */
	public void actionPerformed(ActionEvent aev) {
		// check error
		try {
			// check for join button
			if (aev.getSource() == joinButton) {
				// get selected room
				ExpandableNode node = roomList.getSelected();

				// check if selected
				if (node == null || node.isRoot()) {
					DialogUtil.playAlert();
					statusLabel.setText("Please select a room");
					return;
				}

				// also check it is not already joined
				String roomKey = roomList.getRoomKey(node);
				if (WindowManager.isAlreadyJoined(roomKey)) {
					DialogUtil.playAlert();
					statusLabel.setText(new StringBuffer("You are already in room '").append(node).append("'").toString());
					return;
				}

				// check amount of public rooms opened
				if (WindowManager.isMaxPublicRoomsReached()) {
					DialogUtil.playAlert();
					statusLabel.setText("Max allowed simultaneous public rooms already active");
					return;
				}

				// create the join request
				Object joinRequest = RequestSender.createJoinRequest(UserSession.getOwnerName(), UserSession.getOwnerNumber(), "<SERVER>", node.toString(), roomKey);

				// send request
				sendRequest(joinRequest, "Exception occurred while issuing the request to join the room to server");

				// update
				statusLabel.setText(new StringBuffer("Request issued to join room ").append(node).toString());

				// close dialog
				close();
			} else if (aev.getSource() == cancelButton) {
				close(); // close
			}
		} catch (ProtocolException e) {
			// A ProtocolException goes to ErrorHandler and the dialog stays open.
			ErrorHandler.handle(e);
		}

	}

	/**
	 * Closes the dialog
	 */
	final void close() {
		dispose();
	}

	/**
	 * Builds the room list
	 */
	final RoomList buildRoomList() throws RoomLoadException {
		// create the models
		RoomData data = loadSavedRooms();

		// create the room list
		roomList = new RoomList(data);

		// style room list
		roomList.getView().setBorderType(4);
		roomList.getView().setStyle(createTableStyle(false));
		roomList.getView().setBorderWidth(2);
		roomList.getView().setBorderColor(Session.getTheme().getBackground().darker());
		roomList.getView().setFillColor(this.getBackground());
		// Missing data does not throw: the list is still built, with one error node in place of
		// rooms.
		if (data == null) {
			boolean[] renderFlags = new boolean[3]; // no flags

			// show error
			FormLabel label = new FormLabel("Error occurred while loading the rooms list");
			label.setForeground(Color.red);
			ExpandableNode errorNode = new ExpandableNode("LOADING_ERROR", label, roomList, renderFlags);
			roomList.addNode(errorNode);
		}

		// return the room list
		return roomList;
	}

	/**
	 * Builds GUI for selecting a room
	 */
	private Panel buildContent() {
		// grid layout
		GridBagLayout layout = new GridBagLayout();

		// constraints for left component
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;

		// main panel
		FormPanel form = new FormPanel(1);
		form.setLayout(layout);
		form.setPadding(2);
		form.setPanelColor(Session.getTheme().getBackground());

		// text panel
		TextPanel textPanel = new TextPanel(1);
		textPanel.getView().setStyle(createTableStyle(true));
		textPanel.getView().setBorderType(4);
		textPanel.getView().setBorderWidth(2);
		textPanel.getView().setBorderColor(Session.getTheme().getBackground().darker());
		textPanel.setForeground(Color.black);
		textPanel.setBackground(Session.getTheme().getBackground());

		// title
		StyledText title = new StyledText();
		title.setForeground(Color.blue);
		title.setFont(new Font("Arial", Font.PLAIN, 15));
		title.setText("BRACKET chat");

		// add spacer and title
		textPanel.addSpacer();
		textPanel.addText(title);

		// add spacer and line
		textPanel.addSpacer();
		textPanel.addLine(" ");

		// description
		StyledText description = new StyledText();
		description.setForeground(Color.black);
		description.setFont(new Font("Arial", Font.PLAIN, 13));
		description.setText("BRACKET has the most exhaustive list of chat rooms including the regional rooms which cover almost every country of this world. Special emphasis has been laid upon on INDIA with rooms available for even at the district levels. Moreover the room is not just a place to chat with others but becomes a highly productive entity with region specific advertisements being displayed inside the same. This means you don't see just any advertisement but only those advertisements which targets your region and thus are relevant to you.");

		// add spacer and description
		textPanel.addSpacer();
		textPanel.addText(description);

		// add view
		Container left = new BorderPanel(new BorderLayout());
		left.add(textPanel.getView(), BorderLayout.CENTER);

		// Weights 0.45 and 0.60 sum to 1.05, so the left panel gets about 43% of any extra width
		// (0.45 / 1.05).
		constraints.weightx = 0.45;
		constraints.weighty = 1.0;
		layout.setConstraints(left, constraints);

		/** 
		 * The right component: room list and buttons
		 */

		// holder of the room list
		roomsHolder = new BorderPanel(new BorderLayout());

		// loading label
		LoadingLabel loadingLabel = new LoadingLabel("Loading rooms...");
		loadingLabel.setForeground(Color.blue);
		roomsHolder.add(loadingLabel, BorderLayout.CENTER);

		// create buttons
		joinButton = new ActionButton("Join room");
		joinButton.setBorderColor(new Color(0x234567));
		joinButton.setForeground(Color.black);
		joinButton.setBackground(Session.getTheme().getBackground());
		joinButton.addActionListener(this);

		cancelButton = new ActionButton("Cancel");
		cancelButton.setBorderColor(new Color(0x234567));
		cancelButton.setForeground(Color.black);
		cancelButton.setBackground(new Color(0xcdcdcd));
		cancelButton.addActionListener(this);

		// button panel
		Container buttons = new Panel(new FlowLayout());
		buttons.add(joinButton);
		buttons.add(cancelButton);

		// panel holding rooms and buttons
		Container right = new Panel(new BorderLayout());
		right.add(roomsHolder, BorderLayout.CENTER);
		right.add(buttons, BorderLayout.SOUTH);

		constraints.weightx = 0.60;
		constraints.weighty = 1.0;
		layout.setConstraints(right, constraints);

		// create panel
		form.add(left);
		form.add(right);

		// status label
		statusLabel = new TruncatingLabel("Loading rooms");
		// The text stays "Loading rooms" until the loading thread sets "Done" or a failure
		// message.
		statusLabel.setHeight(25);
		statusLabel.validate();
		statusLabel.setForeground(new Color(0x9d2325));

		// superpanel
		Panel superpanel = new Panel(new BorderLayout());
		superpanel.add(form, BorderLayout.CENTER);
		superpanel.add(statusLabel, BorderLayout.SOUTH);

		// return it
		return superpanel;
	}

	/**
	 * Loads the serialized room data from file
	 */
	private RoomData loadSavedRooms() {
		// Returns null both when nothing could be read and when the file holds another type; both
		// cases are logged.
		Object obj = EncodedReader.read(this, "/rooms.crm");
		if (obj != null) {
			if (obj instanceof RoomData) {
				return (RoomData) obj;
			} else {
				Logger.log("3", "Error !!! Serialized rooms file found in corrupt format on the system.");
			}
		} else {
			Logger.log("3", "Serialized rooms file read is having null value. Probably error occurred while reading from the file.");
		}

		// consider it as error
		return null;
	}

	/**
	 * Creates the style table for a scrollable view
	 */
	private Hashtable createTableStyle(boolean vscrollbar) {
		// Only the text panel asks for a vertical scrollbar; the room list passes false, so it
		// gets no VSCROLLBAR_TYPE or VSCROLLBAR_SIZE entries.
		Hashtable table = new Hashtable();

		// BORDER_TYPE
		table.put("BORDER_TYPE", new Integer(2));
		table.put("BGCOLOR", Session.getTheme().getBackground());

		// VSCROLLBAR_GRADIENT_TYPE 
		table.put("VSCROLLBAR_GRADIENT_TYPE", new Integer(1));

		// HSCROLLBAR_GRADIENT_TYPE 
		table.put("HSCROLLBAR_GRADIENT_TYPE", new Integer(2));

		// VSCROLLBAR SIZE
		if (vscrollbar) {
			table.put("VSCROLLBAR_TYPE", new Integer(0));
			table.put("VSCROLLBAR_SIZE", new Dimension(18, 150));
		}

		// BORDER_TYPE 
		table.put("BORDER_TYPE", new Integer(2));

		// DRAW_SOLID_ARROWS
		table.put("DRAW_SOLID_ARROWS", new Boolean(true));

		// SMOOTH_PAINT_ENABLED
		table.put("SMOOTH_PAINT_ENABLED", new Boolean(true));

		// HIGHLIGHT_COLOR
		table.put("HIGHLIGHT_COLOR", Session.getTheme().getBackground().brighter());

		// DRAW_TRACK_ENABLED
		table.put("DRAW_TRACK_ENABLED", new Boolean(false));

		// BORDER_COLOR
		table.put("BORDER_COLOR", Session.getTheme().getBackground().darker());

		// HIGHLIGHT_ENABLED
		table.put("HIGHLIGHT_ENABLED", new Boolean(true));

		// return the table
		return table;
	}

	/**
	 * Passes the given request on to the server connection, with the text to report on failure
	 */
	private void sendRequest(Object request, String errorMessage) {
		ServerComm.sendMessageVia(request, false, errorMessage);
	}

}
