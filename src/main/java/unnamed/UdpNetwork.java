package unnamed;

import java.net.BindException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class manages a single UDP socket shared by the current client,
 * the ids of the packets of the current UDP session and a cache of known peers.
 */
public class UdpNetwork extends ByteSettings
{

	// constants
	/**
	 * The number of initializers run when the connection is opened.
	 */
	public static final int WORKER_COUNT = 5;

	/**
	 * The maximum number of peers to store
	 */
	private final static int MAX_PEERS = 25;


	// variables
	private static java.util.Vector peers = new java.util.Vector();

	/**
	 * Holds the ids of the packets that have been seen.
	 */
	private static java.util.Vector seenIds = new java.util.Vector();

	/**
	 * Holds the ids of the packets currently registered as pending.
	 */
	private static java.util.Vector packetIds = new java.util.Vector();

	private static UdpServer server;


	// methods

	public static void registerId(long pid)
	{
		if (!hasPendingId(pid))
		{
			packetIds.addElement(new Long(pid));
			addSeenId(pid);
		}
	}

	/**
	 * Targets are tried in this order: this class's own peer cache, then the registry's hosts,
	 * then the main server. The same packet is reused with only its address changed. Only the
	 * server route sets the port.
	 */
	public static void broadcast(DatagramPacket pack)
	{

		if (PacketBuilder.isFiltered(pack)){
			return; // filtered packets are not sent
		}

		if (!peers.isEmpty()){
			Logger.log("1", "Broadcasting packet using UDPs own cache");
			for (int i = 0; i < peers.size(); i++)
			{
				pack.setAddress(((HostEntry) peers.elementAt(i)).getAddress());
				UdpNetwork.sendPacket(pack);
			}
			return;
		}

		// check if we have a pool of hosts we can broadcast through
		String[] hosts = PeerRegistry.getPrimaryAddresses();
		if (hosts != null)
		{
			Logger.log("1", "Broadcasting packet using P2Ps cache");
			for (int i = 0; i < hosts.length; i++)
			{
				try
				{
					pack.setAddress(InetAddress.getByName(hosts[i]));
					UdpNetwork.sendPacket(pack);
				}
				catch (UnknownHostException e)
				{
				}
			}
			return;
		}

		// as a last resort
		Logger.log("1", "Broadcasting packet via main server route");
		try
		{
			pack.setAddress(InetAddress.getByName(ServerConfig.getHost()));
			pack.setPort(ServerConfig.getPort());
			UdpNetwork.sendPacket(pack);
		}
		catch (UnknownHostException e)
		{
		}
	}

	public static void removeId(long id)
	{
		if (hasPendingId(id))
		{
			packetIds.remove(new Long(id));
		}
	}

	public static InetAddress findAddress(String username)
	{
		InetAddress address = null;
		if (username != null)
		{

			int hostIndex = -1;
			for (int i = 0; i < peers.size(); i++)
			{
				if (((HostEntry) peers.elementAt(i)).getName().equals(username))
				{
					hostIndex = i;
					break;
				}
			}

			if (hostIndex != -1)
			{
				address = ((HostEntry) peers.elementAt(hostIndex)).getAddress();
			}
			return address;
		}
		else
		{
			return address;
		}
	}

	public static boolean hasSeenId(long id)
	{
		return seenIds.contains(new Long(id));
	}

	/**
	 * Opens the network after login. A UDP port that is taken (a second client on this machine) or
	 * refused is only logged, so the client goes on without UDP.
	 */
	public static void start()
	{
		try
		{
			open((byte)1);
		}
		catch (Exception e)
		{
			Logger.log("2", ClientMessages.p2pUdpServerException + " : ", e);
		}
	}

	/**
	 * Sets the level, runs the initializer WORKER_COUNT (5) times, then marks the server stopped
	 * before creating the new one on the port named by the setting "udp.port".
	 */
	protected static void open(byte level)
		throws BindException, SecurityException
	{

		ByteSettings.setLevel(level);

		for (int i = 0; i < WORKER_COUNT; i++)
		{
			new UdpInitializer().initialize();
		}

		UdpServer.markStopped();
		UdpNetwork.server = new UdpServer(60000L, 60, Session.getSettings().getInt("udp.port", ConnectionConstants.PORT_D));
	}

	public static boolean hasPendingId(long id)
	{
		return packetIds.contains(new Long(id));
	}

	public static void addSeenId(long pid)
	{
		if (!UdpNetwork.hasSeenId(pid))
		{
			UdpNetwork.seenIds.addElement(new Long(pid));
		}
	}

	/**
	 * Resets the level to 0, forgets all ids, shuts the socket and empties the dispatch queue. It
	 * works when no socket is open.
	 */
	public static void close()
	{
		ByteSettings.setLevel((byte)0);
		UdpNetwork.seenIds.clear();
		UdpNetwork.packetIds.clear();
		if (UdpNetwork.server != null)
		{
			UdpNetwork.server.shutdown();
			UdpNetwork.server = null;
		}
		PacketDispatcher.clearQueue();
	}

	/**
	 * Nothing is sent when no socket is open. Send errors are swallowed.
	 */
	public static void sendPacket(DatagramPacket pack)
	{

		if (PacketBuilder.isFiltered(pack)){
			return; // filtered packets are not sent
		}

		try
		{
			if (server != null && server.getSocket() != null)
			{
				server.getSocket().send(pack);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * An equal entry is replaced in place and keeps its position. At MAX_PEERS (25) the oldest
	 * entry, index 0, is dropped first.
	 */
	public static void addPeer(HostEntry host)
	{
		if (host != null)
		{
			int pos = peers.indexOf(host);
			if (pos != -1){
				peers.setElementAt(host, pos);
			} else {
				if (peers.size() >= MAX_PEERS){
					// drop the oldest peer
					peers.remove(0);
					peers.addElement(host);
				} else {
					peers.addElement(host);
				}
			}
		}
	}
}
