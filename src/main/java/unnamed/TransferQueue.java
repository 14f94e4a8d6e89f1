package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the transfers (<code>DownloadStatus</code>) by id, the active ones (run by the
 * <code>FileTransferMonitor</code>) apart from the others. Each change is saved to a file beside the
 * settings file, from which the transfers are read back at start.
 */
public class TransferQueue {

	/**
	 * Ids of the transfers, in the order they came
	 */
	private static Vector order = new Vector();

	/**
	 * The transfers by id
	 */
	private static Hashtable transfers = new Hashtable();

	/**
	 * Ids of the active transfers, in the order they came
	 */
	private static Vector active = new Vector();

	static {
		try {
			load();
		} catch (ProtocolException pe) {
			Logger.log("3", "Error !!! Transfers not read back : ", pe);
		}
	}

	/**
	 * The file beside the settings file that holds the transfers: "transfers-bracket.ser" for
	 * "bracket.properties"
	 */
	static File getFile() {
		File settings = Session.getSettings().getFile().getAbsoluteFile();
		String name = settings.getName();
		if (name.lastIndexOf('.') > 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		return new File(settings.getParentFile(), "transfers-" + name + ".ser");
	}

	/**
	 * Returns the transfer of the given id, null if there is none
	 */
	public static synchronized DownloadStatus find(long id) {
		return (DownloadStatus) transfers.get(Long.valueOf(id));
	}

	/**
	 * The transfers in the order they came
	 */
	public static synchronized Vector getTransfers() {
		Vector list = new Vector();
		for (Enumeration en = order.elements(); en.hasMoreElements();) {
			list.addElement(transfers.get(en.nextElement()));
		}
		return list;
	}

	/**
	 * Ids (<code>Long</code>) of the active transfers in the order they came
	 */
	public static synchronized Vector getActive() {
		return new Vector(active);
	}

	/**
	 * Keeps the transfer as an active one
	 */
	protected static synchronized void putActive(long id, DownloadStatus ds) {
		put(Long.valueOf(id), ds);
		active.addElement(Long.valueOf(id));
		store();
	}

	/**
	 * Keeps the transfer among those that are not run (any more)
	 */
	protected static synchronized void putCompleted(long id, DownloadStatus ds) {
		put(Long.valueOf(id), ds);
		store();
	}

	private static void put(Long id, DownloadStatus ds) {
		if (!transfers.containsKey(id)) {
			order.addElement(id);
		}
		transfers.put(id, ds);
		active.removeElement(id);
	}

	protected static synchronized void remove(long id) {
		Long lid = Long.valueOf(id);
		order.removeElement(lid);
		active.removeElement(lid);
		transfers.remove(lid);
		store();
	}

	/**
	 * Drops all transfers and saves the empty queue
	 */
	protected static synchronized void resetAndSave() throws ProtocolException {
		order = new Vector();
		transfers = new Hashtable();
		active = new Vector();
		save();
	}

	/**
	 * Writes the transfers to the file; nothing is written while there are none and no file yet
	 */
	protected static synchronized void save() throws ProtocolException {
		File file = getFile();
		if (order.isEmpty() && !file.exists()) {
			return;
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(order);
			out.writeObject(transfers);
			out.writeObject(active);
		} catch (IOException e) {
			throw new ProtocolException("Transfers not saved to " + file + " : " + e);
		}
	}

	/**
	 * Reads the transfers back from the file, in place of those held; without a file nothing changes
	 */
	protected static synchronized void load() throws ProtocolException {
		File file = getFile();
		if (!file.exists()) {
			return;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			Vector readOrder = (Vector) in.readObject();
			Hashtable readTransfers = (Hashtable) in.readObject();
			Vector readActive = (Vector) in.readObject();
			order = readOrder;
			transfers = readTransfers;
			active = readActive;
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			throw new ProtocolException("Transfers not read from " + file + " : " + e);
		}
	}

	/**
	 * Saves the change; a failure is logged, the transfers stay held
	 */
	private static void store() {
		try {
			save();
		} catch (ProtocolException pe) {
			Logger.log("3", "Error !!! ", pe);
		}
	}
}
