/*
 * Shows a speaker label to the left of a message component. The label reads " name : " in the
 * area's message font. It is black when the speaker is the session owner and takes the area's
 * message color otherwise.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;

/**
 * Panel showing a speaker label next to a message component.
 */
public class LabeledField extends Panel {

	LabeledField(MessageAreaLimiter area, String speaker, Component msg) {
		// Any null argument returns at once and leaves the panel with no children.
		if (speaker == null || area == null || msg == null)
			return;

		setLayout(new BorderLayout());

		// label
		FormLabel label = new FormLabel(new StringBuffer(" ").append(speaker).append(" : ").toString());
		label.setFont(area.getMessageFont());
		styleLabel(speaker, label, area);
		add(label, BorderLayout.WEST);
		add(msg, BorderLayout.CENTER);
	}

	private void styleLabel(String speaker, FormLabel label, MessageAreaLimiter area) {
		try {
			// The name match ignores case, so "Bob" and "bob" both count as the owner. A
			// ProtocolException from the owner lookup goes to ErrorHandler and leaves the label's
			// default color.
			if (UserSession.getOwnerName().equalsIgnoreCase(speaker)) {
				label.setForeground(Color.black);
			} else {
				label.setForeground(area.getMessageColor());
			}
		} catch (ProtocolException pe) {
			ErrorHandler.handle(pe);
		}
	}

}
