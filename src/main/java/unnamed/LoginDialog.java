package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The login window: logs in to the server named by the settings and opens the main window, or
 * opens the signup form
 */
public class LoginDialog extends Frame implements ActionListener, ClientMessages {

    /**
     * The server's code for a successful login
     */
    static final String LOGIN_SUCCESS = "NPPPCSC_LGNS";

    private final TextField usernameField = new TextField(17);
    private final TextField passwordField = new TextField(17);
    private final Label messageLabel = new Label("Enter your username and password", Label.CENTER);
    private final ActionButton loginButton = new ActionButton("Login");
    private final ActionButton signupButton = new ActionButton("New user? Sign up");

    LoginDialog() {
        super("Login");
        setSize(340, 190);
        setLocationRelativeTo(null);
        setLayout(new BorderLayout());
        setBackground(Session.getTheme().getBackground());
        setIconImage(BrandImages.getLogo());

        passwordField.setEchoChar('*');
        usernameField.addKeyListener(new EnterKeyAdapter(loginButton, this));
        passwordField.addKeyListener(new EnterKeyAdapter(loginButton, this));
        loginButton.addActionListener(this);
        signupButton.addActionListener(this);
        messageLabel.setForeground(Color.red);

        Panel fields = new Panel(new GridLayout(2, 1));
        Panel usernamePanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
        usernamePanel.add(new Label(" Username "));
        usernamePanel.add(usernameField);
        Panel passwordPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
        passwordPanel.add(new Label(" Password "));
        passwordPanel.add(passwordField);
        fields.add(usernamePanel);
        fields.add(passwordPanel);

        Panel buttons = new Panel(new FlowLayout());
        buttons.add(loginButton);
        buttons.add(signupButton);

        add(messageLabel, BorderLayout.NORTH);
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        });
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == signupButton) {
            dispose();
            new SignupFrame().setVisible(true);
        } else if (event.getSource() == loginButton) {
            if (!InputValidator.isNotBlank(usernameField.getText()) || !InputValidator.isNotBlank(passwordField.getText())) {
                DialogUtil.playAlert();
                return;
            }
            login(usernameField.getText().trim(), passwordField.getText());
        }
    }

    private void login(String username, String password) {
        try {
            Object response = requestLogin(username, password);
            if (response instanceof Acknowledgement && LOGIN_SUCCESS.equals(((Acknowledgement) response).getCode())) {
                Acknowledgement ack = (Acknowledgement) response;
                ack.put("Username", username);
                ack.put("Password", password);
                new UserSession(ack);
                dispose();
                new MainWindow("Welcome " + username, "GENERAL", (String) ack.get("MC_ADKY"), (String) ack.get("MC_APLLS"), (String) ack.get("VERSION"), (String) ack.get("MC_EXPA")).setVisible(true);
            } else {
                ServerComm.init();
                messageLabel.setText((response instanceof Acknowledgement) ? ((Acknowledgement) response).getCode() : connectFailed);
                DialogUtil.playAlert();
            }
        } catch (TransferException e) {
            ErrorHandler.onSessionExpired(e);
        } catch (ServerException e) {
            ErrorHandler.onMalformedParams(e);
        } catch (IOException e) {
            ServerComm.init();
            messageLabel.setText(connectFailed);
            ErrorHandler.onConnectionFailure(e);
        }
    }

    /**
     * Connects to the server, sends the login request and returns the server's answer
     */
    static Object requestLogin(String username, String password) throws IOException, TransferException, ServerException {
        ServerComm.connectToServer();
        Hashtable params = new Hashtable();
        params.put("Username", username);
        params.put("Password", password);
        params.put("IP", ServerComm.getLocalAddress().getHostAddress());
        params.put("VERSION", "BRACKET:v-3.2P");
        ServerComm.sendMessage(RequestFactory.createRequest(username, -1, "<SERVER>", params), loginRequestError);
        return ServerComm.readServerObject();
    }
}
