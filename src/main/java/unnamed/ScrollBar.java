package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

/**
 * A horizontal or vertical scroll bar that draws itself: a decrement button, the track with its
 * thumb, and an increment button, laid out along the orientation axis. Its size comes from
 * getWidth and getHeight rather than from its bounds. Every change to the value goes through
 * setValues, which clamps it and notifies listeners.
 */
public class ScrollBar extends Component implements Adjustable {

	/**
	 * This subclass of Thread is a scroll repeater. After the user pushes an
	 * arrow button or a block area of the scroll bar, this thread repeatedly
	 * adjusts the scroll bar's value for as long as the mouse stays over the
	 * part that was pressed.
	 *
	 * <p>The thread supports lifecycle methods including <code>pause</code>,
	 * <code>unpause</code>, and <code>terminate</code>.</p>
	 */
	static class ScrollRepeater extends Thread {

		/**
		 * Part that the user is interacting with.
		 */
		private int part = NO_PART;

		/**
		 * Whether the thread is waiting on a condition.
		 */
		private boolean waiting = false;

		/**
		 * Whether the thread has finished.
		 */
		private boolean finished = false;

		/**
		 * This thread reads the mouse point, the value and the increments of this scroll bar
		 * without locking; the event thread writes them.
		 */
		private final ScrollBar scrollBar;

		/**
		 * Creates a repeater to be used with a particular scroll bar.
		 *
		 * @param scrollBar the scroll bar to which the repeater pertains
		 * @param part the part that is repeated
		 */
		ScrollRepeater(ScrollBar scrollBar, int part) {
			this.scrollBar = scrollBar;
			this.part = part;
		}

		public int getPart() { return part; }

		/**
		 * Returns whether the thread is finished.
		 */
		public boolean isFinished() { return finished; }

		/**
		 * Pauses this thread, putting it in a waiting state.
		 */
		public void pause() { this.waiting = true; }

		/**
		 * Wakes this thread up from a paused state.
		 */
		public synchronized void unpause() {
			// The flag is cleared before notify so that the woken loop does not wait again on its
			// next pass.
			this.waiting = false;
			notify();
		}

		/**
		 * This is the code that runs in this thread.
		 */
		public void run() {
			// Each pass is one step. The first adjustment happens at once, then one every 50 ms
			// while the pointer stays on the pressed part. With unitIncrement 1 that is about 20
			// units a second, and with blockIncrement 25 about 500. setValues clamps each step, so
			// holding at either end leaves the value pinned.
			while ( !finished ) {
				try {
					if ( waiting ) {
						synchronized ( this ) {
							// checked again under the lock, so an unpause or terminate is not lost
							if ( waiting && !finished )
								wait();
						}
					}

					// If the mouse is still over the part that the user
					// clicked in the first place, the part did not change.
					if ( ( this.scrollBar.mousePoint != null ) &&
						( this.scrollBar.getPartAt( this.scrollBar.mousePoint ) == part ) ) {
						// Only the four scroll parts repeat. The thumb or no part ends the thread
						// at once.
						switch ( part ) {
						case DECREMENT_UNIT_PART :
							this.scrollBar.setValue( this.scrollBar.value - this.scrollBar.unitIncrement );
							break;
						case DECREMENT_BLOCK_PART :
							this.scrollBar.setValue( this.scrollBar.value - this.scrollBar.blockIncrement );
							break;
						case INCREMENT_BLOCK_PART :
							this.scrollBar.setValue( this.scrollBar.value + this.scrollBar.blockIncrement );
							break;
						case INCREMENT_UNIT_PART :
							this.scrollBar.setValue( this.scrollBar.value + this.scrollBar.unitIncrement );
							break;
						default :
							finished = true;
							break;
						}
					} else
						finished = true;

					// A paused repeater does not sleep; it goes straight back to wait.
					if ( !finished )
						if ( !waiting )
							Thread.sleep( 50 );
				} catch ( Exception ex ) {
					// Any exception ends the repeater, including an interrupt during sleep or
					// wait.
					finished = true;
				}
			}
		}

		/**
		 * Stops this thread from running.
		 */
		public synchronized void terminate() {
			// notify wakes a paused repeater so that it can leave the loop.
			finished = true;
			notify();
		}
	}

	// Public constants

	/**
	 * Constant for a point that is not over one of the parts in a scroll bar.
	 */
	public static final int NONE = 0; // NO_PART

    /**
     * Constant for a point over the decrement unit button.
     */
	public static final int DECREMENT_UNIT = 1;

	/**
	 * Constant for a point over the scrolling thumb.
	 */
	public static final int THUMB = 2;

	/**
	 * Constant for a point over the DECREMENT_BLOCK area.
	 */
	public static final int DECREMENT_BLOCK = 3;

	/**
	 * The public part constants NONE through DECREMENT_BLOCK have the same values as the private
	 * byte codes NO_PART through DECREMENT_BLOCK_PART. The mouse listeners rely on this when they
	 * match getPartAt results against either set.
	 */
	public static final int UNIT_SCROLL = 0;

	public static final int BLOCK_SCROLL = 1;

	/**
	 * Constant for a horizontal scroll bar.
	 */
	public static final int HORIZONTAL = 0;

	/**
	 * Constant for a vertical scroll bar.
	 */
	public static final int VERTICAL = 1;

	// Private Constants

	/**
	 * Constant identifying no part of the scroll bar.
	 */
	private static final byte NO_PART = 0;

	/**
	 * The up/left (decrement) arrow button.
	 */
	protected static final byte DECREMENT_UNIT_PART = 1;

	/**
	 * The draggable thumb/bubble.
	 */
	protected static final byte THUMB_PART = 2;

	/**
	 * The left/top (decrement) block scrolling area.
	 */
	protected static final byte DECREMENT_BLOCK_PART = 3;

	/**
	 * The right/bottom (increment) block scrolling area.
	 */
	protected static final byte INCREMENT_BLOCK_PART = 4;

	/**
	 * The down/right (increment) arrow button.
	 */
	protected static final byte INCREMENT_UNIT_PART = 5;

	/**
	 * Indication that the button is the primary mouse button.
	 */
	private static final int PRIMARY_BUTTON_MASK = 16;

	/**
	 * Determines whether the size should change automatically to inherit from
	 * the parent container (<code>1</code>) or stay explicit (<code>0</code>).
	 */
	private int autoSize = 1;

	/**
	 * Orientation of the scroll bar. Defaults to horizontal.
	 */
	int orientation = HORIZONTAL;

	/**
	 * Current value of the scroll bar.
	 */
	int value = 0;

	/**
	 * Visible amount of the scroll bar.
	 */
	private int visibleAmount = 0;

	/**
	 * Minimum and maximum values of the scroll bar.
	 */
	int minimum = 0;
	/**
	 * After any setValues call, minimum < maximum holds, and maximum - minimum is at most
	 * Integer.MAX_VALUE.
	 */
	int maximum = 0;

	// adjustment listener to listen to adjustment events
	private transient AdjustmentListener adjustmentListener = null;

	/**
	 * How far back or forward to adjust the current value of the
	 * scroll bar when the user pushes one of the block regions.
	 */
	private int blockIncrement = 25;

	/**
	 * How far back or forward to adjust the current value of the
	 * scroll bar when the user pushes one of the unit arrow buttons.
	 */
	private int unitIncrement = 1;

	/**
	 * Width of the scroll bar. Default to <code>0</code> to indicate
	 * an automatic width.
	 */
	private int width = 0;

	/**
	 * Height of the scroll bar. Default to <code>0</code> to indicate
	 * an automatic height.
	 */
	private int height = 0;

	/**
	 * Determines whether the buttons are visible.
	 */
	private boolean buttonsVisible = true;

	/**
	 * Determines whether the arrows on the buttons are filled. Default
	 * to <code>false</code>.
	 */
	private boolean filledArrows = false;

	/**
	 * Determines whether the background is painted. Default to
	 * <code>true</code>.
	 */
	private boolean backgroundPainted = true;

	/**
	 * Determines whether the scroll bar is to be painted with antialiasing
	 * turned on or off. Default <code>false</code>.
	 */
	private boolean antialiased = false;

	/**
	 * Determines whether to highlight the button over which the mouse
	 * cursor is hovering.
	 */
	boolean rollover = false;
	/**
	 * The listeners set these together so that at most one is true. setRollover(false) clears all
	 * three.
	 */
	boolean decrementHover = false;
	boolean thumbHover = false;
	boolean incrementHover = false;

	/**
	 * Color to use as the highlight color when the mouse hovers over one
	 * of the scroll bar's parts.
	 */
	private Color highlightColor = Color.orange;

	/**
	 * Gradient type.
	 */
	private int gradientType = 0;

	/**
	 * Border type <code>(0...10)</code>, a FrameBorderPainter style.
	 */
	private int borderType = 2;

	/**
	 * Color of the border.
	 */
	private Color borderColor = Color.black;

	/**
	 * Color to use if the scroll bar gradient type is a value other
	 * than <code>none</code>.
	 */
	private Color gradientColor = Color.white;

	/**
	 * Determines if the user is dragging the scrolling thumb.
	 */
	boolean thumbPressed = false;

	/**
	 * Stores the point where the drag operation started.
	 */
	Point dragStart = null;

	/**
	 * Stores the offset of the drag from the thumb.
	 */
	int dragOffset = 0;

	/**
	 * Constant indicating part of the scroll bar that the user is
	 * interacting with.
	 */
	int pressedPart = NO_PART;

	/**
	 * Thread that repeats scrolling events if user holds down a mouse button.
	 */
	ScrollRepeater repeater = null;

	/**
	 * Used to track mouse state across methods.
	 */
	Point mousePoint = null;

	/**
	 * Determines mouse button state.
	 */
	boolean pressed = false;

	//-------------------//
	//    Constructors   //
	//-------------------//

	/**
	 * Default constructor.
	 *
	 * <p>Constructs a horizontal scroll bar component with a default auto size mode,
	 * an initial value of <code>0</code>, a visible amount of <code>0</code>,
	 * a minimum value of <code>0</code>, and a maximum value of <code>0</code>.</p>
	 */
	ScrollBar() { this( 1, HORIZONTAL, 0, 0, 0, 0 ); }

	/**
	 * Constructs a scroll bar component with the given orientation, the default auto size mode,
	 * an initial value of <code>0</code>, a visible amount of <code>0</code>,
	 * a minimum value of <code>0</code>, and a maximum value of <code>0</code>.
	 *
	 * @param orientation the preferred orientation
	 */
	ScrollBar( int orientation ) {
		this( 1, orientation, 0, 0, 0, 0 );
	}

	/**
	 * Constructs a scroll bar component with the given orientation and auto size,
	 * and an initial value of <code>0</code>, a visible amount of <code>0</code>,
	 * a minimum value of <code>0</code>, and a maximum value of <code>0</code>.
	 *
	 * @param autoSize the preferred auto size mode
	 * @param orientation the preferred orientation
	 */
	ScrollBar( int autoSize, int orientation ) {
		this( autoSize, orientation, 0, 0, 0, 0 );
	}

	/**
	 * Constructs a scroll bar component with the specified orientation, value,
	 * visible amount, minimum, and maximum.
	 *
	 * @param orientation the orientation
	 * @param value the initial value
	 * @param visibleAmount the size of the display area represented by the scroll bar
	 * @param minimum the minimum value
	 * @param maximum the maximum value
	 */
	ScrollBar( int orientation, int value, int visibleAmount, int minimum, int maximum )  {
		this( 1, orientation, value, visibleAmount, minimum, maximum );
	}

	/**
	 * Constructs a scroll bar component with the given orientation and auto size,
	 * and the specified initial value, visible amount, minimum, and maximum.
	 *
	 * @param autoSize the preferred auto size mode
	 * @param orientation the preferred orientation
	 * @param value the initial value
	 * @param visibleAmount the size of the display area represented by the scroll bar
	 * @param minimum the minimum value
	 * @param maximum the maximum value
	 */
	ScrollBar( int autoSize, int orientation, int value, int visibleAmount, int minimum, int maximum ) {
		// Invalid auto size or orientation values are ignored, so 1 and HORIZONTAL remain.
		this.setAutoSize( autoSize );
		this.setOrientation( orientation );
		// The initial values are clamped here. The defaults (0, 0, 0, 0) become minimum 0, maximum
		// 1, visible amount 1 and value 0. No adjustment listener exists yet, so any change event
		// from this call reaches no one.
		this.setValues( value, visibleAmount, minimum, maximum );

		// Add the default mouse adapters, which allow the scroll bar to respond
		// to mouse clicks and drags.
		this.addMouseListener( new ScrollBarMouseListener( this ) );
		this.addMouseMotionListener( new ScrollBarMotionListener( this ) );

		// Add a resize listener, which updates the visible amount
		// whenever the component is resized.
		this.addComponentListener( new ScrollBarResizeListener( this ) );
	}

	////  EVENT REGISTRATION METHODS

	/**
	 * Registers an adjustment listener that will be notified each time the
	 * value of the scroll bar changes.
	 *
	 * @param listener the adjustment listener to deliver events to
	 */
	public synchronized void addAdjustmentListener( AdjustmentListener listener ) {
		// Null is ignored. AWTEventMulticaster chains listeners, so a listener added twice is
		// notified twice.
		if ( listener != null )
			adjustmentListener = AWTEventMulticaster.add( adjustmentListener, listener );
	}

	////  ACCESSOR PROPERTIES METHODS

	/**
	 * Returns the visibility of the buttons.
	 * @return the current visibility of the buttons
	 */
	public boolean getButtonsVisible() { return buttonsVisible; }

	/**
	 * Returns the fill mode of the scroll arrows.
	 * @return the current fill mode of the arrows
	 */
	public boolean getFilledArrows() { return this.filledArrows; }

	/**
	 * Turns on anti-aliasing if the param is <code>true</code>,
	 * turns it off if <code>false</code>.
	 * @param antialiased <code>true</code> to turn on anti-aliasing
	 */
	public void setAntialiased( boolean antialiased ) { this.antialiased = antialiased; }

	/**
	 * Sets whether the scroll arrow buttons are visible.
	 * @param buttonsVisible <code>true</code> to show arrow buttons
	 */
	public void setButtonsVisible( boolean buttonsVisible ) { this.buttonsVisible = buttonsVisible; }

	//  PAINT CALLBACK METHODS

	/**
	 * Paints the decrement button in response to a repaint component notification.
	 */
	private void paintDecrement( Graphics g ) {
		// If the buttons are hidden, exit
		if ( this.buttonsVisible ) {
			// paint hands over a graphics already translated and clipped to the button. The clip
			// bounds therefore give the button size, and drawing starts at (0, 0).
			Graphics2D g2 = ( Graphics2D ) g;

			// Retrieve the graphics clip bounds
			Rectangle r = g2.getClipBounds();

			// If the gradient type is specified
			if ( gradientType != 0 ) {
				// Gradient type 1 varies top to bottom, 2 left to right and 3 diagonally. The
				// cyclic paint repeats past the end point.
				int toX = ( gradientType == 1 ? 0 : r.width );
				int toY = ( gradientType == 2 ? 0 : r.height );

				g2.setPaint( new GradientPaint( 0, 0, decrementHover ? highlightColor : getBackground(), toX, toY, gradientColor, true ) );
				g2.fill( new Rectangle( 0, 0, r.width, r.height ) );
			} // No gradient
			else {
				// Paint the background
				g.setColor( decrementHover ? highlightColor : getBackground() );
				g.fillRect( 0, 0, r.width, r.height );
			}

			g.setColor( getForeground() );

			switch ( this.orientation ) {
			case HORIZONTAL : {
				if ( this.filledArrows ) {
					// The arrow is inset 5 pixels from each edge and points left. On a 16 by 16
					// button it spans x 5 to 11, with its tip at y 8.
					g.fillPolygon(
						new int[] { 5, r.width - 5, r.width - 5 },
						new int[] { ( r.height / 2 ), r.height - 5, 5 },
						3 );
				} else {
					g.drawPolygon(
						new int[] { 5, r.width - 5, r.width - 5 },
						new int[]{ ( r.height / 2 ), r.height - 5, 5 },
						3 );
				}
			} break;
			// The vertical arrow points up, with its tip centred 5 pixels below the top.
			case VERTICAL : {
				if ( this.filledArrows )
					g.fillPolygon(
						new int[] { ( r.width / 2 ), 5, r.width - 5 },
						new int[] { 5, r.height - 5, r.height - 5 },
						3 );
				else
					g.drawPolygon(
						new int[] { ( r.width / 2 ), 5, r.width - 5 },
						new int[] { 5, r.height - 5, r.height - 5 },
						3 );
			} break;
			}

			// Paint the border if one is specified
			g.setColor( borderColor );
			// The border is drawn after the fill and the arrow so that it lies over both. Type 0
			// skips it.
			if ( borderType != 0 )
				FrameBorderPainter.drawBorder( borderType, borderColor, new Dimension( r.width, r.height ), g2 );
		}
	}

	/**
	 * Paints the increment button in response to a repaint component notification.
	 */
	private void paintIncrement( Graphics g ) {
		// If the buttons are hidden, exit
		if ( this.buttonsVisible ) {
			// Same layout as paintDecrement, with the arrow mirrored to point right or down.
			Graphics2D g2 = ( Graphics2D ) g;

			// Retrieve the graphics clip bounds
			Rectangle r = g2.getClipBounds();

			// If the gradient type is specified
			if ( gradientType != 0 ) {
				int toX = ( gradientType == 1 ? 0 : r.width );
				int toY = ( gradientType == 2 ? 0 : r.height );

				g2.setPaint( new GradientPaint( 0, 0, incrementHover ? highlightColor : getBackground(), toX, toY, gradientColor, true ) );
				g2.fill( new Rectangle( 0, 0, r.width, r.height ) );
			} // No gradient
			else {
				// Paint the background
				g.setColor( incrementHover ? highlightColor : getBackground() );
				g.fillRect( 0, 0, r.width, r.height );
			}

			g.setColor( getForeground() );

			switch ( this.orientation ) {
			// The tip sits 5 pixels from the right edge at half the height.
			case HORIZONTAL : {
				if ( this.filledArrows )
					g.fillPolygon(
						new int[] { 5, 5, r.width - 5 },
						new int[] { 5, r.height - 5, ( r.height / 2 ) },
						3 );
				else
					g.drawPolygon(
						new int[] { 5, 5, r.width - 5 },
						new int[] { 5, r.height - 5, ( r.height / 2 ) },
						3 );
			} break;
			case VERTICAL : {
				if ( this.filledArrows )
					g.fillPolygon(
						new int[] { 5, ( r.width / 2 ), r.width - 5 },
						new int[] { 5, r.height - 5, 5 },
						3 );
				else
					g.drawPolygon(
						new int[] { 5, ( r.width / 2 ), r.width - 5 },
						new int[] { 5, r.height - 5, 5 },
						3 );
			} break;
			}

			// Paint the border if one is specified
			g.setColor( borderColor );
			if ( borderType != 0 )
				FrameBorderPainter.drawBorder( borderType, borderColor, new Dimension( r.width, r.height ), g2 );
		}
	}

	/**
	 * Paints the scrolling thumb in response to a repaint component notification.
	 */
	private void paintThumb( Graphics g ) {
		// The thumb is painted whether or not the buttons are visible. With a thumb length of 0
		// the clip is empty and nothing shows.
		Graphics2D g2 = ( Graphics2D ) g;

		// Retrieve the graphics clip bounds
		Rectangle r = g2.getClipBounds();

		// If the gradient type is specified
		if ( gradientType != 0 ) {
			int toX = ( gradientType == 1 ? 0 : r.width );
			int toY = ( gradientType == 2 ? 0 : r.height );

			g2.setPaint( new GradientPaint( 0, 0, thumbHover ? highlightColor : getBackground(), toX, toY, gradientColor, true ) );
			g2.fill( new Rectangle( 0, 0, r.width, r.height ) );
		} // No gradient
		else {
			// Paint the background
			g.setColor( thumbHover ? highlightColor : getBackground() );
			g.fillRect( 0, 0, r.width, r.height );
		}

		// Paint the thumb's content
		paintThumbContent( g );

		// Paint the border if one is specified
		g.setColor( borderColor );
		if ( borderType != 0 )
			FrameBorderPainter.drawBorder( borderType, borderColor, new Dimension( r.width, r.height ), g2 );
	}

	/**
	 * Paints the track in response to a repaint component notification.
	 */
	private void paintTrack( Graphics g ) {
		// If the background is painted, keep going, otherwise exit
		if ( backgroundPainted ) {
			paintTrackBackground( g );
		}
	}

	/**
	 * Sets whether to fill the arrows of the scroll bar's buttons.
	 * Default to <code>false</code>.
	 *
	 * @param f <code>true</code> for rendered arrows
	 * @see #getFilledArrows
	 */
	public void setFilledArrows( boolean f ) { this.filledArrows = f; }

	/**
	 * Paints the track's background before anything else.
	 * This allows subclasses to add their own effects to
	 * the background, such as gradients and clipping.
	 */
	protected void paintTrackBackground( Graphics g ) {
		// The clip bounds give the track size because paint passes a graphics clipped to the
		// track.
		Rectangle r = g.getClipBounds();

		g.setColor( getBackground().brighter() );
		g.fillRect( 0, 0, r.width, r.height );
	}

	/**
	 * Sets whether to paint the background.
	 */
	public void setBackgroundPainted( boolean p ) {
		this.backgroundPainted = p;
	}

	////  PROTECTED HELPER METHODS

	/**
	 * Returns the size of the buttons.
	 */
	final Dimension getButtonSize() {
		// Initialize dimensions to zero
		int w = 0;
		int h = 0;

		// Only attempt to calculate dimensions if the buttons are visible
		if ( this.buttonsVisible ) {
			switch ( this.orientation ) {
			case HORIZONTAL : {
				// Buttons span the full thickness and are at most 16 pixels along the axis. A
				// horizontal bar 12 high gets 12 by 12 buttons; one 24 high gets 16 by 24.
				w = Math.min( this.getHeight(), 16 );
				h = this.getHeight();
			} break;
			case VERTICAL : {
				w = this.getWidth();
				h = Math.min( this.getWidth(), 16 );
			} break;
			}
		}

		// Return the calculated dimensions
		return new Dimension( w, h );
	}

	/**
	 * Gets the block increment for this scroll bar.
	 * @return the block increment for this scroll bar.
	 * @see setBlockIncrement
	 */
	public int getBlockIncrement() { return this.blockIncrement; }

	/**
	 * Returns the border color.
	 *
	 * @return the border color
	 */
	public Color getBorderColor() { return this.borderColor; }

	/**
	 * Returns the current border type of the scroll bar, a FrameBorderPainter style.
	 *
	 * @return the current border type
	 */
	public int getBorderType() { return this.borderType; }

	/**
	 * Computes the offset of a drag from the beginning of the thumb.
	 */
	int computeDragOffset( MouseEvent evt ) {
		int offset = 0;

		// Calculate dimensions for buttons and track
		Dimension b = getButtonSize();
		// This must use the same thumb offset formula as paint and getPartAt, so that a press
		// lines up with what is drawn. Example: buttons 16 wide, thumb offset 42 and a press at x
		// 70 give an offset of 12. The drag keeps this offset so the grab point stays under the
		// pointer.
		int trackLength = getTrackLength();

		// Calculate offset of scrolling thumb from beginning of track
		int thumbOffset = ( ( this.maximum - this.minimum ) == 0 ? 0 : ( (int) Math.ceil( ( (double) ( this.value - this.minimum ) * trackLength ) / ( this.maximum - this.minimum ) ) ) );

		// Calculate difference depending on orientation
		if ( this.orientation == HORIZONTAL ) {
			// Calculate offset to start of thumb
			int thumbStart = b.width + thumbOffset;

			// Calculate absolute offset
			offset = evt.getX() - thumbStart;
		} else {
			// Calculate offset to start of thumb
			int thumbStart = b.height + thumbOffset;

			// Calculate absolute offset
			offset = evt.getY() - thumbStart;
		}

		return offset;
	}

	/**
	 * Returns the scroll bar's gradient color.
	 *
	 * @return the scroll bar's gradient color
	 */
	public Color getGradientColor() { return this.gradientColor; }

	/**
	 * Returns the scroll bar's gradient type.
	 *
	 * @return the scroll bar's gradient type
	 */
	public int getGradientType() { return this.gradientType; }

	/**
	 * Returns the current height of the scroll bar.
	 *
	 * @return the current height of the scroll bar
	 */
	public int getHeight() {
		// Declare a height holder
		int h = 0;

		// If the goal is to not automatically set the dimension...
		if ( this.autoSize == 0 ) {
			// Explicit mode returns the stored field as it is, even 0.
			return this.height;
		}

		// Otherwise, continue on
		// switch on the component's orientation
		switch ( this.orientation ) {
		// A horizontal bar takes its thickness from the field, or 16 when that is 0 or less. Its
		// length comes from the parent in getWidth.
		case HORIZONTAL : {
			// Set the value of the height to the field, or if the
			// height is zero or less, use 16
			h = ( this.height <= 0 ? 16 : this.height );
		} break;
		// A vertical bar fills the parent's height minus its insets, and also minus the reserved
		// height when the parent is a ScrollPanel. With no parent the height is 0, so the track
		// length is negative until the bar is added.
		case VERTICAL : {
			// Retrieve a handle to the parent container
			Container parent = this.getParent();

			// If the parent is not yet available, the height is 0
			if ( parent == null )
				h = 0;
			else {
				// If the parent is a ScrollPanel, also subtract its reserved height
				if ( parent instanceof ScrollPanel ) {
					// Return the parent's height minus its insets and its reserved height
					h = parent.getHeight() - parent.getInsets().top - parent.getInsets().bottom - ( ( ScrollPanel ) parent ).getReservedHeight();
				} else {
					// Return the parent's height minus its insets
					h = parent.getHeight() - parent.getInsets().top - parent.getInsets().bottom;
				}
			}
		} break;
		}

		// Return the calculated height
		return h;
	}

	/**
	 * Returns the scroll bar's highlight color.
	 *
	 * @return the scroll bar's highlight color
	 */
	public Color getHighlightColor() { return this.highlightColor; }

	/**
	 * Determines what part of the track is located at an absolute <code>(x, y)</code>
	 * location on the scroll bar.
	 */
	synchronized byte getPartAt( Point p ) {
		// Returns one of the byte part codes. It returns NO_PART when the point lies outside the
		// thickness or past either end.
		byte part = NO_PART;

		int x = p.x;
		int y = p.y;

		// Get width and height
		int w = getWidth();
		int h = getHeight();

		// Calculate dimensions for buttons and track
		Dimension d = new Dimension( w, h );
		Dimension b = getButtonSize();
		// Example: width 200 and height 16 give 16-pixel buttons and a track of 168.
		int trackLength = getTrackLength();

		// Calculate length of scrolling thumb
		int thumbLength;

		// There is no thumb when the whole range fits in the visible amount. Otherwise, visible
		// 10, range 100 and track 168 give a 16-pixel thumb. Value 25 then gives the thumb offset
		// ceil((25 - minimum) * 168 / 100) = 42 with minimum 0.
		if ( ( this.maximum - this.minimum ) == 0 || ( this.maximum - this.minimum ) <= this.visibleAmount )
			thumbLength = 0;
		else
			thumbLength = (int) ( (long) this.visibleAmount * trackLength / ( this.maximum - this.minimum ) );

		// Calculate offset of scrolling thumb from beginning of track
		int thumbOffset = ( ( this.maximum - this.minimum ) == 0 ? 0 : ( (int) Math.ceil( ( (double) ( this.value - this.minimum ) * trackLength ) / ( this.maximum - this.minimum ) ) ) );

		// Check the orientation and the dimension's in bounds results
		switch ( this.orientation ) {
		case HORIZONTAL : {
			if ( y < 0 || y >= h )
				break;
			// The buttons are tested first, so they take precedence over the block areas. A
			// zero-length thumb never matches, and the space between the buttons from the offset
			// onward counts as the increment block.
			if ( x >= 0 && x < b.width )
				part = DECREMENT_UNIT_PART;
			else if ( x >= d.width - b.width && x < d.width )
				part = INCREMENT_UNIT_PART;
			else if ( x >= b.width && x < b.width + thumbOffset )
				part = DECREMENT_BLOCK_PART;
			else if ( x >= ( b.width + thumbOffset + thumbLength ) && x < d.width - b.width )
				part = INCREMENT_BLOCK_PART;
			else if ( x >= ( b.width + thumbOffset ) && x < ( b.width + thumbOffset + thumbLength ) )
				part = THUMB_PART;
		} break;
		case VERTICAL : {
			if ( x < 0 || x >= w )
				break;
			if ( y >= 0 && y < b.height )
				part = DECREMENT_UNIT_PART;
			else if ( y >= d.height - b.height && y < d.height )
				part = INCREMENT_UNIT_PART;
			else if ( y >= b.height && y < b.height + thumbOffset )
				part = DECREMENT_BLOCK_PART;
			else if ( y >= ( b.height + thumbOffset + thumbLength ) && y < d.height - b.height )
				part = INCREMENT_BLOCK_PART;
			else if ( y >= ( b.height + thumbOffset ) && y < ( b.height + thumbOffset + thumbLength ) )
				part = THUMB_PART;
		} break;
		}

		return part;
	}

	/**
	 * Gets the amount to change the scroll bar's value by, given a
	 * unit up/down request. When the user clicks the arrow at the end
	 * of the scroll bar to increment or decrement the current value by a small
	 * amount, this value determines how much to change the current value by.
	 *
	 * @return the value of the <code>unitIncrement</code> property
	 * @see setUnitIncrementValue
	 */
	public int getUnitIncrementValue() { return getUnitIncrement(); }

	/**
	 * Returns the current maximum value of the scroll bar.
	 *
	 * @return the maximum value of the scroll bar
	 */
	public int getMaximum() { return this.maximum; }

	/**
	 * Returns the current minimum value of the scroll bar.
	 *
	 * @return the minimum value of the scroll bar
	 */
	public int getMinimum() { return this.minimum; }

	/**
	 * Returns the current orientation of the scroll bar.
	 *
	 * @return the current orientation of the scroll bar
	 */
	public int getOrientation() { return this.orientation; }

	/**
	 * Gets the block increment for this scroll bar.
	 * @return the block increment for this scroll bar.
	 * @see setBlockIncrementValue
	 */
	public int getBlockIncrementValue() { return getBlockIncrement(); }

	/**
	 * Gets the preferred size of the scroll bar.
	 * @return An instance of <code>Dimension</code> that represents the
	 *         preferred size of the respective component
	 */
	public Dimension getPreferredSize() {
		// Set the width based on the parent
		int w = getWidth();

		// Set the height based on the parent
		int h = getHeight();

		// Update the bounds
		Rectangle r = getBounds();
		// Each preferred-size query also resizes the bounds to the computed size, which keeps the
		// bounds in step with the parent.
		setBounds( r.x, r.y, w, h );

		// Return the size
		return new Dimension( w, h );
	}

	/**
	 * Returns the track length.
	 */
	final int getTrackLength() {
		int trackLength = 0;
		switch ( this.orientation ) {
		case HORIZONTAL : {
			// The result can be zero or negative when the bar is no longer than its two buttons,
			// for example before it has a parent in auto mode.
			trackLength = getWidth() - ( getButtonSize().width * 2 );
		} break;
		case VERTICAL : {
			trackLength = getHeight() - ( getButtonSize().height * 2 );
		} break;
		}

		return trackLength;
	}

	/**
	 * Gets the auto size setting for the scroll bar.
	 * @return An <code>int</code> value.
	 * @see #setAutoSize(int)
	 */
	public int getAutoSize() { return this.autoSize; }

	/**
	 * Returns the unit increment for this scroll bar.
	 * When the user clicks and holds the mouse on one of the scroll bar's
	 * arrow buttons, the <code>unitIncrement</code> value is added or
	 * subtracted to the adjustable's value, causing the scrolling thumb
	 * to scroll slowly (more slowly than block increments).
	 * @return the unit increment for this scroll bar.
	 * @see setUnitIncrement
	 */
	public int getUnitIncrement() { return this.unitIncrement; }

	/**
	 * Gets the current value for this scroll bar. This value must be
	 * within the range <code>minimum</code> to <code>maximum -
	 * visibleAmount</code>.
	 * @return the current value of this scroll bar.
	 * @see setValue
	 */
	public int getValue() { return this.value; }

	/**
	 * Returns the visible amount value.
	 */
	public int getVisibleAmountValue() { return getVisibleAmount(); }

	/**
	 * Returns the length of the current visible amount.
	 *
	 * @return the length of the current visible amount
     * @see #getVisibleAmountValue
	 */
	public int getVisibleAmount() { return this.visibleAmount; }

	/**
	 * Returns the current width of the scroll bar.
	 *
	 * @return the current width of the scroll bar
	 */
	public int getWidth() {
		// Declare a width holder
		int w = 0;

		// If the goal is to not automatically set the dimension...
		if ( this.autoSize == 0 ) {
			return this.width;
		}

		// Otherwise, continue on
		// switch on the component's orientation
		switch ( this.orientation ) {
		// A horizontal bar fills the parent's width minus its insets, and also minus the reserved
		// width when the parent is a ScrollPanel. With no parent the width is 0.
		case HORIZONTAL : {
			// Retrieve a handle to the parent container
			Container parent = this.getParent();

			// If the parent is not yet available, the width is 0
			if ( parent == null )
				w = 0;
			else {
				// If the parent is a ScrollPanel, also subtract its reserved width
				if ( parent instanceof ScrollPanel ) {
					// Return the parent's width minus its insets and its reserved width
					w = parent.getWidth() - parent.getInsets().left - parent.getInsets().right - ( ( ScrollPanel ) parent ).getReservedWidth();
				} else {
					// Return the parent's width minus its insets
					w = parent.getWidth() - parent.getInsets().left - parent.getInsets().right;
				}
			}
		} break;
		// A vertical bar's thickness is the field, or 16 when that is 0 or less.
		case VERTICAL : {
			// Set the value of the width to the field, or if the
			// width is zero or less, use 16
			w = ( this.width <= 0 ? 16 : this.width );
		} break;
		}

		// Return the calculated width
		return w;
	}

	/**
	 * Callback that is called whenever the user releases a mouse button
	 * other than the primary one while over one of the parts of the
	 * scroll bar.
	 *
	 * @param part the part that the user released over
	 * @param e the mouse event that corresponds to the part released
	 */
	protected void onPartReleased( byte part, MouseEvent e ) { }

	/**
	 * Returns whether buttons should highlight when the mouse moves over them.
	 */
	public boolean getRollover() { return rollover; }

	/**
	 * Returns <code>true</code> if the scroll bar is being rendered
	 * with anti-aliasing active; <code>false</code> otherwise.
	 *
	 * @return <code>true</code> if the scroll bar is being rendered
	 *         with anti-aliasing active; <code>false</code> otherwise
	 */
	public boolean getAntialiased() { return this.antialiased; }

	/**
	 * Returns whether the background of the scroll bar is painted.
	 */
	public boolean getBackgroundPainted() { return backgroundPainted; }

	////  PAINT METHODS

	/**
	 * Paints the scroll bar.
	 *
	 * @param g the graphics in which to draw the scroll bar.
	 */
	public void paint( Graphics g ) {
		// Get the current function bounds
		int w = getWidth();
		int h = getHeight();

		Graphics2D g2 = ( Graphics2D ) g;

		// The hint is set on this graphics before the create calls below, so that every part
		// inherits it.
		if ( antialiased )
			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

		// Get the dimensions of the buttons
		Dimension b = getButtonSize();

		//// DRAW THE DECREMENT BUTTON

		Graphics part = g2.create( 0, 0, b.width, b.height );
		paintDecrement( part );
		part.dispose();

		//// DRAW THE SCROLL TRACK

		// Initialize some initial variables that will eventually store the
		// values passed to the track callback method
        //
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;

		// Switch the orientation flag
		switch ( this.orientation ) {
		// Each part gets its own translated, clipped graphics, so every painter draws from (0, 0).
		// The order matters: the thumb is painted after the track so it lies on top of it.
		case HORIZONTAL : {
			x += b.width; // Add offset for button
			y += 0; // No offset
			width = w - b.width * 2; // Reduce space by twice the button width (to allow room for the right button)
			height = h; // No reduction
		} break;
		case VERTICAL : {
			x += 0; // No offset
			y += b.height; // Add offset for button
			width = w; // No reduction
			height = h - b.height * 2; // Reduce space by twice the button height (to allow room for the lower button)
		} break;
		}

		// Paint the track
		part = g2.create( x, y, width, height );
		paintTrack( part );
		part.dispose();

		//// DRAW THE SCROLLING THUMB

		// Find out how long the thumb should be
		int thumbLength = 0, trackLength = getTrackLength();
		// These are the same thumb length and offset formulas as in getPartAt, so hit testing
		// matches what is drawn.
		if ( ( this.maximum - this.minimum ) != 0 && ( this.maximum - this.minimum ) > this.visibleAmount )
			thumbLength = (int) ( (long) this.visibleAmount * trackLength / ( this.maximum - this.minimum ) );

		int thumbOffset = ( ( this.maximum - this.minimum ) == 0 ? 0 : ( (int) Math.ceil( ( (double) ( this.value - this.minimum ) * trackLength ) / ( this.maximum - this.minimum ) ) ) );

		// Paint the thumb with the calculated dimensions
		part = g2.create(
				( this.orientation == HORIZONTAL ? ( x + thumbOffset ) : x ),
				( this.orientation == HORIZONTAL ? y : ( y + thumbOffset ) ),
				( this.orientation == HORIZONTAL ? thumbLength : w ),
				( this.orientation == HORIZONTAL ? h : thumbLength ) );
		paintThumb( part );
		part.dispose();

		//// DRAW THE INCREMENT BUTTON

		part = g2.create(
				( this.orientation == HORIZONTAL ? ( w - b.width ) : 0 ),
				( this.orientation == HORIZONTAL ? 0 : ( h - b.height ) ),
				b.width,
				b.height );
		paintIncrement( part );
		part.dispose();
	}

	/**
	 * Paints the thumb's content.
	 */
	protected void paintThumbContent( Graphics g ) { }

	////  EVENT MULTICASTING METHODS

	/**
	 * Returns a string representation of the platform-dependent attributes
	 * of this scroll bar for debugging purposes. Should be implemented in
	 * subclasses.
	 *
	 * @return a string of this scroll bar's attributes.
	 */
	protected String paramString() { return null; }

	////  EVENT HANDLING METHODS

	/**
	 * Sends adjustment events to all registered listeners.
	 * @param evt the event to send
	 */
	protected void fireAdjustmentValueChanged( AdjustmentEvent evt ) {
		// The listener chain is read once into a local. A concurrent remove therefore cannot
		// change it between the null check and the call.
		AdjustmentListener listener = adjustmentListener;
		if ( listener != null )
			listener.adjustmentValueChanged( evt );
	}

	/**
	 * Processes events occurring on this scroll bar.
	 *
	 * <p>If the event is an instance of <code>AdjustmentEvent</code>,
	 * it invokes <code>fireAdjustmentValueChanged</code>, else it
	 * invokes its superclass's <code>processEvent</code>.</p>
	 *
	 * @param evt the event currently occurring
	 * @see AdjustmentEvent
	 */
	protected void processEvent( AWTEvent evt ) {
		// Adjustment events go straight to the listeners instead of through the superclass
		// dispatch.
		if ( evt instanceof AdjustmentEvent )
			fireAdjustmentValueChanged( ( (AdjustmentEvent)evt ) );
		else
			super.processEvent( evt );
	}

	////  EVENT REMOVAL METHODS

	/**
	 * Removes an adjustment listener that receives event notifications
	 * each time the value of the scroll bar changes.
	 * @param listener the listener that's being removed
	 * @see addAdjustmentListener
	 */
	public synchronized void removeAdjustmentListener( AdjustmentListener listener ) {
		if ( listener != null )
			adjustmentListener = AWTEventMulticaster.remove( adjustmentListener, listener );
	}

	////  ACCESSOR PROPERTIES METHODS (SETTERS)

	/**
	 * Sets the block increment for this scroll bar.
	 *
	 * <p>When the user clicks the mouse on the scroll bar's "block
	 * area" (the region between the scrolling thumb and the buttons
	 * at either end) but outside the scrolling thumb's bounds,
     * the <code>blockIncrement</code> value is either added to or
     * subtracted from the scroll bar's value, causing the scrolling
     * thumb to scroll quickly.</p>
	 *
	 * @param b the value of the <code>blockIncrement</code> property
	 * @see getBlockIncrement
	 */
	public void setBlockIncrement( int b ) {
		// Perform minimal value checking
		if ( b >= 0 )
			this.blockIncrement = b;
	}

	/**
	 * Sets the border color.
	 *
	 * This method does nothing if passed a <code>null</code> value.
	 *
	 * @param c new border color
	 */
	public void setBorderColor( Color c ) {
		if ( c != null ) borderColor = c;
	}

	/**
	 * Sets the provided border type. The range of the param is
	 * <code>(0...10)</code>.
	 *
	 * @param type proposed border type
	 */
	public void setBorderType( int type ) {
		// Values outside 0 to 10 are ignored, not clamped.
		if ( type >= 0 && type <= 10 ) borderType = type;
	}

	/**
	 * Sets the scroll bar's gradient color.
	 *
	 * @param gradientColor the scroll bar's gradient color
	 */
	public void setGradientColor( Color gradientColor ) {
		if ( gradientColor != null ) this.gradientColor = gradientColor;
	}

	/**
	 * Sets the scroll bar's paint gradient type.
	 *
	 * @param gradientType the scroll bar's gradient type
	 */
	public void setGradientType( int gradientType ) {
		// If the gradient is not a valid existing type
		if ( gradientType != 1 &&
			gradientType != 2 &&
			gradientType != 3 )
			this.gradientType = 0;
		else
			this.gradientType = gradientType;
	}

	/**
	 * Sets a fixed height on the scroll bar. The bounds are only
	 * updated when the auto size mode is turned off; otherwise only
	 * a positive height is stored.
	 *
	 * @param height the desired height to be set on the scroll bar
	 */
	public void setFixedHeight( int height ) {
		// If the dimension is explicit
		if ( this.autoSize == 0 ) {
			// Make sure the height is a valid number
			if ( height > -1 ) {
				// Update AND redraw the bounds
				this.height = height;

				// Update AND redraw the bounds
				Rectangle p = getBounds();

				// Resize
				setBounds( p.x, p.y, p.width, height );
			}
		}
		// In the automatic mode only the internal value is updated,
		// on the condition that it is a real height (not zero)
		else {
			// In auto mode 0 is refused, because a height of 0 or less selects the 16-pixel
			// default.
			if ( height > 0 ) {
				this.height = height;
			}
		}
	}

	/**
	 * Sets the scroll bar's highlight color.
	 *
	 * @param highlightColor the scroll bar's highlight color
	 */
	public void setHighlightColor( Color highlightColor ) {
		// Perform some error checking
		if ( highlightColor != null )
			this.highlightColor = highlightColor;
	}

	/**
	 * Sets whether buttons should highlight when the mouse moves over them.
	 */
	public void setRollover( boolean r ) {
		rollover = r;

		// If there is no rollover, turn off all regional controls
		if ( !r ) {
			decrementHover = false;
			thumbHover = false;
			incrementHover = false;
		}
	}

	/**
	 * Sets the amount to change the scroll bar's value by, given a
	 * unit left/right or up/down request. Clicking on the arrow buttons
	 * with the mouse changes the value, accordingly, by this amount.
     * @param u the increment value
 	 * @see getUnitIncrementValue
	 */
	public void setUnitIncrementValue( int u ) { setUnitIncrement( u ); }

	/**
	 * Sets the maximum value acceptable for the scroll bar. This quantity
	 * must be larger than the scroll bar's minimum value attribute.
	 *
	 * @param maximum the maximum value
	 * @see getMaximum
	 */
	public void setMaximum( int maximum ) {
		// Keep the maximum above Integer.MIN_VALUE so that a smaller minimum exists
		if ( maximum == Integer.MIN_VALUE ) {
			// This keeps maximum - 1 below from overflowing to Integer.MAX_VALUE.
			maximum = Integer.MIN_VALUE + 1;
		}

		// Prevent a minimum out of bounds
		if ( this.minimum >= maximum ) {
			// The minimum is moved below the new maximum first; otherwise setValues would raise
			// the maximum to minimum + 1. Example: minimum 50 and a new maximum of 20 give minimum
			// 19.
			this.minimum = ( maximum - 1 );
		}

		// Update the maximum
		setValues( this.value, this.visibleAmount, this.minimum, maximum );
	}

	/**
	 * Sets the minimum value acceptable for the scroll bar.
	 *
	 * @param minimum the minimum value
	 * @see getMinimum
	 */
	public void setMinimum( int minimum ) {
		// A minimum at or above the maximum makes setValues raise the maximum to minimum + 1.
		setValues( this.value, this.visibleAmount, minimum, this.maximum );
	}

	/**
	 * Sets the orientation for the scroll bar to either <code>HORIZONTAL</code>
	 * or <code>VERTICAL</code> based on the given constant.
	 *
	 * @param orientation the given orientation
	 */
	public void setOrientation( int orientation ) {
		if ( orientation == HORIZONTAL || orientation == VERTICAL ) {
			this.orientation = orientation;
		}
	}

	/**
	 * Sets the amount to change the scroll bar's value by, given a
     * block increment request.
	 * Clicking on the regions between the arrow buttons and the thumb changes the scroll bar value by
     * a block increment.
 	 * @param b the amount to change the scroll bar's value by.
	 * @see getBlockIncrementValue
	 */
	public void setBlockIncrementValue( int b ) { setBlockIncrement( b ); }

	public void setSize( int width, int height ) {
		// Ignored: the size is determined by getWidth and getHeight
	}

	/**
	 * Sets a fixed size explicitly.
	 */
	public void setSize( Dimension d ) {
		// This forwards to the ignored setSize, so it has no effect either.
		if ( d != null ) setSize( d.width, d.height );
	}

	/**
	 * Sets the auto size mode of the scroll bar.
	 * @param autoSize the auto size mode, <code>0</code> or <code>1</code>
 	 * @see getAutoSize
	 */
	public void setAutoSize( int autoSize ) {
		// If the new setting is valid
		if ( autoSize == 0 || autoSize == 1 ) {
			this.autoSize = autoSize;
		}
	}

	/**
	 * Sets the unit increment for this scroll bar.
	 *
	 * <p>When the user clicks the mouse on one of the scroll bar's
	 * arrow buttons, the value is added or subtracted from
	 * the scroll bar's value, causing the scrolling thumb
	 * to scroll slowly (more slowly than block increments).</p>
	 *
	 * @param unitIncrement the increment to use
	 * @see getUnitIncrement
	 */
	public void setUnitIncrement( int unitIncrement ) {
		// Perform minimal value checking
		if ( unitIncrement >= 0 ) {
			this.unitIncrement = unitIncrement;
		}
	}

	/**
	 * Sets the current value of the scroll bar.
	 *
	 * <p>The value of the scroll bar must be greater than or equal
	 * to the minimum and less than or equal to the maximum minus the
	 * visible amount.</p>
     *
	 * <p>Note: Setting the value causes an
     * <code>AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED</code> type of
     * adjustment event to be sent if the new value is different from the
     * current value.</p>
	 *
	 * @param value the current value of the scroll bar
	 * @see getValue
	 */
	public void setValue( int value ) {
		// setValues clamps the value. An event fires only if the clamped value differs from the
		// old one.
		setValues( value, this.visibleAmount, this.minimum, this.maximum );
	}

	/**
	 * Sets the scroll bar's values for its <code>value</code>,
     * <code>visibleAmount</code>, <code>minimum</code>, and
     * <code>maximum</code> attributes.
     *
	 * <p>The maximum is raised above the minimum if necessary, the visible
	 * amount is clamped to <code>1</code> through the range, and the value
	 * is clamped to <code>minimum</code> through
	 * <code>maximum - visibleAmount</code>.</p>
     *
	 * @param value the new value of the scroll bar
	 * @param visibleAmount the value's visible amount
	 * @param minimum the minimum scroll bar value
	 * @param maximum the maximum scroll bar value
	 */
	public synchronized void setValues( int value, int visibleAmount, int minimum, int maximum ) {
		// Declare origin holder
		int oldValue;

		// Synch on lock
		synchronized ( this ) {
			// Validate maximum and minimum values
			if ( minimum == Integer.MAX_VALUE )
				minimum = Integer.MAX_VALUE - 1;
			// minimum + 1 cannot overflow because of the guard above.
			if ( maximum <= minimum )
				maximum = minimum + 1;

			// Calculate region and verify ranges
			long range = ( (long) maximum - minimum );
			// The range is computed in long because maximum - minimum can exceed
			// Integer.MAX_VALUE. It is then cut back by lowering the maximum. Example: minimum -10
			// and maximum Integer.MAX_VALUE give maximum Integer.MAX_VALUE - 10.
			if ( range > Integer.MAX_VALUE ) {
				range = Integer.MAX_VALUE;
				maximum = minimum + ( (int) range );
			}

			// If the visible amount is too large, reduce
			// Otherwise if it's too small, increase
			if ( visibleAmount > (int) range )
				visibleAmount = (int) range;
			// The visible amount ends up in 1 through range, and the value in minimum through
			// maximum - visibleAmount. Example: setValues(150, 10, 0, 100) stores value 90;
			// setValues(-5, 0, 0, 100) stores value 0 and visible amount 1.
			if ( visibleAmount < 1 )
				visibleAmount = 1;
			if ( value < minimum )
				value = minimum;
			if ( value > maximum - visibleAmount )
				value = maximum - visibleAmount;

			// Update values
			oldValue = this.value;
			// Only a changed value repaints and notifies below; changing just the range or the
			// visible amount does neither. The event fires after the lock is released and always
			// reports BLOCK_INCREMENT as its type.
			this.value = value;
			this.visibleAmount = visibleAmount;
			this.minimum = minimum;
			this.maximum = maximum;
		}

		// If the new value is different
		if ( oldValue != value ) {
			// Redraw object
			repaint();

			// Fire the change
			fireAdjustmentValueChanged(
				new AdjustmentEvent(
					this,
					AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
					AdjustmentEvent.BLOCK_INCREMENT,
					value ) );
		}
	}

	/**
	 * Sets the visible amount of the scroll bar.
	 *
	 * @param visibleAmount the amount visible per page
	 * @see getVisibleAmount
	 */
	public void setVisibleAmount( int visibleAmount ) {
		setValues( this.value, visibleAmount, this.minimum, this.maximum );
	}

	/**
	 * Sets a fixed width on a scroll bar. The bounds are only
	 * updated when the auto size mode is turned off; otherwise only
	 * a positive width is stored.
	 *
	 * @param width the desired width to be set on the scroll bar
	 */
	public void setFixedWidth( int width ) {
		// If the dimension is explicit
		if ( this.autoSize == 0 ) {
			// Make sure the width is a valid number
			if ( width > -1 ) {
				// Update AND redraw the bounds
				this.width = width;

				// Update AND redraw the bounds
				Rectangle p = getBounds();

				// Resize
				setBounds( p.x, p.y, width, p.height );
			}
		}
		// In the automatic mode only the internal value is updated,
		// on the condition that it is a real width (not zero)
		else {
			// In auto mode 0 is refused, because a width of 0 or less selects the 16-pixel
			// default.
			if ( width > 0 ) {
				this.width = width;
			}
		}
	}

	/**
	 * Updates the scroll bar by painting it directly.
	 */
	public void update( Graphics g ) { paint( g ); }
}
