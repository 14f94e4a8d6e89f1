package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the field acts as a click on the given button: the listener gets an ActionEvent whose
 * source is the button.
 */
public class EnterKeyAdapter extends KeyAdapter {

    private final Component button;

    private final ActionListener listener;

    EnterKeyAdapter(Component button, ActionListener listener) {
        this.button = button;
        this.listener = listener;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "enter"));
        }
    }
}
