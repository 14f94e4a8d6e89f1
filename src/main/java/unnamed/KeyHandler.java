package unnamed;

import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys for reading a non-editable text area: Home and End move to the start and the end of the
 * text, which scrolls it there.
 */
public class KeyHandler extends KeyAdapter {

    private final TextArea textArea;

    KeyHandler(TextArea textArea) {
        this.textArea = textArea;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_HOME) {
            textArea.setCaretPosition(0);
            e.consume();
        } else if (e.getKeyCode() == KeyEvent.VK_END) {
            textArea.setCaretPosition(textArea.getText().length());
            e.consume();
        }
    }
}
