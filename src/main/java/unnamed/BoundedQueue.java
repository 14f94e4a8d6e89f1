package unnamed;

import java.util.Vector;

/**
 * A first-in first-out queue that holds at most its limit of items. Its listener hears of each item
 * taken in (onUpdate) and of each one refused because the queue is full (onDismiss).
 */
public class BoundedQueue {

	private final Vector items = new Vector();
	private int limit;
	private StateListener listener = null;

	public BoundedQueue(int limit) {
		this.limit = limit;
	}

	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	/**
	 * A limit below the size takes no item in until the size falls under it
	 */
	public synchronized void setLimit(int limit) {
		this.limit = limit;
	}

	public synchronized int size() {
		return items.size();
	}

	public synchronized boolean isFull() {
		return items.size() >= limit;
	}

	public synchronized boolean contains(Object o) {
		return items.contains(o);
	}

	/**
	 * Adds the item at the end unless the queue is full
	 *
	 * @return true if the item was taken in
	 */
	public boolean add(Object o) {
		boolean added = false;
		synchronized (this) {
			if (!isFull()) {
				items.addElement(o);
				added = true;
			}
		}
		if (listener != null) {
			if (added) {
				listener.onUpdate(o);
			} else {
				listener.onDismiss(o);
			}
		}
		return added;
	}

	/**
	 * Takes the first item out, null when the queue is empty
	 */
	public synchronized Object remove() {
		if (items.isEmpty()) {
			return null;
		}
		Object o = items.firstElement();
		items.removeElementAt(0);
		return o;
	}
}
