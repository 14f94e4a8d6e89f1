package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScrollBarResizeListener extends ComponentAdapter {

    private final ScrollBar scrollBar;

    ScrollBarResizeListener(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * The visible amount follows the pixel length along the axis, and setValues then clamps it to
     * the range. A 200-pixel bar over a range of 100 gets visible amount 100 and no thumb.
     */
    public void componentResized(ComponentEvent evt) {
        // Get the new visible amount depending on direction
        int visibleAmount = ( scrollBar.orientation == ScrollBar.HORIZONTAL ? scrollBar.getWidth() : scrollBar.getHeight() );

        // Set the new visible amount
        scrollBar.setValues( scrollBar.value, visibleAmount, scrollBar.minimum, scrollBar.maximum );
    }
}
