package unnamed;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the client's UDP packets (layout in TransferConstants)
 */
public class PacketBuilder implements TransferConstants
{
	public static long getId(DatagramPacket packet)
	{
		return ByteBuffer.wrap(packet.getData(), packet.getOffset(), HEADER_LENGTH).getLong();
	}

	public static String getMessage(DatagramPacket packet)
	{
		return new String(packet.getData(), packet.getOffset() + HEADER_LENGTH,
			packet.getLength() - HEADER_LENGTH, StandardCharsets.UTF_8);
	}

	/**
	 * A packet is filtered, so not sent, while the UDP network is closed (level 0) or when it is
	 * too short to carry a packet id.
	 */
	public static boolean isFiltered(DatagramPacket packet)
	{
		return ByteSettings.getLevel() == 0 || packet.getLength() < HEADER_LENGTH;
	}
}
