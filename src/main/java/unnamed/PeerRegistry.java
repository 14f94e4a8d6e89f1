/*
 * Keeps a static table of peer connections keyed by name, apart from the LookupTables address
 * tables. Registering a name drops it from the primary and secondary tables, and disconnecting
 * puts its socket address back in the primary one. Lookups, state changes and sends all go through
 * the connection stored under the name, and a failed send disconnects it.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class manages client to client connections.
 */
public class PeerRegistry extends LookupTables
{

	/**
	 * Holds a list of remote client connections.
	 */
	private static Hashtable connections = new Hashtable();

	protected static void register(PeerConnection peer) throws ProtocolException
	{
		if (peer != null)
		{
			String name = peer.getName();
			// On a duplicate name with PeerConnectionManager enabled, the stored connection wins:
			// the new one is closed, or left open but not stored when it bears the owner's name
			// (case ignored). With it disabled, the old one is closed and replaced.
			if (connections.containsKey(name))
			{
				if (PeerConnectionManager.isEnabled())
				{
					if (!peer.getName().equalsIgnoreCase(UserSession.getOwnerName()))
					{
						peer.close();
					}
					return;
				}
				else
				{
					PeerConnection old = (PeerConnection)connections.get(name);
					old.close();
				}
			}
			connections.put(name, peer);
			LookupTables.removePrimary(name);
			LookupTables.removeSecondary(name);
		}
	}

	public static String[] getPrimaryAddresses()
	{
		// get the items from the pre-p2p entries
		String[] preP2pPeers = LookupTables.getPrimaryAddresses();
		String[] allPeers = null; // An aggregation of both the old and new pool

		synchronized(connections)
		{
			// let's create an aggregate pool wide enough for the 2 pools
			int size = preP2pPeers == null ? connections.size() : connections.size() + preP2pPeers.length;

			if (size > 0)
			{
				allPeers = new String[size];
				int index = 0;

				//First, let's put all those entries from the pre-p2p pool
				if (preP2pPeers != null)
				{
					System.arraycopy(preP2pPeers, 0, allPeers, 0, preP2pPeers.length);
					index = preP2pPeers.length;
				}

				// Ok, let's get the ips of the current p2p peers
				if (connections.size() > 0)
				{
					Enumeration connectionElements = connections.elements();
					while (connectionElements.hasMoreElements())
					{
						allPeers[index] = ((PeerConnection)connectionElements.nextElement()).
							getSocket().getInetAddress().getHostAddress();
						index += 1;
					}
				}
			}
		}
		return allPeers;
	}


	public static int getCount()
	{
		return connections.size();
	}

	public static PeerConnection getConnection(String name)
	{
		PeerConnection peer = null;
		if (hasConnection(name))
		{
			peer = (PeerConnection)connections.get(name);
		}
		return peer;
	}

	public static boolean isRegistered(PeerConnection peer)
	{
		boolean registered = false;
		if (peer != null)
		{
			if (connections.containsKey(peer.getName()))
			{
				PeerConnection temp = (PeerConnection)connections.get(peer.getName());
				// Identity check: another connection object stored under the same name counts as
				// not registered.
				if (peer == temp){
					registered = true;
				}
			}
		}
		return registered;
	}

	public static boolean hasConnection(String name)
	{
		return connections.containsKey(name);
	}

	public static boolean setConnectionState(String name, int state)
		throws ProtocolException
	{
		boolean success = false;
		PeerConnection peer = getConnection(name);
		if (peer != null)
		{
			success = peer.connect(state);
		}
		return success;
	}

	public static void disconnect(String name)
	{
		if (connections.containsKey(name))
		{
			PeerConnection peer = (PeerConnection)connections.get(name);
			// Taken out of the table before it is closed, so lookups by name stop finding it.
			connections.remove(name);
			peer.close();

			// put them back in the primary lookup table
			LookupTables.putPrimary(name, peer.getSocket().getInetAddress().getHostAddress());
		}
	}

	/**
	 * Closes each connection but leaves it in the table.
	 */
	public static void clearSecondary()
	{
		LookupTables.clearSecondary();
		Enumeration connectionEnum = connections.elements();
		while (connectionEnum.hasMoreElements())
		{
			((PeerConnection)connectionEnum.nextElement()).close();
		}
	}

	public static boolean sendObject(String name, Object obj)
	{
		boolean sent = false;
		PeerConnection peer = getConnection(name);
		if (peer != null)
		{
			try
			{
				peer.send(obj);
				sent = true;
			}
			catch (IOException e)
			{
				// An IOException drops the peer through disconnect, and the result stays false.
				disconnect(name);
			}
		}
		return sent;
	}
}
