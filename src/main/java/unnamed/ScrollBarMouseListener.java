package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A press on the thumb starts a drag. A press on a button or block area starts a ScrollRepeater
 * for that part. Releases of other buttons are reported through onPartReleased.
 */
final class ScrollBarMouseListener extends MouseAdapter {

    private final ScrollBar scrollBar;

    ScrollBarMouseListener(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * Does nothing beyond checking whether the scroll bar is enabled.
     */
    public void mouseClicked(MouseEvent e) {
        // If the scroll bar is disabled, exit
        if ( !scrollBar.isEnabled() )
            return;
    }

    /**
     * Highlights the part of the scroll bar that the mouse enters over,
     * if rollover is enabled.
     * @param e the state of the mouse
     */
    public void mouseEntered( MouseEvent e ) {
        // If the scroll bar is disabled, exit
        if ( !scrollBar.isEnabled() )
            return;

        // Retrieve the current mouse point
        scrollBar.mousePoint = e.getPoint();

        // If rollover is turned on, highlight respective component
        if ( scrollBar.rollover ) {
            // Highlight the part of the button that is relevant
            switch ( scrollBar.getPartAt( e.getPoint() ) ) {
            // DECREMENT_UNIT, THUMB and DECREMENT_BLOCK equal the matching part codes, so these
            // cases match getPartAt results.
            case ScrollBar.DECREMENT_UNIT : {
                scrollBar.decrementHover = true;
                scrollBar.thumbHover = false;
                scrollBar.incrementHover = false;
            } break;
            case ScrollBar.THUMB : {
                scrollBar.decrementHover = false;
                scrollBar.thumbHover = true;
                scrollBar.incrementHover = false;
            } break;
            case ScrollBar.INCREMENT_UNIT_PART : {
                scrollBar.decrementHover = false;
                scrollBar.thumbHover = false;
                scrollBar.incrementHover = true;
            } break;
            default : {
                scrollBar.decrementHover = false;
                scrollBar.thumbHover = false;
                scrollBar.incrementHover = false;
            } break;
            }

            scrollBar.repaint();
        }
    }

    /**
     * Clears the highlighting when the mouse exits the scroll bar.
     * @param e the mouse state
     */
    public void mouseExited( MouseEvent e ) {
        // If the scroll bar is disabled, exit
        if ( !scrollBar.isEnabled() )
            return;

        // Retrieve the current mouse point
        scrollBar.mousePoint = e.getPoint();

        // If rollover is turned on, clear the highlighting
        if ( scrollBar.rollover ) {
            scrollBar.decrementHover = false;
            scrollBar.thumbHover = false;
            scrollBar.incrementHover = false;
            scrollBar.repaint();
        }
    }

    /**
     * Starts a thumb drag or a scroll repeater for the pressed part.
     * @param e the state of the mouse
     */
    public void mousePressed( MouseEvent e ) {
        // If the scroll bar is disabled, exit
        if ( !scrollBar.isEnabled() )
            return;

        // If the mouse event isn't the left click, exit
        if ( e.getModifiers() != MouseEvent.BUTTON1_MASK )
            return;

        // Set our state variable to on
        scrollBar.pressed = true;

        // Set the current mouse point
        scrollBar.mousePoint = e.getPoint();

        // If the range does not exceed the visible amount, there is nothing to scroll
        boolean nothingToScroll = ( ( scrollBar.getMaximum() - scrollBar.getMinimum() ) > scrollBar.getVisibleAmount() ? false : true );

        // There is nothing to scroll when the range fits in the visible amount. pressed stays set,
        // so the primary release still clears it.
        if ( nothingToScroll )
            return;

        // Decide what to do based on what part is being dealt with
        switch ( scrollBar.getPartAt( e.getPoint() ) ) {
        case ScrollBar.DECREMENT_UNIT : {
            scrollBar.pressedPart = ScrollBar.DECREMENT_UNIT_PART;
        } break;
        case ScrollBar.INCREMENT_UNIT_PART : {
            scrollBar.pressedPart = ScrollBar.INCREMENT_UNIT_PART;
        } break;
        case ScrollBar.DECREMENT_BLOCK : {
            scrollBar.pressedPart = ScrollBar.DECREMENT_BLOCK_PART;
        } break;
        case ScrollBar.INCREMENT_BLOCK_PART : {
            scrollBar.pressedPart = ScrollBar.INCREMENT_BLOCK_PART;
        } break;
        case ScrollBar.THUMB : {
            // The thumb starts no repeater. The drag itself is handled in ScrollBarMotionListener.
            scrollBar.pressedPart = ScrollBar.NONE;
            scrollBar.dragStart = e.getPoint();
            scrollBar.dragOffset = scrollBar.computeDragOffset( e );
            scrollBar.thumbPressed = true;
        } break;
        default : {
            scrollBar.pressedPart = ScrollBar.NONE;
        } break;
        }

        if ( scrollBar.pressedPart != ScrollBar.NONE ) {
            // Any running repeater is stopped first, so only one adjusts the value at a time.
            if ( scrollBar.repeater != null )
                scrollBar.repeater.terminate();

            // Create the repeater with the correspondent part
            scrollBar.repeater = new ScrollBar.ScrollRepeater( scrollBar, scrollBar.pressedPart );

            // Start the repeater
            scrollBar.repeater.start();
        }
    }

    /**
     * Ends a drag or repeat on a primary button release, otherwise
     * invokes the part released callback.
     * @param e the state of the mouse
     */
    public void mouseReleased( MouseEvent e ) {
        // Only a release whose modifiers equal BUTTON1_MASK ends a drag or repeat. Other releases
        // reach onPartReleased only while no primary press is active.
        if ( scrollBar.isEnabled() )
            if ( e.getModifiers() == MouseEvent.BUTTON1_MASK ) {
                // Set our state variable to off
                scrollBar.pressed = false;

                // Set the current mouse point
                scrollBar.mousePoint = e.getPoint();

                scrollBar.thumbPressed = false;
                scrollBar.dragStart = null;
                scrollBar.pressedPart = ScrollBar.NONE;

                // Terminate the repeater
                if ( scrollBar.repeater != null )
                    scrollBar.repeater.terminate();

                scrollBar.repeater = null;
            } else if ( !scrollBar.pressed ) {
                // Cache the part
                byte part = scrollBar.getPartAt( e.getPoint() );

                // Invoke the callback method
                if ( part != ScrollBar.NONE )
                    scrollBar.onPartReleased( part, e );
            }
    }
}
