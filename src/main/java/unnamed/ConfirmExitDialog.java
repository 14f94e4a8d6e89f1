package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/**
 * Asks whether the program is to end. Yes ends it; No goes back to the login window.
 */
public class ConfirmExitDialog extends Dialog {

    ConfirmExitDialog() {
        super((Frame) null, "Exit", true);
        setSize(280, 110);
        setLayout(new BorderLayout());
        add(new Label("Do you want to exit the program ?", Label.CENTER), BorderLayout.CENTER);
        Button yes = new Button(" Yes ");
        yes.addActionListener(e -> System.exit(0));
        Button no = new Button(" No ");
        no.addActionListener(e -> {
            dispose();
            Session.applySettings(null, true);
        });
        Panel buttons = new Panel();
        buttons.add(yes);
        buttons.add(no);
        add(buttons, BorderLayout.SOUTH);
    }
}
