package unnamed;

import java.util.Observable;

/**
 * Consumes a queue in a separate thread.
 */
public abstract class QueueConsumer extends Observable implements Runnable, StateListener {

	protected BoundedQueue queue = null;
	protected Thread thread;
	protected boolean skipNext = false;
	private boolean paused = false;
	private boolean stopped = false;
	private boolean sleeping = false;
	private long delayMillis = 100;

	/**
	 * The thread is created here but started only by startConsumer; a second start throws
	 * IllegalThreadStateException.
	 */
	QueueConsumer(BoundedQueue queue) throws IllegalArgumentException {
		if (queue == null)
			throw new IllegalArgumentException("Queue to be consumed is null. Consumption impossible");

		this.queue = queue;
		thread = new Thread(this);
	}

	/**
	 * Consumes from the queue. Called by the consumer thread while the queue is not empty.
	 */
	public abstract void consume();

	public boolean isPaused() {
		return paused;
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isSleeping() {
		return sleeping;
	}

	/**
	 * Not synchronized and does not notify; the consumer sees the flag only before its next wait.
	 */
	public void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		notify(); // wake up consumer thread
	}

	public long getDelay() {
		return delayMillis;
	}

	/**
	 * Negative values are ignored; zero turns off the pause between items.
	 */
	public void setDelay(long delay) {
		if (delay < 0)
			return;

		delayMillis = delay;
	}

	/**
	 * This method must be overridden as per requirement.
	 * Code in this method is executed as soon as the
	 * consumer thread stops. 
	 */
	public abstract void onStopped();

	/**
	 * This method must be overriden.
	 * Code in this method is executed whenever the consumer thread is interrupted.
	 */
	public abstract void onInterrupted();

	/**
	 * This method must be overridden.
	 * Code in this method decides what to do with e
	 */
	public abstract void onUpdate(Object e);

	/**
	 * This method must be overridden.
	 * Code in this method decides what to do with e
	 */
	public abstract void onDismiss(Object e);

	public void startConsumer() {
		thread.start();
	}

	public void run() {
		while (!stopped) {
			try {
				// The wait has no timeout, and in this class only resume and stop call notify.
				synchronized (this) {
					if (!stopped && (paused || (queue.size() == 0)))
						wait();
				}

				if (stopped) // stopped while waiting
					break;

				// Checked again because resume can wake the thread while the queue is empty.
				if (queue.size() <= 0)
					continue;

				consume();
				if (skipNext) { // skip the delay once
					skipNext = false;
					continue;
				}
				if (delayMillis > 0) {
					sleeping = true;
					Thread.sleep(delayMillis);
				}
			} catch (InterruptedException e) {
				// An interrupt does not end the loop; only stop does.
				onInterrupted();
			}
			sleeping = false;
		}
		onStopped();
	}

	public synchronized void stop() {
		stopped = true;
		notify(); // wake up consumer thread
	}

}
