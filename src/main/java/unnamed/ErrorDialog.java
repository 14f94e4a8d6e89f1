package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window that tells the user of an error, with its details below
 */
public class ErrorDialog extends Frame {

    public ErrorDialog(String title, String message, String details) {
        super(title);
        setSize(420, 220);
        setLayout(new BorderLayout());
        setIconImage(BrandImages.getLogo());
        TextArea text = new TextArea(message.equals(details) ? message : message + "\n\n" + details, 6, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
        text.setEditable(false);
        add(text, BorderLayout.CENTER);
        Button ok = new Button(" Ok ");
        ok.addActionListener(e -> dispose());
        add(ok, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                dispose();
            }
        });
    }
}
