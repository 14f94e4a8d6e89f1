package unnamed;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The transfers page of the main window: a row for each transfer with its file, host, type, state
 * and progress, the count of transfers run against the limit, and whether the worker and the timer
 * run. TransferManager tells it of each change while the main window is open.
 */
public class TransfersPage extends Panel implements TransferLimitListener, UiStrings {

	private static final String ROW_FORMAT = "%-16s %-10s %-13s %-12s %s";

	private final List rows = new List();

	/**
	 * The transfers shown, in row order
	 */
	private final Vector shown = new Vector();

	private final Label count = new Label();

	private final Label state = new Label();

	private int max = TransferManager.getMax();

	private boolean active = TransferManager.isActive();

	private boolean timerRunning = false;

	public TransfersPage() {
		super(new BorderLayout());
		Label heading = new Label(String.format(ROW_FORMAT, (Object[]) TRANSFER_COLUMNS));
		heading.setFont(new Font("Monospaced", Font.BOLD, 12));
		add(heading, BorderLayout.NORTH);
		rows.setFont(new Font("Monospaced", Font.PLAIN, 12));
		add(rows, BorderLayout.CENTER);
		Panel south = new Panel(new GridLayout(1, 2));
		south.add(count);
		south.add(state);
		add(south, BorderLayout.SOUTH);

		for (Enumeration en = TransferQueue.getTransfers().elements(); en.hasMoreElements();) {
			addDownload((DownloadStatus) en.nextElement());
		}
		syncCount();
		TransferManager.refreshTimer();
		setTimerRunning(TransferSaveTimer.isRunning());
	}

	public synchronized void addDownload(DownloadStatus ds) {
		if (indexOf(ds.getDuration()) == -1) {
			shown.addElement(ds);
			showRows();
		}
	}

	/**
	 * Takes the transfer's row away
	 */
	public synchronized void dropTransfer(long id) {
		int i = indexOf(id);
		if (i != -1) {
			shown.removeElementAt(i);
			showRows();
		}
	}

	public synchronized void clearTransfers() {
		shown.removeAllElements();
		showRows();
	}

	/**
	 * The total size of the transfer changed
	 */
	public void setTotalBytes(long bytes, long id) {
		showRow(id);
	}

	/**
	 * The bytes transferred changed
	 */
	public void setTransferredBytes(long bytes, long id) {
		showRow(id);
	}

	/**
	 * The state of the transfer changed
	 */
	public void setState(String state, long id) {
		showRow(id);
	}

	/**
	 * Runs the worker and stops the timer, or pauses the worker and runs the timer
	 */
	public void setActive(boolean state) {
		TransferManager.setActive(state);
		if (state) {
			TransferManager.stopTimer();
		} else {
			TransferManager.refreshTimer();
		}
		active = state;
		showState();
	}

	public void setTimerRunning(boolean running) {
		timerRunning = running;
		showState();
	}

	public void setMaxTransfers(int max) {
		onMaxChanged(max);
	}

	public void onMaxChanged(int max) {
		this.max = max;
		syncCount();
	}

	public void syncCount() {
		count.setText(" " + TransferManager.getCount() + " of " + max + " transfers run");
	}

	private void showState() {
		state.setText((active ? TRANSFERS_RUNNING : TRANSFERS_PAUSED) + ", timer " + (timerRunning ? "running" : "stopped"));
	}

	private synchronized void showRow(long id) {
		if (indexOf(id) != -1) {
			showRows();
		}
	}

	/**
	 * Brings the rows in line with the transfers shown, on the event thread (the list's peer falls
	 * out of step when changed from other threads)
	 */
	private void showRows() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				Vector texts = new Vector();
				synchronized (TransfersPage.this) {
					for (Enumeration en = shown.elements(); en.hasMoreElements();) {
						texts.addElement(toRow((DownloadStatus) en.nextElement()));
					}
				}
				for (int i = 0; i < texts.size(); i++) {
					if (i >= rows.getItemCount()) {
						rows.add((String) texts.elementAt(i));
					} else if (!rows.getItem(i).equals(texts.elementAt(i))) {
						rows.replaceItem((String) texts.elementAt(i), i);
					}
				}
				while (rows.getItemCount() > texts.size()) {
					rows.remove(rows.getItemCount() - 1);
				}
			}
		});
	}

	private int indexOf(long id) {
		for (int i = 0; i < shown.size(); i++) {
			if (((DownloadStatus) shown.elementAt(i)).getDuration() == id) {
				return i;
			}
		}
		return -1;
	}

	private static String toRow(DownloadStatus ds) {
		String progress;
		if (ds.getTotalBytes() > 0) {
			progress = (ds.getTransferredBytes() * 100 / ds.getTotalBytes()) + "% of " + ds.getTotalBytes() + " bytes";
		} else {
			progress = ds.getTransferredBytes() + " bytes";
		}
		return String.format(ROW_FORMAT, ds.getFileName(), ds.getHostName(), ds.getTransferType(), ds.getState(), progress);
	}
}
