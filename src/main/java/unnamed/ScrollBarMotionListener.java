package unnamed;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * A drag maps the new thumb start back to a value: minimum + (pointer - button size - dragOffset) *
 * range / trackLength, rounded up. Example: buttons 16 wide, offset 12 and the pointer at x 100 give
 * 72 * 100 / 168 = 42.9, so with minimum 0 the value is 43 before setValue clamps it. Mouse moves
 * update the rollover highlight.
 */
final class ScrollBarMotionListener extends MouseMotionAdapter {

    private final ScrollBar scrollBar;

    ScrollBarMotionListener(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * Responsible for updating the value based on the user's
     * dragging of the thumb.
     * @param e the state of the mouse
     */
    public void mouseDragged( MouseEvent e ) {
        // If the scroll bar is disabled, exit
        if ( !scrollBar.isEnabled() )
            return;

        // Make sure that the mouse state is set to left, active
        if ( scrollBar.pressed ) {
            // Set the current mouse point
            scrollBar.mousePoint = e.getPoint();

            // Do different things based on what the user clicked on
            if ( scrollBar.thumbPressed ) {
                // Forward or backward?
                boolean forward = ( scrollBar.orientation == ScrollBar.HORIZONTAL ?
                    ( e.getX() > scrollBar.dragStart.getX() ) :
                    ( e.getY() > scrollBar.dragStart.getY() ) );

                // Update the dragging value point
                scrollBar.dragStart = e.getPoint();

                // Find out the thickness of the thumb we should be using
                Dimension b = scrollBar.getButtonSize();

                // Now find out the length of the track area (the scrolling area minus twice the button dimension)
                int trackLength = scrollBar.getTrackLength();

                // Set the numerator, depending on orientation
                int numerator = ( scrollBar.orientation == ScrollBar.HORIZONTAL ?
                    ( e.getX() - b.width - scrollBar.dragOffset ) :
                    ( e.getY() - b.height - scrollBar.dragOffset ) );

                // Calculate the new value
                int newValue = scrollBar.minimum + ( (int) Math.ceil( ( (double) numerator * ( scrollBar.maximum - scrollBar.minimum ) ) / trackLength ) );

                // Both directions set the same value
                if ( forward )
                    scrollBar.setValue( newValue );
                else
                    scrollBar.setValue( newValue );
            }
        }
    }

    /**
     * Highlights the part of the scroll bar that the mouse moves over,
     * if rollover is enabled.
     * @param e the state of the mouse
     */
    public void mouseMoved( MouseEvent e ) {
        // If the scroll bar is disabled, exit
        if ( !scrollBar.isEnabled() )
            return;

        // Retrieve the current mouse point
        scrollBar.mousePoint = e.getPoint();

        // If rollover is turned on, highlight respective component
        if ( scrollBar.rollover ) {
            // Save what part of the button is relevant
            byte part = scrollBar.getPartAt( e.getPoint() );

            // Declare repaint flag
            boolean repaintNeeded = true;

            // Do what we must based on the part
            switch ( part ) {
            // A repaint happens only when the hovered part changes.
            case ScrollBar.DECREMENT_UNIT : {
                if ( scrollBar.decrementHover ) {
                    repaintNeeded = false;
                }
                scrollBar.decrementHover = true;
                scrollBar.thumbHover = false;
                scrollBar.incrementHover = false;
            } break;
            case ScrollBar.THUMB : {
                if ( scrollBar.thumbHover ) {
                    repaintNeeded = false;
                }
                scrollBar.decrementHover = false;
                scrollBar.thumbHover = true;
                scrollBar.incrementHover = false;
            } break;
            case ScrollBar.INCREMENT_UNIT_PART : {
                if ( scrollBar.incrementHover ) {
                    repaintNeeded = false;
                }
                scrollBar.decrementHover = false;
                scrollBar.thumbHover = false;
                scrollBar.incrementHover = true;
            } break;
            default : {
                // Outside the highlighted parts, a repaint happens only if something was
                // highlighted before.
                if ( !scrollBar.decrementHover && !scrollBar.thumbHover && !scrollBar.incrementHover ) {
                    repaintNeeded = false;
                }
                scrollBar.decrementHover = false;
                scrollBar.thumbHover = false;
                scrollBar.incrementHover = false;
            } break;
            }

            // If the repaint flag is set, repaint
            if ( repaintNeeded ) {
                scrollBar.repaint();
            }
        }
    }
}
