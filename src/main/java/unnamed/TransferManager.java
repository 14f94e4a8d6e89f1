package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * All state is static and shared across the process. Whenever WindowManager.isMainWindowOpen() holds,
 * each change is mirrored to the transfers page.
 */
public class TransferManager extends TransferQueue implements ComponentListener {

	/**
	 * Max allowed count
	 */
	private static final int MAX_LIMIT = 10;

	/**
	 * Max number of allowed (private and public) downloads
	 */
	private static int maxCount = MAX_LIMIT;

	/**
	 * Current number of already (private and public) downloads
	 */
	private static int currentCount = 0;

	/**
	 * Specifies the download state
	 */
	private static boolean active = false;

	/**
	 * Download worker
	 */
	private static FileTransferMonitor worker;

	/**
	 * The save timer
	 */
	private static TransferSaveTimer timer;

	/**
	 * Download completion callbacks
	 */
	private static Hashtable callbacks = new Hashtable();

	public static boolean isFull() {
		return currentCount >= maxCount;
	}

	/**
	 * Runs the callback of the given id and notifies the transfers page
	 */
	public static void dropTransfer(long id) {
		// The callback runs even without a transfers page, and it stays registered afterwards.
		runCallback(id); // always run the callback
		if (WindowManager.isMainWindowOpen()) {
			WindowManager.getTransfersPage().dropTransfer(id);
		}
	}

	/**
	 * Creates a new download with the given details
	 */
	protected static long createTransfer(String rid, String host, String file, String ldir, String msg, String type, boolean schedule) {
		// Returns -1 if rid, host, ldir or type is null; file and msg may be null. An existing id
		// is returned without adding a second status.
		long id = -1;
		if (rid != null && host != null && ldir != null && type != null) {
			id = hashTransferKey(rid, host, ldir, type);
			if (find(id) == null) {
				DownloadStatus ds = new DownloadStatus();
				ds.setFileName(file);
				ds.setRemoteHost(rid);
				ds.setHostName(host);
				ds.setLocalPath(ldir);
				ds.setStatusMessage(msg);
				ds.setTransferType(type);
				ds.setDuration(id);

				if (schedule) {
					putActive(id, ds);
				} else {
					putCompleted(id, ds);
				}

				// sync with the transfers page
				if (WindowManager.isMainWindowOpen()) {
					WindowManager.getTransfersPage().addDownload(ds);
				}
			}
		}

		// return the key, -1 if not created
		return id;
	}

	/**
	 * Returns the current download count
	 */
	public static int getCount() {
		return currentCount;
	}

	/**
	 * Hash function for creating transfer keys
	 */
	private static long hashTransferKey(String rid, String host, String ldir, String type) {
		// Case and surrounding spaces are ignored and parts are joined without separators. E.g.
		// ("R1", " Host ", "/tmp", "GET") hashes "r1host/tmpget", and rid "r1h" with host "ost"
		// gives the same text. The int hash is widened to long.
		StringBuffer buffer = new StringBuffer(rid.trim().toLowerCase());
		buffer.append(host.trim().toLowerCase());
		buffer.append(ldir.trim().toLowerCase());
		buffer.append(type.trim().toLowerCase());

		// return hash key
		return buffer.toString().hashCode();
	}

	public static int getMax() {
		return maxCount;
	}

	/**
	 * Checks that if download worker is running
	 */
	public static boolean isActive() {
		return active;
	}

	/**
	 * Checks that if a callback is associated with the given id
	 */
	public static boolean hasCallback(long id) {
		return callbacks.containsKey(new Long(id));
	}

	/**
	 * Activates the downloader
	 */
	public static void startAll() {
		TransferSaveTimer.lock();
		if (WindowManager.isMainWindowOpen()) {
			WindowManager.getTransfersPage().setActive(true);
		}
	}

	/**
	 * Registers the given call back
	 */
	protected static void registerCallback(long id, Runnable call_back) {
		if (call_back != null) {
			callbacks.put(new Long(id), call_back);
		}
	}

	/**
	 * Runs all callbacks and clears the transfers
	 */
	public static void clearAll() throws ProtocolException {
		// Callbacks run first and stay registered; the queue is reset and saved last.
		runAllCallbacks(); // always run

		// sync with the transfers page
		if (WindowManager.isMainWindowOpen()) {
			WindowManager.getTransfersPage().clearTransfers();
		}

		// perform for self
		TransferQueue.resetAndSave();
	}

	/**
	 * Removes the given download
	 */
	public static void removeTransfer(long id) {
		// The callback and the transfers page are notified before the entry leaves the queue.
		dropTransfer(id); // notifies the transfers page also
		TransferQueue.remove(id);
	}

	/**
	 * Resets the state
	 */
	protected static void reset() {
		// reset max and count
		setMax(MAX_LIMIT);
		setCount(0);
		// setActive(false) pauses the worker before it is stopped. Callbacks run before the map is
		// cleared, and a failed save is ignored.
		setActive(false);

		// reset worker and notify callbacks
		stopWorker();
		runAllCallbacks();

		// stop timer
		stopTimer();
		timer = null;
		worker = null;

		// clear callbacks
		callbacks.clear();

		// save changes to disk
		try {
			TransferQueue.save();
		} catch (ProtocolException pe) {

		}
	}

	public static void refreshTimer() {
		// startAll locks and stopAll unlocks; while locked, no timer is created or restarted.
		if (timer != null) { // already created
			if (TransferSaveTimer.isStopped() && !TransferSaveTimer.isLocked()) {
				timer.restart();
			}
		} else { // creates new one
			if (!TransferSaveTimer.isLocked()) {
				timer = new TransferSaveTimer();
			}
		}

		// update if required
		if (WindowManager.isMainWindowOpen()) {
			WindowManager.getTransfersPage().setTimerRunning(TransferSaveTimer.isRunning());
		}
	}

	/**
	 * To be called by the client and the server
	 */
	public static void setCount(int count) {
		// Accepts any value, including one above the max; isFull then reports true.
		TransferManager.currentCount = count;
		if (WindowManager.isMainWindowOpen()) {
			WindowManager.getTransfersPage().syncCount();
		}
	}

	/**
	 * Starts or resumes the worker when active, pauses it otherwise
	 */
	public static void setActive(boolean state) {
		TransferManager.active = state;

		// use active
		if (TransferManager.active) {
			// first create the worker
			if (worker == null) {
				worker =  new FileTransferMonitor();
			}

			// resumes or starts worker
			worker.resume();
		} else if (worker != null) { // just pause it
			worker.pause();
		}
	}

	/**
	 * To be called by the client and the server
	 */
	public static void setMax(int count) {
		// check values
		if (count < 0 || count < currentCount || count > MAX_LIMIT) {
			// An invalid max keeps the old one, e.g. setMax(2) with 3 transfers counted. The listener
			// and the transfers page still get the current max.
			DialogUtil.playAlert();
		} else {
			maxCount = count;
		}

		// update limit listener
		TransferLimitListener l = WindowManager.getLimits();
		if (l != null) l.onMaxChanged(maxCount);

		// synchronise with the transfers page
		if (WindowManager.isMainWindowOpen()) {
			// sync with the transfers page
			TransfersPage page = WindowManager.getTransfersPage();
			if (page != null) {
				page.setMaxTransfers(maxCount);
			}
		}
	}

	/**
	 * Stores bytes as the download's total size; unknown ids are ignored and not sent on.
	 */
	protected static void setTotalBytes(long bytes, long id) {
		DownloadStatus ds = find(id);
		if (ds != null) {
			ds.setTotalBytes(bytes);
			if (WindowManager.isMainWindowOpen()) {
				WindowManager.getTransfersPage().setTotalBytes(bytes, id);
			}
		}
	}

	public static void stopTimer() {
		if (timer != null && TransferSaveTimer.isRunning()) {
			timer.shutdown();

			// update status
			if (WindowManager.isMainWindowOpen()) {
				WindowManager.getTransfersPage().setTimerRunning(TransferSaveTimer.isRunning());
			}
		}
	}

	/**
	 * Each callback goes to ThreadManager.execute rather than being run here.
	 */
	public static void runAllCallbacks() {
		Enumeration en = TransferManager.callbacks.keys();
		while(en.hasMoreElements()) {
			runCallback(((Long) en.nextElement()).longValue());
		}
	}

	public static void runCallback(long id) {
		Long lid = new Long(id);
		if (callbacks.containsKey(lid)) {
			ThreadManager.execute((Runnable) callbacks.get(lid));
		}
	}

	private static void stopWorker() {
		if (worker != null) {
			worker.stop();
		}
	}

	public static void stopAll() {
		TransferSaveTimer.unlock();
		if (WindowManager.isMainWindowOpen()) {
			WindowManager.getTransfersPage().setActive(false);
		}
	}

	protected static void unregisterCallback(long id) {
		Long lid = new Long(id);
		if (callbacks.containsKey(lid)) {
			callbacks.remove(lid);
		}
	}

	protected static void setTransferredBytes(long bytes, long id) {
		DownloadStatus ds = find(id);
		if (ds != null) {
			ds.setTransferredBytes(bytes);
			if (WindowManager.isMainWindowOpen()) {
				WindowManager.getTransfersPage().setTransferredBytes(bytes, id);
			}
		}
	}

	protected static void setState(String state, long id) {
		DownloadStatus ds = find(id);
		if (ds != null) {
			ds.setState(state);
			if (WindowManager.isMainWindowOpen()) {
				WindowManager.getTransfersPage().setState(state, id);
			}
		}
	}

}
