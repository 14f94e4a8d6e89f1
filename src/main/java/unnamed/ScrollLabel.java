/*
 * Animates a line of text inside a component from its own daemon thread, which sleeps for delay
 * milliseconds, moves the text by 1 + speed pixels and repaints. paint draws into an off-screen
 * image that getPreferredSize creates, so nothing appears until layout has asked for the size.
 * Under HORIZONTAL the text is centred across and moves up or down; under VERTICAL it is centred
 * in height and moves sideways. While paused, which hiding the label or empty text causes, the
 * thread waits on the label's monitor until resume, showing the label, setText or stop wakes it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class ScrollLabel extends Component implements Runnable
{
	public static final int		PARENT_SIZE	= 0;
	public static final int		COMPONENT_SIZE	= 1;
	public static final int		ALIGN_RIGHT	= 1;
	public static final int		ALIGN_LEFT	= 0;
	public static final int		HORIZONTAL = 0;
	public static final int		VERTICAL 	= 1;
	public static final int		FORWARD		= 0;
	public static final int		BACKWARD	= 1;
	private long				delay		= 100;
	/**
	 * Extra pixels per frame on top of 1; a speed of 2 moves the text 3 pixels each frame.
	 */
	private int					speed		= 0;
	private String				text		= "";
	private int					orientation = HORIZONTAL;
	private int					direction	= BACKWARD;
	private int					alignment	= ALIGN_LEFT;
	private int					sizeMode	= PARENT_SIZE;
	/**
	 * 0 draws no border; other values up to 10 are passed to FrameBorderPainter as they stand.
	 */
	private int					effect		= 0;
	private Color				effectColor	= Color.black;
	private Color				gradientColor = Color.white;
	private boolean				paused = false;
	private boolean				stopped = false;
	private Thread				thread;
	private int					xPosition = 0;
	private int					yPosition = 0;
	private Image				buffer;
	private Graphics			bufferGraphics;

	/**
	 * The thread starts while the text is still empty, so its first pass pauses it until setText
	 * supplies text. As a daemon it does not keep the program running.
	 */
	ScrollLabel()
	{
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setDaemon(true);
		thread.start();
		addComponentListener(new ComponentAdapter()
		{
			public void componentHidden(ComponentEvent e)
			{
				pause();
			}	// pause the thread when the label is hidden.

			public void componentShown(ComponentEvent e)
			{
				resume();
			}	// resume the thread when the label is shown.
		});	// registers a component listener -- detects "hide" and "show" events.
	}	// creates a new instance.

	ScrollLabel(String text)
	{
		this();
		setText(text);
	}	// creates a new instance.

	ScrollLabel(String text, long delay)
	{
		this();
		setText(text);
		this.delay = delay;
	}	// creates a new instance.

	public Color getEffectColor()
	{
		return effectColor;
	}	// returns the effect color.

	public int getEffect()
	{
		return effect;
	}	// returns the curently set effect.

	public Color getGradientColor()
	{
		return gradientColor;
	}	// gets the selected gradient color.

	public Dimension getMinimumSize()
	{
		return new Dimension(1, 1);
	}

	/**
	 * Rebuilds the off-screen buffer on every call. In PARENT_SIZE mode it takes the parent's
	 * inner area, at least 1 by 1: a 200 by 50 parent with insets of 5 on each side gives 190 by
	 * 40. This mode needs a parent.
	 */
	public Dimension getPreferredSize()
	{
		if (sizeMode == PARENT_SIZE)
		{
			Container parent = getParent();
			Insets insets = parent.getInsets();
			int width = Math.max(parent.getWidth() - insets.left - insets.right, getMinimumSize().width);
			int height = Math.max(parent.getHeight() - insets.top - insets.bottom, getMinimumSize().height);
			buffer = createImage(width, height);
			bufferGraphics = buffer.getGraphics();
			return new Dimension(width, height);
		}
		else
		{
			int width = Math.max(getWidth(), getMinimumSize().width);
			int height = Math.max(getHeight(), getMinimumSize().height);
			buffer = createImage(width, height);
			bufferGraphics = buffer.getGraphics();
			return new Dimension(width, height);
		}
	}

	public int getSpeed()
	{
		return speed;
	}	// returns the scrolling speed.

	public long getDelay()
	{
		return delay;
	}	// returns the sleep duration of the animating thread.

	public int getDirection()
	{
		return direction;
	}	// returns the direction.

	public int getOrientation()
	{
		return orientation;
	}	// returns the orientation.

	public int getAlignment()
	{
		return alignment;
	}	// returns the horizontal alignment.

	public String getText()
	{
		return text;
	}	// returns the labels text.

	public boolean isPaused()
	{
		return paused;
	}	// returns the paused status.

	public void paint(Graphics g)
	{
		// No buffer yet means getPreferredSize has not run, so nothing is drawn.
		if (bufferGraphics == null)
		{
			return;
		}
		
		try
		{
			Graphics2D g2d = (Graphics2D) bufferGraphics;
			g2d.setPaint(new GradientPaint(0, 0, getBackground(), getWidth(), getHeight(), gradientColor, true));
			g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));
			bufferGraphics.setFont(getFont());
			bufferGraphics.setColor(getForeground());

			switch (orientation)
			{
				case HORIZONTAL:
				{
					switch (direction)
					{
						case FORWARD:
						{
							xPosition = (getWidth() - bufferGraphics.getFontMetrics().stringWidth(text)) / 2;
							yPosition = yPosition + 1 + speed;

							// Wraps only once the text has moved a full font height past the
							// bottom: with height 40, font height 15 and speed 0, it restarts at 0
							// after y reaches 55.
							if (yPosition >= getHeight() + bufferGraphics.getFontMetrics().getHeight())
							{
								yPosition = 0;
							}

							break;
						}
						case BACKWARD:
						{
							xPosition = (getWidth() - bufferGraphics.getFontMetrics().stringWidth(text)) / 2;
							yPosition = yPosition - 1 - speed;

							if (yPosition <= 0)
							{
								// Restarts below the bottom edge so the text slides back into
								// view.
								yPosition = getHeight() + bufferGraphics.getFontMetrics().getHeight();
							}

							break;
						}
					}

					break;
				}
				case VERTICAL:
				{
					switch (direction)
					{
						case FORWARD:
						{
							xPosition = xPosition + 1 + speed;

							if (xPosition >= getWidth())
							{
								// Restarts one text width left of the edge so the text slides in
								// rather than appearing whole.
								xPosition = -bufferGraphics.getFontMetrics().stringWidth(text);
							}

							yPosition = getHeight() / 2 + bufferGraphics.getFontMetrics().getMaxDescent();
							break;
						}
						case BACKWARD:
						{
							xPosition = xPosition - 1 - speed;

							// Wraps once the whole text has passed the left edge, then starts
							// again from the right edge.
							if (xPosition <= -bufferGraphics.getFontMetrics().stringWidth(text))
							{
								xPosition = getWidth();
							}

							yPosition = getHeight() / 2 + bufferGraphics.getFontMetrics().getMaxDescent();
							break;
						}
					}

					break;
				}
			}

			bufferGraphics.drawString(text, xPosition, yPosition);
			
			if (effect != 0){
				FrameBorderPainter.drawBorder(effect, effectColor, getSize(), bufferGraphics);
			}
			
			// The finished frame reaches the screen in a single draw.
			g.drawImage(buffer, 0, 0, this);
		}
		catch (ClassCastException ccE) {}
		catch (IllegalArgumentException iaE) {}
	}

	public void removeNotify()
	{
		super.removeNotify();
		// Ends the animation thread once the label leaves its container.
		stop();
	}

	/**
	 * A NullPointerException anywhere in the loop ends the thread; an interrupt only skips to the
	 * next pass.
	 */
	public void run()
	{
		try {
			while (!stopped)
			{
				if (text.length() == 0)
				{
					pause();
				}

				try
				{
					if (paused)
					{
						//  pause the thread -- wait for notification to resume.
						synchronized (this)
						{
							// wait needs this monitor; resume is synchronized on it and calls
							// notify. Checked again under it, so a resume is not lost.
							if (paused)
								wait();
						}
					}

					// After waking, the thread still sleeps one delay before it draws.
					Thread.sleep(delay);

					Graphics frame = getGraphics();
					paint(frame);
					frame.dispose();
				}
				catch (InterruptedException e)
				{
				}
				;
			}
		} catch (NullPointerException ne) {}
	}	// thread's run method.

	public void setEffectColor(Color effectColor)
	{
		if (effectColor != null)
		{
			this.effectColor = effectColor;
		}
	}

	public void setEffect(int effect)
	{
		if ((effect < 0) || (effect > 10)){
			return;
		}
		
		this.effect = effect;
	}

	public void setGradientColor(Color gradientColor)
	{
		if (gradientColor != null)
		{
			this.gradientColor = gradientColor;
		}
	}
	
	public void setSizeMode(int sizeMode)
	{
		switch (sizeMode)
		{
			case PARENT_SIZE :
			case COMPONENT_SIZE :
				this.sizeMode = sizeMode;
				break;
		}
	}
	
	public void setSpeed(int speed)
	{
		if (speed >= 0)
		{
			this.speed = speed;
		}
	}
	
	public void setDirection(int direction)
	{
		// For FORWARD or BACKWARD under either orientation the position ends at 0, 0, because the
		// second switch overwrites what the first one set. Any other direction returns with
		// nothing changed.
		outer:
		switch (direction)
		{
			case FORWARD :
				break;
			case BACKWARD :
				switch (orientation)
				{
					case HORIZONTAL :
						xPosition = 0;
						yPosition = getHeight();
						break;

					case VERTICAL :
						break;

					default :
						break outer;
				}
				xPosition = getWidth();
				yPosition = 0;
				break;
			default :
				return;
		}
		// both orientations start again from the origin
		switch (orientation)
		{
			// HORIZONTAL falls through into the VERTICAL case.
			case HORIZONTAL :
				xPosition = 0;
				yPosition = 0;
			case VERTICAL :
				xPosition = 0;
				yPosition = 0;
				break;
		}
		this.direction = direction;
	}

	public void setOrientation(int orientation)
	{
		switch (orientation)
		{
			case HORIZONTAL :
			case VERTICAL :
				this.orientation = orientation;
				// Reapplying the direction resets the position for the new orientation.
				setDirection(getDirection());
				break;
		}
	}

	public void setAlignment(int alignment)
	{
		switch (alignment)
		{
			case ALIGN_LEFT :
			case ALIGN_RIGHT :
				this.alignment = alignment;
				break;
		}
	}
	
	public void setText(String text)
	{
		if (text != null)
		{
			this.text = text;
			// New text starts again from the start position and wakes a paused thread.
			setDirection(getDirection());
			resume(); // resume the animation if it is paused.
		}
	}
	
	/**
	 * Synchronized because notify needs the monitor the thread waits on.
	 */
	public synchronized void resume()
	{
		if (paused)
		{
			paused = false;
			notify();
		}
	}	// resume the thread if its paused.

	/**
	 * Only sets the flag; the thread sees it on its next pass, after any frame in progress.
	 */
	public void pause()
	{
		if (!paused)
		{
			paused = true;
		}
	}	// pause the thread if its resumed.

	public void stop()
	{
		stopped = true;
		// Wakes a waiting thread so it can see the flag; it may draw one more frame before the
		// loop ends.
		resume();
	}	// stop the thread.

	public void update(Graphics g)
	{
		// Paints straight over the old frame without clearing it first.
		paint(g);
	}	// update method.
}
