package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Shared window helpers: the alert sound, shaking and closing windows, and a message dialog
 */
public class DialogUtil {

    /**
     * Plays the alert sound (/alert.wav); where no sound device is there, the system beep
     */
    public static void playAlert() {
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(DialogUtil.class.getResource("/alert.wav")));
            clip.start();
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Moves the window back and forth and back to where it was
     *
     * @param times      how many moves
     * @param delay      milliseconds between two moves
     * @param distance   pixels of each move
     * @param horizontal true to shake sideways
     * @param vertical   true to shake up and down
     */
    public static void shake(Window window, int times, int delay, int distance, boolean horizontal, boolean vertical) {
        Point origin = window.getLocation();
        for (int i = 0; i < times; i++) {
            int offset = (i % 2 == 0) ? distance : -distance;
            window.setLocation(origin.x + (horizontal ? offset : 0), origin.y + (vertical ? offset : 0));
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                break;
            }
        }
        window.setLocation(origin);
    }

    public static void closeFrames(Frame[] frames) {
        for (int i = 0; i < frames.length; i++)
            frames[i].dispose();
    }

    /**
     * Shows a dialog with one line for each key of the messages and the first of the buttons that
     * is not "n/a"
     */
    public static Dialog showDialog(Frame owner, String title, Dimension size, Hashtable messages, boolean resizable, int selected, String[] buttons, boolean modal) {
        final Dialog dialog = new Dialog(owner, title, modal);
        dialog.setSize(size);
        dialog.setResizable(resizable);
        dialog.setLayout(new BorderLayout());
        Panel lines = new Panel(new GridLayout(messages.size(), 1));
        for (Enumeration keys = messages.keys(); keys.hasMoreElements();)
            lines.add(new Label(String.valueOf(keys.nextElement())));
        dialog.add(lines, BorderLayout.CENTER);
        Panel buttonPanel = new Panel();
        for (int i = 0; i < buttons.length; i++) {
            if (!"n/a".equals(buttons[i])) {
                Button button = new Button(buttons[i]);
                button.addActionListener(e -> dialog.dispose());
                buttonPanel.add(button);
            }
        }
        dialog.add(buttonPanel, BorderLayout.SOUTH);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dialog.dispose();
            }
        });
        dialog.setVisible(true);
        return dialog;
    }
}
