package unnamed;

import java.awt.LayoutManager;

/**
 * A panel whose inner height its SeparatorLines take as their length.
 */
public class ParentPanel extends AppPanel {

    ParentPanel(LayoutManager layout) {
        super(layout);
    }
}
