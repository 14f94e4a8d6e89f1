/*
 * Builds a fixed-size frame that asks for a username and password for the host named in the given
 * request. Send checks that both fields are non-blank. It then packs both values into a
 * BracketEntry tagged "RSPCTS_UAPPFPPA", together with the owner's name and number and the
 * request, and forwards it through ServerComm. The frame is disposed after any send attempt,
 * including one that throws, and Cancel simply disposes it. Showing the frame goes through
 * setVisible, which defers display to the window manager while the session manager reports the
 * client asleep.
 */
package unnamed;

import java.awt.Label;
import java.awt.TextField;

public class LoginFrame extends java.awt.Frame implements java.awt.event.ActionListener, WindowTitles, ClientMessages, RsPctsMessages, Closable {


    private Label usernameLabel;
    private Label passwordLabel;
    private TextField usernameField;
    private TextField passwordField;
    private ActionButton sendButton;
    private ActionButton cancelButton;
    private java.awt.Panel usernamePanel;
    private java.awt.Panel passwordPanel;
    private java.awt.Panel buttonPanel;
    private final int FRAME_WIDTH = 335;
    private final int FRAME_HEIGHT = 135;
    private java.awt.Dimension screenSize =java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    private Request request;


    LoginFrame(Request request){

        this.request = request;
        setSize(FRAME_WIDTH,FRAME_HEIGHT);
        // The frame is centred horizontally and placed 150 pixels from the top. On a
        // 1280-pixel-wide screen, x=(1280-335)/2=472.
        setLocation((screenSize.width-FRAME_WIDTH)/2, 150);
        setLayout(new java.awt.BorderLayout());
        setResizable(false);
        setBackground(Session.getTheme().getBackground());
        setIconImage(BrandImages.getLogo());
        // The title names the host from the request, so the user can see which host is asking.
        setTitle(new StringBuffer("Username and password required by host '").append(request.getHostName()).append("' to grant access").toString());

        // create panels
        usernamePanel = new java.awt.Panel();
        passwordPanel = new java.awt.Panel();
        buttonPanel = new java.awt.Panel();

        usernamePanel.setLayout(new java.awt.FlowLayout());
        passwordPanel.setLayout(new java.awt.FlowLayout());
        buttonPanel.setLayout(new java.awt.FlowLayout());

        // create labels
        usernameLabel = new Label(" Username ");
        usernameLabel.setForeground(new java.awt.Color(0x000000));

        passwordLabel = new Label(" Password  ");
        passwordLabel.setForeground(new java.awt.Color(0x000000));

        // create buttons
        sendButton = new ActionButton("Send");
        sendButton.setHighlightColor(new java.awt.Color(0x234567));
        sendButton.setForeground(new java.awt.Color(0x000000));
        sendButton.setBackground(Session.getTheme().getBackground());
        sendButton.addActionListener(this);

        usernameField = new TextField(17);
        usernameField.setBackground(new java.awt.Color(0xFFFFFF));
        // Both text fields get a key adapter built with the Send button and this frame as the
        // listener.
        usernameField.addKeyListener(new EnterKeyAdapter(sendButton,this));
        passwordField = new TextField(17);
        // Typed password characters are shown as '*'.
        passwordField.setEchoChar('*');
        passwordField.setBackground(new java.awt.Color(0xFFFFFF));
        passwordField.addKeyListener(new EnterKeyAdapter(sendButton,this));

        cancelButton = new ActionButton("Cancel");
        cancelButton.setHighlightColor(new java.awt.Color(0x234567));
        cancelButton.setForeground(new java.awt.Color(0x000000));
        cancelButton.setBackground(new java.awt.Color(0xCDCDCD));
        cancelButton.addActionListener(this);

        usernamePanel.add(usernameLabel);
        usernamePanel.add(usernameField);
        passwordPanel.add(passwordLabel);
        passwordPanel.add(passwordField);
        buttonPanel.add(sendButton);
        buttonPanel.add(cancelButton);

        add(usernamePanel,java.awt.BorderLayout.NORTH);
        add(passwordPanel,java.awt.BorderLayout.CENTER);
        add(buttonPanel,java.awt.BorderLayout.SOUTH);

    }

    public void actionPerformed(java.awt.event.ActionEvent event){

        // The event source is compared by identity with the two buttons, and events from any other
        // source are ignored.
        if(event.getSource() == sendButton){
            // If either field is blank, an alert sounds and the method returns without closing the
            // frame, so the user can fill the field in and retry.
            if(!InputValidator.isNotBlank(usernameField.getText()) || !InputValidator.isNotBlank(passwordField.getText()))
            {
                DialogUtil.playAlert();
                return;
            }
            try
            {
                BracketEntry bracketEntry;
                // If the owner lookups or the factory throw a TransferException, the credentials
                // are never sent.
                bracketEntry = BracketObjectFactory.newBracketEntry(UserSession.getOwnerName(),UserSession.getOwnerNumber(),request.getHostName(),"RSPCTS_UAPPFPPA",request);
                bracketEntry.put("Username",usernameField.getText());
                bracketEntry.put("Password",passwordField.getText());
                sendToServer(bracketEntry,"Exception occurred while forwarding the username and password for password protected access to the remote terminal");
            }
            catch(TransferException exception)
            {
                // A failed send is handed to the session-expired handler rather than reported
                // here.
                ErrorHandler.onSessionExpired(exception);
            }
            // Because this runs after the try/catch, the frame closes both after a send and after
            // a TransferException.
            closeWindow();

        }else if(event.getSource() == cancelButton){

            closeWindow();

        }
    }

    private void closeWindow(){

        dispose();

    }

    /**
     * Shows this frame, handing it to the window manager while the session manager reports the client asleep
     */
    public void setVisible(boolean b){

        // While the session manager reports the client asleep, the frame is handed to the window manager
        // instead of being shown directly.
        if(b){
            // While the client is asleep, the frame is passed to WindowManager.showWhenAwake
            // instead of being shown now.
            if(SessionManager.isAsleep())
                WindowManager.showWhenAwake(this);
            else
                super.setVisible(true);
        }else{
            // Hiding is always applied at once, whether or not the client is asleep.
            super.setVisible(false);
        }

    }

    /**
     * Sends the given data, with the text to report if sending fails
     */
    private void sendToServer(Object data, String errorMessage){

        // The error text travels with the data, so the sending layer can report it if the send
        // fails.
        ServerComm.sendMessage(data, errorMessage);

    }
}
