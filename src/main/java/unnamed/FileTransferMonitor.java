package unnamed;

import java.util.Enumeration;

/**
 * The transfer worker: runs the active transfers, as many at a time as TransferManager's limit allows
 * (the others wait their turn), and marks those it runs "Active". A transfer that is done goes
 * among the completed ones and its completion callback runs. The count of TransferManager follows the
 * number run; paused, the worker sets the transfers it ran back to "Inactive".
 */
public class FileTransferMonitor extends QueueConsumer {

	FileTransferMonitor() {
		super(new BoundedQueue(TransferManager.getMax()));
		queue.setListener(this);
		thread = ThreadManager.createThread("FileTransferMonitor", this);
		setDelay(500);
	}

	/**
	 * Takes up the waiting active transfers, then starts or wakes the worker
	 */
	public synchronized void resume() {
		fill();
		if (thread.getState() == Thread.State.NEW) {
			startConsumer();
		}
		super.resume();
	}

	public synchronized void pause() {
		super.pause();
		Object id;
		while ((id = queue.remove()) != null) {
			DownloadStatus ds = TransferQueue.find(((Long) id).longValue());
			if (ds != null && !ds.isDone()) {
				TransferManager.setState("Inactive", ((Long) id).longValue());
			}
		}
		TransferManager.setCount(0);
	}

	/**
	 * Looks at the next transfer run: one that is done leaves, one that is not goes back at the
	 * end; the free places go to waiting transfers, and the progress is saved.
	 */
	public synchronized void consume() {
		Long id = (Long) queue.remove();
		if (id == null) {
			return;
		}
		DownloadStatus ds = TransferQueue.find(id.longValue());
		if (ds != null) { // else removed meanwhile
			if (ds.isDone()) {
				TransferQueue.putCompleted(id.longValue(), ds);
				TransferManager.runCallback(id.longValue());
			} else {
				queue.add(id);
			}
		}
		fill();
		try {
			TransferQueue.save();
		} catch (ProtocolException pe) {
			Logger.log("3", "Error !!! ", pe);
		}
	}

	/**
	 * Offers the active transfers not yet run, in their order, until the limit is reached
	 */
	private void fill() {
		queue.setLimit(TransferManager.getMax());
		Enumeration en = TransferQueue.getActive().elements();
		while (en.hasMoreElements()) {
			Object id = en.nextElement();
			if (!queue.contains(id) && !queue.add(id)) {
				break;
			}
		}
		TransferManager.setCount(queue.size());
	}

	/**
	 * A transfer taken in to be run becomes "Active" unless it has a state of its own already
	 */
	public void onUpdate(Object e) {
		long id = ((Long) e).longValue();
		DownloadStatus ds = TransferQueue.find(id);
		if (ds != null && ds.getState().equals("Inactive")) {
			TransferManager.setState("Active", id);
		}
	}

	/**
	 * A transfer refused for want of a place stays waiting; it is offered again at the next round
	 */
	public void onDismiss(Object e) {
	}

	public void onStopped() {
		Logger.log("1", "File transfer worker stopped");
	}

	public void onInterrupted() {
	}
}
