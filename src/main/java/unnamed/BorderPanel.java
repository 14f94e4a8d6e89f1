package unnamed;

import java.awt.LayoutManager;

/**
 * A BorderedPanel with a one-pixel border and no margin, built with its layout.
 */
public class BorderPanel extends BorderedPanel {

    BorderPanel(LayoutManager layout) {
        super(0);
        setLayout(layout);
        setBorderColor(java.awt.Color.gray);
    }
}
