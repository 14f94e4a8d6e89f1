package unnamed;

/**
 * The timer that saves the transfers every second while the worker (which saves as it goes) is
 * paused, so their progress is read back after a restart. One runs at a time: a new one starts at
 * once, shutdown stops it and restart starts it again. While locked (TransferManager.startAll until
 * stopAll), TransferManager creates or restarts none.
 */
public class TransferSaveTimer implements Runnable {

	private static final long TICK_MILLIS = 1000;

	private static volatile boolean locked = false;

	private static volatile boolean running = false;

	private volatile Thread thread = null;

	TransferSaveTimer() {
		restart();
	}

	public static void lock() {
		locked = true;
	}

	public static void unlock() {
		locked = false;
	}

	public static boolean isLocked() {
		return locked;
	}

	public static boolean isRunning() {
		return running;
	}

	public static boolean isStopped() {
		return !running;
	}

	public synchronized void restart() {
		running = true;
		thread = ThreadManager.createThread("ConnectionServer", this);
		thread.start();
	}

	public synchronized void shutdown() {
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public void run() {
		Thread self = Thread.currentThread();
		while (thread == self) {
			try {
				Thread.sleep(TICK_MILLIS);
			} catch (InterruptedException e) {
				break;
			}
			if (thread != self) {
				break;
			}
			try {
				TransferQueue.save();
			} catch (ProtocolException pe) {
				Logger.log("3", "Error !!! ", pe);
			}
		}
	}
}
