/*
 * Builds and runs a new-account signup window. The constructor lays out a sixteen-row form of
 * labelled text fields, choices and a region picker, and routes both buttons to actionPerformed.
 * Pressing create first checks the mandatory fields. It then runs validateForm, which does format
 * checks, password confirmation and then length limits taken from fieldLimits (initFieldLimits
 * fills that table when the window opens). Blank optional fields get a placeholder before
 * submitSignup is called. submitSignup connects, sends the form as a parameter table, reads one
 * reply and branches on its code: it opens the main window, shows an inline message, shows an
 * error dialog, or retries against a redirect address.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

public class SignupFrame extends Frame implements ActionListener, Closable, ValueProvider, ClientMessages, WindowTitles, ReservedNames, AccessRules
{
	/**
	 * Holds what RegionPicker last returned: index 0 is the name shown in regionField and index 1
	 * is sent as MC_RGNID by submitSignup. It starts as two empty strings until a pick replaces
	 * it.
	 */
	String[] region = new String[] { "", "" };

	private Label		titleLabel;
	private Label		messageLabel, usernameLabel, passwordLabel, confirmPasswordLabel, realNameLabel, genderLabel, emailLabel, regionLabel, dobLabel, occupationLabel, maritalLabel, hintQuestionLabel, hintAnswerLabel, quoteLabel, spacerLabel, mandatorySample, mandatoryLabel, optionalSample, optionalLabel, recoveryNoteLabel;
	private Label		loadLabel;

	TextField		usernameField, regionField;
	private TextField	passwordField, confirmPasswordField, realNameField, emailField, occupationField, hintAnswerField, quoteField;

	private Choice		maritalChoice, hintQuestionChoice, dayChoice, monthChoice, yearChoice;

	private ActionButton	createButton, abortButton;

	private Panel		usernamePanel, passwordPanel, confirmPanel, realNamePanel, genderPanel, emailPanel, regionPanel, dobPanel, occupationPanel, maritalPanel, hintPanel, answerPanel, quotePanel, footerPanel, buttonPanel;

	private Font		labelFont = new Font("Courier", Font.PLAIN, 12);

	/**
	 * Maps the field-type keys passed to checkLength to their maximum lengths. It stays empty
	 * until initFieldLimits runs from windowOpened, so any checkLength call before that fails with
	 * "Unknown field type".
	 */
	private Hashtable	fieldLimits = new Hashtable();

	/**
	 * Fixed frame size, also used to centre the window on screen in the constructor.
	 */
	private final int	WIDTH = 511;
	private final int	HEIGHT = 540;

	private CheckboxGroup	genderGroup;

	private Dimension	screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	SignupFrame()
	{
		setSize(WIDTH, HEIGHT);
		// Centres horizontally and sits 20 pixels above vertical centre. For example, on a
		// 1024x768 screen x = (1024-511)/2 = 256 and y = (768-540)/2 - 20 = 94.
		setLocation((screenSize.width - WIDTH)/2, (((screenSize.height - HEIGHT)/2) - 20));

		setLayout(new BorderLayout());

		setIconImage(BrandImages.getLogo());

		setTitle("New Client Signup");

		// Each form row gets its own left-aligned flow panel so a label and its control stay
		// together on one line inside a single cell of the grid built below.
		usernamePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		passwordPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		confirmPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		realNamePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		genderPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		emailPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		regionPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		dobPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		occupationPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		maritalPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		hintPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		answerPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		quotePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		footerPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel = new Panel(new FlowLayout(FlowLayout.LEFT));

		titleLabel = new Label("New Client Sign-Up", Label.CENTER);
		titleLabel.setFont(labelFont);
		titleLabel.setForeground(new Color(0xFFFFFF));
		titleLabel.setBackground(new Color(0x9D2325));

		messageLabel = new Label("Fill in the form fields", Label.CENTER);
		messageLabel.setForeground(Color.red);

		usernameLabel = new Label(" Desired username : ");
		usernameLabel.setFont(labelFont);
		usernameLabel.setForeground(new Color(0x000000));
		usernameLabel.setBackground(Session.getTheme().getBackground());

		passwordLabel = new Label(" Desired password : ");
		passwordLabel.setFont(labelFont);
		passwordLabel.setForeground(new Color(0x000000));
		passwordLabel.setBackground(Session.getTheme().getBackground());

		confirmPasswordLabel = new Label(" Confirm password : ");
		confirmPasswordLabel.setFont(labelFont);
		confirmPasswordLabel.setForeground(new Color(0x000000));
		confirmPasswordLabel.setBackground(Session.getTheme().getBackground());

		realNameLabel = new Label(" Real name        : ");
		realNameLabel.setFont(labelFont);
		realNameLabel.setForeground(new Color(0x000000));
		realNameLabel.setBackground(Session.getTheme().getBackground());

		genderLabel = new Label(" Gender           : ");
		genderLabel.setFont(labelFont);
		genderLabel.setForeground(new Color(0x000000));
		genderLabel.setBackground(Session.getTheme().getBackground());

		emailLabel = new Label(" Email address    : ");
		emailLabel.setFont(labelFont);
		emailLabel.setForeground(new Color(0x000000));
		emailLabel.setBackground(Session.getTheme().getBackground());

		regionLabel = new Label(" Region           : ");
		regionLabel.setFont(labelFont);
		regionLabel.setForeground(new Color(0x000000));
		regionLabel.setBackground(Session.getTheme().getBackground());

		dobLabel = new Label(" Date of birth    : ");
		dobLabel.setFont(labelFont);
		dobLabel.setForeground(new Color(0x000000));
		dobLabel.setBackground(Session.getTheme().getBackground());

		occupationLabel = new Label(" Occupation       : ");
		occupationLabel.setFont(labelFont);
		occupationLabel.setForeground(new Color(0x000000));
		// Occupation and quote labels use the 0xEDEDE1 background, the same colour as
		// optionalSample in the footer legend. The other field labels use the theme background,
		// like mandatorySample, so colour marks which fields are optional.
		occupationLabel.setBackground(new Color(0xEDEDE1));

		maritalLabel = new Label(" Marital Status   : ");
		maritalLabel.setFont(labelFont);
		maritalLabel.setForeground(new Color(0x000000));
		maritalLabel.setBackground(Session.getTheme().getBackground());

		hintQuestionLabel = new Label(" Hint question    : ");
		hintQuestionLabel.setFont(labelFont);
		hintQuestionLabel.setForeground(new Color(0x000000));
		hintQuestionLabel.setBackground(Session.getTheme().getBackground());

		hintAnswerLabel = new Label(" Your answer      : ");
		hintAnswerLabel.setFont(labelFont);
		hintAnswerLabel.setForeground(new Color(0x000000));
		hintAnswerLabel.setBackground(Session.getTheme().getBackground());

		quoteLabel = new Label(" Favourite quote  : ");
		quoteLabel.setFont(labelFont);
		quoteLabel.setForeground(new Color(0x000000));
		quoteLabel.setBackground(new Color(0xEDEDE1));

		// Blank label that fills grid row 15 so the footer legend sits apart from the last field.
		spacerLabel = new Label(" ");

		mandatorySample = new Label("   ");
		mandatorySample.setFont(labelFont);
		mandatorySample.setForeground(new Color(0x000000));
		mandatorySample.setBackground(Session.getTheme().getBackground());

		mandatoryLabel = new Label(" = Mandatory field");

		optionalSample = new Label("   ");
		optionalSample.setFont(labelFont);
		optionalSample.setForeground(new Color(0x000000));
		optionalSample.setBackground(new Color(0xEDEDE1));

		optionalLabel = new Label(" = Optional field");

		usernameField = new TextField(17);
		passwordField = new TextField(17);
		passwordField.setEchoChar('*');
		confirmPasswordField = new TextField(17);
		confirmPasswordField.setEchoChar('*');
		realNameField = new TextField(17);

		genderGroup = new CheckboxGroup();

		emailField = new TextField(17);

		// The region field is read-only, so its text can only come from the Load label's picker,
		// which keeps the displayed name in step with region[1].
		regionField = new TextField(17);
		regionField.setBackground(Color.lightGray);
		regionField.setEditable(false);

		//Region loader
		loadLabel = new Label(" ^ Load ");
		loadLabel.setForeground(Color.blue);
		loadLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		loadLabel.addMouseListener(new MouseAdapter()
						{
							public void mouseClicked(MouseEvent event)
							{
								// The picker is given this frame as its owner. Its result is read
								// as soon as setVisible returns, so the field and region array
								// only change if the picker has finished by then.
								RegionPicker picker = new RegionPicker(SignupFrame.this);

								picker.setVisible(true);

								region = picker.getRegion();
								regionField.setText(region[0]);
							}
						});

		dayChoice = new Choice();

		// Offers days 1 to 31 for every month; impossible dates such as 31 Feb are rejected later
		// by checkDateOfBirth, not here.
		for(int i=1; i<32; i++)
		{
			dayChoice.add(String.valueOf(i));
		}

		dayChoice.select("22");

		monthChoice = new Choice();

		monthChoice.add("Jan");
		monthChoice.add("Feb");
		monthChoice.add("Mar");
		monthChoice.add("Apr");
		monthChoice.add("May");
		monthChoice.add("Jun");
		monthChoice.add("Jul");
		monthChoice.add("Aug");
		monthChoice.add("Sep");
		monthChoice.add("Oct");
		monthChoice.add("Nov");
		monthChoice.add("Dec");
		// Index 7 is zero-based, so this selects "Aug"; together with the day and year defaults
		// the form opens on 22/Aug/1981.
		monthChoice.select(7);

		yearChoice = new Choice();

		// Adds years 1947 to 2003 inclusive, because the loop stops before 2004.
		for(int i=1947; i<2004; i++)
		{
			yearChoice.add(String.valueOf(i));
		}

		yearChoice.select("1981");

		occupationField = new TextField(17);

		maritalChoice = new Choice();

		maritalChoice.add("Single");
		maritalChoice.add("Married");

		hintQuestionChoice = new Choice();

		hintQuestionChoice.add("Your pet name");
		hintQuestionChoice.add("Your birth place");
		hintQuestionChoice.add("Your childhood hero");
		hintQuestionChoice.add("Your childhood school");
		hintQuestionChoice.add("Your favourite celebrity");

		recoveryNoteLabel = new Label(" * Required for password recovery");
		recoveryNoteLabel.setFont(new Font("Arial", Font.PLAIN, 10));
		recoveryNoteLabel.setForeground(new Color(0xD56B5F));

		hintAnswerField = new TextField(17);

		quoteField = new TextField(17);

		createButton = new ActionButton("Create Account");
		createButton.setHighlightColor(new Color(0x234567));
		createButton.setBackground(new Color(0x000000));
		createButton.setBackground(Session.getTheme().getBackground());
		// Both buttons report to this frame's actionPerformed, which tells them apart by comparing
		// the event source.
		createButton.addActionListener(this);

		abortButton = new ActionButton("Abort Signup operation");
		abortButton.setHighlightColor(new Color(0x234567));
		abortButton.setBackground(new Color(0x000000));
		abortButton.setBackground(new Color(0xCDCDCD));
		abortButton.addActionListener(this);

		usernamePanel.add(usernameLabel);
		usernamePanel.add(usernameField);

		passwordPanel.add(passwordLabel);
		passwordPanel.add(passwordField);

		confirmPanel.add(confirmPasswordLabel);
		confirmPanel.add(confirmPasswordField);

		realNamePanel.add(realNameLabel);
		realNamePanel.add(realNameField);

		genderPanel.add(genderLabel);
		genderPanel.add(new Checkbox("Male", genderGroup, true));
		genderPanel.add(new Checkbox("Female", genderGroup, false));

		emailPanel.add(emailLabel);
		emailPanel.add(emailField);

		regionPanel.add(regionLabel);
		regionPanel.add(regionField);
		regionPanel.add(loadLabel);

		dobPanel.add(dobLabel);
		dobPanel.add(dayChoice);
		dobPanel.add(monthChoice);
		dobPanel.add(yearChoice);
		
		occupationPanel.add(occupationLabel);
		occupationPanel.add(occupationField);

		maritalPanel.add(maritalLabel);
		maritalPanel.add(maritalChoice);

		hintPanel.add(hintQuestionLabel);
		hintPanel.add(hintQuestionChoice);
		hintPanel.add(recoveryNoteLabel);

		answerPanel.add(hintAnswerLabel);
		answerPanel.add(hintAnswerField);

		quotePanel.add(quoteLabel);
		quotePanel.add(quoteField);

		buttonPanel.add(createButton);
		buttonPanel.add(abortButton);

		footerPanel.add(mandatorySample);
		footerPanel.add(mandatoryLabel);
		footerPanel.add(optionalSample);
		footerPanel.add(optionalLabel);

		TitledPanel titledPanel = new TitledPanel(1);
		// Sixteen rows match the sixteen components added next, one per row, each given equal
		// height.
		titledPanel.setLayout(new GridLayout(16, 1));
		titledPanel.setBevelStyle(BevelStyle.ETCHED);
		titledPanel.setPanelBackground(Session.getTheme().getBackground());

		titledPanel.add(messageLabel);
		titledPanel.add(usernamePanel);
		titledPanel.add(passwordPanel);
		titledPanel.add(confirmPanel);
		titledPanel.add(realNamePanel);
		titledPanel.add(genderPanel);
		titledPanel.add(emailPanel);
		titledPanel.add(regionPanel);
		titledPanel.add(dobPanel);
		titledPanel.add(occupationPanel);
		titledPanel.add(maritalPanel);
		titledPanel.add(hintPanel);
		titledPanel.add(answerPanel);
		titledPanel.add(quotePanel);		
		titledPanel.add(spacerLabel);
		titledPanel.add(footerPanel);

		add(titleLabel, BorderLayout.NORTH);
		add(titledPanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
						  {
								// Closing the window is handled the same way as the abort button:
								// the confirm dialog is shown, then the frame is disposed with
								// reconnect resumed.
								public void	windowClosing(WindowEvent event)
								{
									new ConfirmExitDialog().setVisible(true);

									closeWindow(true);
								}

								public void windowOpened(WindowEvent event)
								{
									// Clears the fatal-error flag and suspends reconnection while
									// signup runs; closeWindow(true) or the account-created branch
									// of submitSignup turns reconnection back on. Field limits are
									// loaded here, so they exist before the first create press.
									ErrorHandler.fatalError = false;
									Session.suspendReconnect();
									usernameField.requestFocus();

									initFieldLimits();
								}
						  });
	}

	/**
	 * Sends the validated form to the server and acts on the single reply. Every path except the
	 * duplicate-username and failed branches disposes the frame and hands control to another
	 * window or to ErrorHandler.
	 */
	private void	submitSignup()
	{
		// Disables the button panel while the request is in progress. It is only re-enabled at the
		// end if the frame is still showing.
		buttonPanel.setEnabled(false);

		try
		{
			ServerComm.connectToServer();

			String username = usernameField.getText();
			String password = passwordField.getText();
			String realName = realNameField.getText();
			String gender = genderGroup.getSelectedCheckbox().getLabel();
			String email = emailField.getText();
			String region = regionField.getText();
			// Builds the date as day/month-name/year, for example "22/Aug/1981", not as a numeric
			// month.
			String dob = new StringBuffer(String.valueOf(dayChoice.getSelectedItem())).append("/").append(monthChoice.getSelectedItem()).append("/").append(yearChoice.getSelectedItem()).toString();
			// Only occupation and quote pass through escapeQuotes; the other text fields are sent
			// as typed. When left blank, these two hold the "<NOT_SPECIFIED>" placeholder set by
			// actionPerformed.
			String occupation = InputValidator.escapeQuotes(occupationField.getText());
			String maritalStatus = maritalChoice.getSelectedItem();
			String hintQuestion = hintQuestionChoice.getSelectedItem();
			String hintAnswer = hintAnswerField.getText();
			String quote = InputValidator.escapeQuotes(quoteField.getText());

			Hashtable params = new Hashtable(0);

			params.put("Username", username);
			params.put("Password", password);
			params.put("IP", ServerComm.getLocalAddress() == null ? null : ServerComm.getLocalAddress().getHostAddress());
			params.put("MC_RLNM", realName);
			params.put("MC_GNDR", gender);
			params.put("MC_EMAIL", email);
			params.put("MC_RGN", region);
			params.put("MC_RGNID", this.region[1]);
			params.put("MC_DOB", dob);
			params.put("MC_OCCP", occupation);
			params.put("MC_MRTST", maritalStatus);
			params.put("MC_HTQST", hintQuestion);
			params.put("MC_HTANS", hintAnswer);
			params.put("MC_FQUT", quote);
			params.put("VERSION", "BRACKET:v-3.2P");

			// Wraps the parameter table in one request addressed to "<SERVER>" with the username
			// as sender.
			Object request = RequestFactory.createRequest(username, -1, "<SERVER>", params);

			sendRequest(request, "Exception occurred while sending new client signup request to server");

			// Exactly one reply object is read. Anything other than an Acknowledgement goes to the
			// protocol-violation branch at the end.
			Object response = ServerComm.readServerObject();

			if(response instanceof Acknowledgement)
			{
				Acknowledgement ack = (Acknowledgement) response;
			
				Object responseCode = ack.getCode();

				// On this code the account is ready: reconnection restarts, the frame closes
				// without resumeReconnect, and the username and password are copied into the
				// acknowledgement before it seeds UserSession and the main window.
				if(responseCode.equals("NPPPCSC_NCACS"))
				{
					Session.restartReconnect();
					closeWindow(false);

					// These values are cast to String, so a reply carrying another type raises
					// ClassCastException, which is reported below as a protocol violation.
					String aid = (String) ack.get("MC_ADKY");
					String apl = (String) ack.get("MC_APLLS");
					String serverVersion = (String) ack.get("VERSION");
					String availableSpace = (String) ack.get("MC_EXPA");

					ack.put("Username", username);
					ack.put("Password", password);

					new UserSession(ack);

					new MainWindow("Welcome " + username, "GENERAL", aid, apl, serverVersion, availableSpace).setVisible(true);
				}
		
				else if(responseCode.equals("<DUPLICATE_USERNAME_EXISTS>"))
				{
					// The connection is reset but the frame stays open so the user can pick
					// another name. clearNotSpecified removes the placeholders, and the next
					// create press restores them.
					ServerComm.init();
					showMessage("Duplicate username exists");
					clearNotSpecified();
					DialogUtil.playAlert();
					DialogUtil.shake(this, 35, 65, 5, true, false);
				}
				
				else if(responseCode.equals("<PARAMETER_MISSING>"))
				{
					Logger.log("4", "Some required parameter did not reach server. Protocol corrupt");

					ServerComm.init();

					closeWindow(false);

					ErrorDialog dialog = new ErrorDialog("Fatal !!! Corrupt Protocol", "Exception occurred on server side while intimating the requesting client that the request obtained was corrupt", "Exception occurred on server side while intimating the requesting client that the request obtained was corrupt");
					dialog.setVisible(true);
				}

				else if(responseCode.equals("<FAILED>"))
				{
					Logger.log("3", "Error !!! Request failed because of unknown reasons");

					ServerComm.init();

					// Like the duplicate case, a plain failure keeps the form open for another
					// attempt after resetting the connection.
					showMessage("Request failed");
					clearNotSpecified();
					DialogUtil.playAlert();
					DialogUtil.shake(this, 25, 65, 5, true, true);
				}

				else if(responseCode.equals("Corrupt data stream"))
				{
					Logger.log("4", "Server sent that the Protocol was corrupt. Request failed.");

					ServerComm.init();

					closeWindow(false);

					ErrorDialog dialog = new ErrorDialog("Fatal !!! Corrupt Protocol", "A protocol violation has been detected and the client you are using is not compatible with the server you are trying to connect to. A possible reason why this happened could be that there is a new version released which is not compatible with the earlier versions. It is advised that you visit the product website 'http://www.product.example' and grab the latest version. Most likely that should resolve the issue.", "A protocol violation has been detected and the client you are using is not compatible with the server you are trying to connect to. A possible reason why this happened could be that there is a new version released which is not compatible with the earlier versions. It is advised that you visit the product website 'http://www.product.example' and grab the latest version. Most likely that should resolve the issue.");
					dialog.setVisible(true);
				}

				else if(responseCode.equals("Max users already connected. Please try later"))
				{
					ServerComm.init();

					closeWindow(false);

					ErrorDialog dialog = new ErrorDialog("Server overload", "Max users already connected. Please try later", "Max users already connected. Please try later");
					dialog.setVisible(true);
				}

				else if(responseCode.equals("NPPPCSC_GTRDTD"))
				{
					ServerComm.init();

					// On redirect the host comes from "IP" and the port from "MC_EXPA" as an
					// Integer; a non-Integer there raises ClassCastException and is reported as a
					// protocol violation.
					String host = (String) ack.get("IP");
					int port = ((Integer) ack.get("MC_EXPA")).intValue();

					ServerConfig.setRedirectAddress(host);
					ServerConfig.setRedirectPort(port);

					Logger.log("1", "Now redirecting");
					
					// Resends the whole form by calling submitSignup again; each further redirect
					// reply nests one more call.
					submitSignup();
				}
				
				else
				{
					// Any code not matched above closes the frame and is reported with the
					// received code in the message.
					closeWindow(false);

					ErrorHandler.onProtocolViolation(null, "Unknown response received from server (Response = " + responseCode + "). Protocol corrupt");
				}
			}
			
			else
			{
				closeWindow(false);

				ErrorHandler.onProtocolViolation(null, "Response instance not of S2C type. Protocol corrupt");
			}
		}

		catch(TransferException transferEx)
		{
			// A TransferException is treated as an expired session.
			closeWindow(false);

			ErrorHandler.onSessionExpired(transferEx);
		}

		catch(ClassCastException classCastEx)
		{
			// Covers the casts on reply values, such as the port Integer and the string fields
			// read from the acknowledgement.
			closeWindow(false);

			ErrorHandler.onProtocolViolation(classCastEx, "Invalid parameter values encountered. Protocol corrupt : ");
		}

		catch(ServerException serverEx)
		{
			closeWindow(false);

			ErrorHandler.onMalformedParams(serverEx);
		}

		catch(Exception commEx)
		{
			// Catches every remaining exception, including failures in connecting, sending or
			// reading, as a connection failure. It must stay after the more specific handlers
			// above.
			closeWindow(false);

			ErrorHandler.onConnectionFailure(commEx);
		}

		// After any branch that disposed the frame isShowing is false, so the buttons are only
		// re-enabled when the form is still on screen.
		if(isShowing())
		{
			buttonPanel.setEnabled(true);
		}
	}

	public void	actionPerformed(ActionEvent actionEvent)
	{
		if(actionEvent.getSource() == createButton)
		{
			// Password is the only mandatory field not trimmed, so spaces count as content here
			// and are rejected later by the alphanumeric check. Confirm password, occupation,
			// marital status and quote are not checked at this step.
			if(usernameField.getText().trim().equals("") || passwordField.getText().equals("") || realNameField.getText().trim().equals("") || emailField.getText().trim().equals("") || regionField.getText().trim().equals("") || hintAnswerField.getText().trim().equals(""))
			{
				showMessage("Please fill in the mandatory fields");
				DialogUtil.playAlert();
			}
			else
			{
				if(validateForm())
				{
					// Blank optional fields are sent as the "<NOT_SPECIFIED>" placeholder. If the
					// attempt fails in a way that keeps the form open, clearNotSpecified empties
					// them again.
					if(occupationField.getText().trim().equals(""))
					{
						occupationField.setText("<NOT_SPECIFIED>");
					}
					if(quoteField.getText().trim().equals(""))
					{
						quoteField.setText("<NOT_SPECIFIED>");
					}

					showMessage("Processing... please wait");

					submitSignup();
				}
			}
		}
		else if(actionEvent.getSource() == abortButton)
		{
			// Abort shows the confirm dialog, then disposes the frame and resumes reconnection.
			new ConfirmExitDialog().setVisible(true);

			closeWindow(true);
		}
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, which has already set the
	 * message and focus. Format checks come before length checks, so an over-long username with a
	 * bad character reports the character problem first. The hint answer uses "MC_HTANS" as its
	 * label, so its message shows that key. Occupation gets no check.
	 */
	private boolean	validateForm()
	{
		//To validate username
		if(!checkAlphanumeric(usernameField.getText(), "Username", usernameField))
		{
			return false;
		}
		//To validate password
		if(!checkAlphanumeric(passwordField.getText(), "Password", passwordField))
		{
			return false;
		}
		//To validate real name
		if(!checkRealName(realNameField.getText()))
		{
			return false;
		}
		//To validate email id
		if(!checkEmail(emailField.getText()))
		{
			return false;
		}
		//To validate date of birth
		if(!checkDateOfBirth())
		{
			return false;
		}
		//To validate hint answer
		if(!checkAlphanumeric(hintAnswerField.getText(), "MC_HTANS", hintAnswerField))
		{
			return false;
		}
		//To check if desired password and confirm password fields match
		if(!checkPasswordsMatch(passwordField.getText(), confirmPasswordField.getText()))
		{
			return false;
		}
		//To check that username does not exceed max length
		if(!checkLength(usernameField.getText(), "Username", usernameField))
		{
			return false;
		}
		//To check that password does not exceed max length
		if(!checkLength(passwordField.getText(), "Password", passwordField))
		{
			return false;
		}
		//To check that real name does not exceed max length
		if(!checkLength(realNameField.getText(), "MC_RLNM", realNameField))
		{
			return false;
		}
		//To check that email does not exceed max length
		if(!checkLength(emailField.getText(), "MC_EMAIL", emailField))
		{
			return false;
		}
		//To check that hint answer does not exceed max length
		if(!checkLength(hintAnswerField.getText(), "MC_HTANS", hintAnswerField))
		{
			return false;
		}
		//To check that quote does not exceed max length
		if(!checkLength(quoteField.getText(), "MC_FQUT", quoteField))
		{
			return false;
		}


		return true;
	}

	/**
	 * Looks up the limit for fieldType and fails for an unknown key. For example, a 16-character
	 * password exceeds the limit of 15 and produces "Password exceeds the maximum permissible
	 * limit of 15 characters", with focus moved to the password field.
	 */
	private boolean	checkLength(String value, String fieldType, Component component)
	{
		if(!fieldLimits.containsKey(fieldType))
		{
			showMessage(new StringBuffer("Unknown field type ").append(fieldType).toString());
			DialogUtil.playAlert();
			return false;
		}
		int allowed = ((Integer) fieldLimits.get(fieldType)).intValue();

		if(value.length() > allowed)
		{
			component.requestFocus();
			showMessage(new StringBuffer(String.valueOf(fieldType)).append(" exceeds the maximum permissible limit of ").append(allowed).append(" characters").toString());
			DialogUtil.playAlert();
			return false;
		}

		return true;
	}

	final void	closeWindow(boolean restartReconnect)
	{
		// Only the abort and window-closing paths pass true, undoing the suspendReconnect made in
		// windowOpened; server-reply paths pass false.
		if(restartReconnect)
		{
			Session.resumeReconnect();
		}

		dispose();
	}

	private boolean	checkPasswordsMatch(String firstPassword, String secondPassword)
	{
		// Exact, case-sensitive comparison with no trimming. Focus goes back to the first password
		// field, not the confirmation field.
		if(!firstPassword.equals(secondPassword))
		{
			showMessage("Desired password and confirm password fields do not match.");
			passwordField.requestFocus();
			DialogUtil.playAlert();

			return false;
		}
		return true;
	}

	final void	initFieldLimits()
	{
		// put replaces existing entries, so running this again on a later windowOpened leaves the
		// same six limits.
		fieldLimits.put("Username", new Integer(50));
		fieldLimits.put("Password", new Integer(15));
		fieldLimits.put("MC_RLNM", new Integer(100));
		fieldLimits.put("MC_EMAIL", new Integer(50));
		fieldLimits.put("MC_HTANS", new Integer(25));
		fieldLimits.put("MC_FQUT", new Integer(100));
	}

	private void	clearNotSpecified()
	{
		// Clears a field only if it holds exactly the placeholder after trimming, which also
		// empties a field where the user typed that text.
		if(occupationField.getText().trim().equals("<NOT_SPECIFIED>"))
		{
			occupationField.setText("");
		}
		if(quoteField.getText().trim().equals("<NOT_SPECIFIED>"))
		{
			quoteField.setText("");
		}
	}

	private boolean	checkAlphanumeric(String value, String fieldType, Component component)
	{
		// The outcome depends entirely on InputValidator.isIdentifier. On failure the message is
		// built from fieldType and focus moves to the given component.
		boolean valid = InputValidator.isIdentifier(value);

		if(!valid)
		{
			showMessage(new StringBuffer(String.valueOf(fieldType)).append(" should contain only alpha-numeric chars and underscore").toString());
			component.requestFocus();
			DialogUtil.playAlert();
		}

		return valid;
	}

	private boolean	checkDateOfBirth()
	{
		// getSelectedIndex is zero-based, so adding one gives months 1 to 12; for example
		// 31/Feb/1981 becomes isValidDay(31, 2, 1981). parseInt cannot fail here because both
		// choices hold only digit strings.
		boolean valid = InputValidator.isValidDay(Integer.parseInt(dayChoice.getSelectedItem()), (monthChoice.getSelectedIndex()+1), Integer.parseInt(yearChoice.getSelectedItem()));

		if(!valid)
		{
			showMessage("   Not a valid date of birth   ");
			dayChoice.requestFocus();
			DialogUtil.playAlert();
		}

		return valid;
	}

	private boolean	checkEmail(String email)
	{
		boolean valid = InputValidator.isEmailAddress(email);

		if(!valid)
		{
			showMessage("Not a valid email id");
			emailField.requestFocus();
			DialogUtil.playAlert();
		}

		return valid;
	}

	private boolean	checkRealName(String realName)
	{
		boolean valid = InputValidator.isLetterOrSpace(realName);

		if(!valid)
		{
			// The message mentions dot, but which characters pass is decided by
			// InputValidator.isLetterOrSpace.
			showMessage("Real name should contain only alphabets, space or dot(.)");
			realNameField.requestFocus();
			DialogUtil.playAlert();
		}

		return valid;
	}

	private void	showMessage(String message)
	{
		messageLabel.setText(message);
		// Realigns and revalidates after each change, so message text of a different length is
		// laid out again centred in its grid row.
		messageLabel.setAlignment(Label.CENTER);
		messageLabel.validate();
	}

	private void	sendRequest(Object request, String errorMessage)
	{
		// Passes the caller's error text along with the request so the send routine can use it if
		// sending fails.
		ServerComm.sendMessage(request, errorMessage);
	}
}
