package unnamed;

/**
 * Hears of each change of TransferManager's limit of transfers
 */
public interface TransferLimitListener {

	void onMaxChanged(int max);
}
