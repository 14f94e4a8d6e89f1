/*
 * Holds one process-wide level byte; setLevel ignores negative values, keeping the previous level.
 */
package unnamed;

public class ByteSettings extends PacketBuilder {

	private static byte level = 0;

	public static byte getLevel() {
		return level;
	}
	
	public static void setLevel(byte l) {
		if (l >= 0)
		ByteSettings.level = l;
	}

}
