package unnamed;

/**
 * Hears of each change of RoomManager's limit of transfers
 */
public interface RoomLimitListener {

	void onMaxChanged(int max);
}
