package unnamed;

/**
 * Texts of the transfers page (UNKNOWN_TOKEN comes from ReservedNames)
 */
public interface UiStrings {

	public static final String[] TRANSFER_COLUMNS = { "File", "Host", "Type", "State", "Progress" };

	public static final String TRANSFERS_RUNNING = "Transfers running";

	public static final String TRANSFERS_PAUSED = "Transfers paused";
}
