package unnamed;

import java.net.DatagramPacket;

/**
 * A PacketDispatcher worker of the UDP network. It hands each packet's message to MessageRouter
 * once: a packet whose id was seen before is a repeat and is dropped.
 */
public class UdpInitializer extends PacketDispatcher
{
	/**
	 * Workers started so far; they serve every later opening of the network too
	 */
	private static int workers = 0;

	public Thread createThread()
	{
		return new Thread(this, "UdpInitializer");
	}

	/**
	 * Starts this worker, unless UdpNetwork.WORKER_COUNT workers already run
	 */
	public void initialize()
	{
		synchronized (UdpInitializer.class)
		{
			if (workers >= UdpNetwork.WORKER_COUNT)
			{
				return;
			}
			workers++;
		}
		start();
	}

	public void handlePacket(DatagramPacket packet)
	{
		if (packet.getLength() < HEADER_LENGTH)
		{
			return;
		}
		long id = PacketBuilder.getId(packet);
		// checked and marked at once, so two workers never both take copies of one packet
		synchronized (UdpInitializer.class)
		{
			if (UdpNetwork.hasSeenId(id))
			{
				Logger.log("1", "Repeated datagram dropped : " + id);
				return;
			}
			UdpNetwork.addSeenId(id);
		}
		MessageRouter.dispatch(PacketBuilder.getMessage(packet));
	}
}
