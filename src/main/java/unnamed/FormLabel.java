package unnamed;

import java.awt.Label;

/**
 * A plain one-line text label, used in forms, trees and message lines.
 */
public class FormLabel extends Label {

    FormLabel(String text) {
        super(text);
    }

    /**
     * The label's text, which is what a tree node holding the label is named by
     */
    public String toString() {
        return getText();
    }
}
