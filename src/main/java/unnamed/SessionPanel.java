package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/*
* GUI panel for visual representation of a session
*/
public class SessionPanel extends AppPanel implements ActionListener, SessionEventListener, SessionStateListener {
    private static final String STATE_KEY = "state";
    private static final String INCOMING_KEY = "incoming";
    private static final String OUTGOING_KEY = "outgoing";
    private static final String ROLE_KEY = "role";
    private static final String ENCRYPTION_SCHEME_KEY = "encryptionscheme";

    private RemoteSession session = null;
    private MainWindow controller = null;

    ItemContainer table;
    private ActionButton terminateButton;


    /*
    * Constructor for SessionPanel. It must be passed a non null reference to a RemoteSession object.
    * It also takes a reference to the MainWindow controller
    * @throws IllegalArgumentException if a null session object is passed as param
    */
    SessionPanel(RemoteSession session, MainWindow controller) throws IllegalArgumentException, SessionException{
        // The check runs before any field is set or listener is added, so a rejected call leaves
        // no listener registered on anything.
        if ( session == null)
            throw new IllegalArgumentException
                ("RS Session object passed as parameter is null. Session GUI creation not possible");

        this.session = session;
        this.controller = controller;

        setLayout(new BorderLayout());
        // The table is built before the listeners below are registered, because every callback
        // writes into row 0, which only exists once buildContent has run.
        add(buildContent(), "Center");

        // watch for session events
        session.addSessionListener(this);
        session.addStateListener(this);
    }  // SessionPanel

    public void actionPerformed(ActionEvent ae) {
        if ( ae.getSource() == terminateButton ) {
            // Termination goes through RemoteSessionManager by session id; this handler does not
            // remove the panel itself.
            RemoteSessionManager.removeSession(getSessionId());
        }
    }  // actionPerformed

    /*
    * Builds the content panel for the session GUI. Should be called by constructor
    */
    private Container buildContent() throws SessionException {
        BorderedPanel mainPanel = new BorderedPanel(1);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorderWidth(2);
        mainPanel.setBorderColor(Color.black);
        mainPanel.setBackground(Color.white);

        // set up table
        table = new ItemContainer(false);
        // This keeps the bar the same size as the table on every resize, so the header and the row
        // stretch with the panel.
        table.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent ce) {
                table.getBar().setWidth(table.getSize().width);
                table.getBar().setHeight(table.getSize().height);
                table.getBar().invalidate();
                table.validate();
            } // componentResized
        }); // ComponentAdapter

        table.getBar().setSpacing(0);
        table.getBar().setOpaque(true);
        table.getBar().setBackground(Color.white);
        table.setBackgroundColor(Color.black);
        table.setHighlightColor(new Color(237,237,225));    // creme gray


        try {
            // *******************************************************************
            // set up table headers
            ColumnResizer resizer = new ColumnResizer(table, "TABLE_HEADER");

            // set up header: session state
            ColumnHeader stateHeader = new ColumnHeader( resizer, STATE_KEY, "Session state");
            // Header widths 110, 146, 146, 84 and 198 add up to 684 pixels. populateTable copies
            // each width into the matching cell, so changing a width here also changes the cell
            // below it.
            stateHeader.setSize(110, 50);
            stateHeader.setTextColor(Color.black);
            stateHeader.setFillStyle(Session.getTheme().getBackground());
            stateHeader.setFontStyle(Font.BOLD);
            stateHeader.setBackground(new Color(173,221,211));
            stateHeader.setBorderWidth(0);

            // set up header: bytes recieved
            ColumnHeader totalReceivedHeader = new ColumnHeader( resizer, INCOMING_KEY, "Data received (bytes)");
            totalReceivedHeader.setSize(146, 50);
            totalReceivedHeader.setTextColor(Color.black);
            totalReceivedHeader.setFillStyle(Session.getTheme().getBackground());
            totalReceivedHeader.setFontStyle(Font.BOLD);
            totalReceivedHeader.setBackground(new Color(173,221,211));
            totalReceivedHeader.setBorderWidth(0);

            // set up header: bytes sent
            ColumnHeader totalSentHeader = new ColumnHeader( resizer, OUTGOING_KEY, "Data sent (bytes)");
            totalSentHeader.setSize(146, 50);
            totalSentHeader.setTextColor(Color.black);
            totalSentHeader.setFillStyle(Session.getTheme().getBackground());
            totalSentHeader.setFontStyle(Font.BOLD);
            totalSentHeader.setBackground(new Color(173,221,211));
            totalSentHeader.setBorderWidth(0);

            // set up header: role
            ColumnHeader roleHeader = new ColumnHeader( resizer, ROLE_KEY, "Your role");
            roleHeader.setSize(84, 50);
            roleHeader.setTextColor(Color.black);
            roleHeader.setFillStyle(Session.getTheme().getBackground());
            roleHeader.setFontStyle(Font.BOLD);
            roleHeader.setBackground(new Color(173,221,211));
            roleHeader.setBorderWidth(0);

            // set up header: encryption scheme
            ColumnHeader schemeHeader = new ColumnHeader( resizer, ENCRYPTION_SCHEME_KEY, "Encryption scheme");
            schemeHeader.setSize(198, 50);
            schemeHeader.setTextColor(Color.black);
            schemeHeader.setFillStyle(Session.getTheme().getBackground());
            schemeHeader.setFontStyle(Font.BOLD);
            schemeHeader.setBackground(new Color(173,221,211));
            schemeHeader.setBorderWidth(0);

            // set up table headers -- order of placement determines column number
            resizer.addColumn(stateHeader);
            // The keys given to the headers must match the keys used in populateTable, because
            // cells look up their widths by key.
            resizer.addColumn(totalReceivedHeader);
            resizer.addColumn(totalSentHeader);
            resizer.addColumn(roleHeader);
            resizer.addColumn(schemeHeader);


            // populate table -- all session details will be contained in the first row
            table.setItemHolder(resizer);
            // This is the only row, so it sits at index 0, which every update method
            // reads.
            populateTable(table, "SESSION_DETAILS");

            // table
            Container tablePanel = new AppPanel( new BorderLayout() );
            // The bar is what gets laid out, not the ItemContainer itself.
            tablePanel.add(table.getBar(), "Center");
            mainPanel.add(tablePanel, "Center");

            // terminate button
            Container buttonPanel = new AppPanel( new FlowLayout() );
            terminateButton = new ActionButton("Terminate session");
            terminateButton.setHighlightColor(Session.getTheme().getBackground());
            terminateButton.addActionListener(this);
            buttonPanel.add(terminateButton);
            mainPanel.add(buttonPanel, "South");
        }
        catch ( ServiceException sex ) {
            throw new SessionException(sex.getMessage());
        }

        return mainPanel;
    } // buildContent

    /**
     * The id is read from the session on each call. The listener callbacks compare it with the
     * event's session and ignore events from other sessions.
     */
    public long getSessionId() {
        return session.getId();
    }  // getSessionId

    /*
    * @param table -  the table to be populated
    * @param key - unique identifier for row that will hold column cells
    */
    private void populateTable(ItemContainer table, String key) throws ServiceException, SessionException {
        // create new row
        ColumnContainer row = new ColumnContainer(table, key);
        // Builds the single row of cells: state, received, sent, role and scheme, in the same key
        // order as the headers. The row must be initialised before any cell is created on it.
        row.init();

        // ****************************************************************************************************
        // column 1: session state
        ColumnHeader state = new ColumnHeader(row, STATE_KEY, session.getStateLabel() );
        // The cell width comes from the header column with the same key, so cell and header line
        // up.
        state.setSize(table.getItemHolder().getColumn(STATE_KEY).getWidth(), 50);
        state.setTextColor(Color.blue);
        state.setFontStyle(Font.BOLD);
        state.setBackground(new Color(237,237,225));    // creme light gray
        state.setBorderWidth(0);

        // column 2: data received
        ColumnHeader received = new ColumnHeader(row, INCOMING_KEY, String.valueOf(session.getBytesReceived()));
        // Shows the byte count as a plain decimal, with no unit conversion.
        received.setSize(table.getItemHolder().getColumn(INCOMING_KEY).getWidth(), 50);
        received.setTextColor(Color.black);
        received.setFontStyle(Font.BOLD);
        received.setBackground(new Color(237,237,225));     // creme light gray
        received.setBorderWidth(0);

        // column 3: data sent
        ColumnHeader sent = new ColumnHeader(row, OUTGOING_KEY, String.valueOf(session.getBytesSent()));
        sent.setSize(table.getItemHolder().getColumn(OUTGOING_KEY).getWidth(), 50);
        sent.setTextColor(Color.black);
        sent.setFontStyle(Font.BOLD);
        sent.setBackground(new Color(237,237,225));     // creme light gray
        sent.setBorderWidth(0);

        // column 4: role
        ColumnHeader role = new ColumnHeader(row, ROLE_KEY, session.getRole() );
        role.setSize(table.getItemHolder().getColumn(ROLE_KEY).getWidth(), 50);
        role.setTextColor(new Color(35,69,103));    // dark blue
        role.setFontStyle(Font.BOLD);
        role.setBackground(new Color(237,237,225));     // creme light gray
        role.setBorderWidth(0);

        // column 5: encryption scheme
        ColumnHeader scheme = new ColumnHeader(row, ENCRYPTION_SCHEME_KEY, String.valueOf(session.getEncryptionScheme()) );
        // Shows the scheme as its numeric id, the same form setEncryptionScheme writes later.
        scheme.setSize(table.getItemHolder().getColumn(ENCRYPTION_SCHEME_KEY).getWidth(), 50);
        scheme.setTextColor(Color.black);
        scheme.setFontStyle(Font.BOLD);
        scheme.setBackground(new Color(237,237,225));   // creme light gray
        scheme.setBorderWidth(0);


        // ****************************************************************************************************
        // add cells to row
        row.addItem(state);
        row.addItem(received);
        row.addItem(sent);
        row.addItem(role);
        row.addItem(scheme);

        // add row to table
        table.addItem(row);
    } // populateTable

    public void onIncomingData(RemoteSession s, long size) {
        if ( getSessionId() == s.getId() ) {
            // The table shows the running totals from getTraffic. The controller is given only
            // this event's size, so each byte is added to it once.
            updateTraffic( s.getTraffic() );
            controller.addIncomingBytes(size);
        }
    }  // onIncomingData

    public void onOutgoingData(RemoteSession s, long size) {
        if ( getSessionId() == s.getId() ) {
            updateTraffic( s.getTraffic() );
            controller.addOutgoingBytes(size);
        }
    }  // onOutgoingData

    public void onStateChanged(RemoteSession s, byte oldState, byte newState ) {
        if ( getSessionId() == s.getId() ) {
            // The label is updated before the close check, so the state text is set even when the
            // session is then closed.
            setState( s.describeState(newState) );

            // close session when STATE_CLOSED is reached
            if ( newState == RemoteSession.STATE_CLOSED ) {
                controller.closeSession( getSessionId() );
            }
        }
    }  // onStateChanged

    public void onEncryptionAlert(RemoteSession s, byte oldCryptoState, byte newCryptoState) {
        if ( getSessionId() == s.getId() ) {
            // Only the colour of the state column changes here; its text stays as set by setState.
            updateStateColor(newCryptoState);
        }
    }  // onEncryptionAlert

    /*
    * Updates session traffic statistics
    * @param traffic - array of two elements. Array[0] holds total incoming bytes and Array[1]
    * contains total number of bytes sent. Therefore length of array should be two.
    */
    public void updateTraffic(long[] traffic) {
        // With a null or wrongly sized array the counters keep their current values.
        if ( traffic == null || traffic.length != 2 )
            return;

        // Row 0 is the single row added by populateTable.
        ColumnContainer row = table.getItem(0);

        // update incoming data
        ColumnHeader incoming = row.getColumn(INCOMING_KEY);
        incoming.setText( String.valueOf(traffic[0] ) );

        // update outgoing data
        ColumnHeader outgoing = row.getColumn(OUTGOING_KEY);
        outgoing.setText( String.valueOf(traffic[1] ) );
    }  // updateTraffic

    /*
    * Updates role description in the GUI
    */
    public void setRole(String newRole) {
        ColumnHeader role = table.getItem(0).getColumn(ROLE_KEY);
        role.setText(newRole);
    } // setRole

    /*
    * Updates encryption scheme description in the GUI
    * @param scheme - encryption scheme id
    */
    public void setEncryptionScheme ( byte scheme ) {
        ColumnHeader encryptionScheme = table.getItem(0).getColumn(ENCRYPTION_SCHEME_KEY);
        // Written as the numeric id, matching the form used when the row was built.
        encryptionScheme.setText( String.valueOf(scheme) );
    } // setEncryptionScheme


    /*
    * Updates state description in the GUI
    * @param state - description of new session state
    */
    public void setState( String state ) {
        ColumnHeader state_column = table.getItem(0).getColumn(STATE_KEY);
        state_column.setText(state);
    }  // setState

    /*
    * Updates color used for represent cryptography state - red for state 11, blue otherwise
    * @param cryptoState - encryption state
    */
    public void updateStateColor(byte cryptoState) {
        ColumnHeader state_column = table.getItem(0).getColumn(STATE_KEY);

        // alarm on state 11
        if ( cryptoState == 11 ) {
            // Only the value 11 turns the text red. Any later alert with another value returns it
            // to blue.
            state_column.setTextColor(Color.red);
        }
        else {
            state_column.setTextColor(Color.blue);
        }

        state_column.repaint();
    }  // updateStateColor

}  // SessionPanel
