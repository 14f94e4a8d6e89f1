package unnamed;

import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * The plain panel the application's screens are built from.
 */
public class AppPanel extends Panel {

    AppPanel() {
        super();
    }

    AppPanel(LayoutManager layout) {
        super(layout);
    }
}
