package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Links this client directly to other clients. It accepts peer links on the port named by the
 * setting "p2p.port" and opens a link to each peer whose address the main server gives it. Every
 * link is a PeerConnection registered in PeerRegistry.
 */
public class PeerConnectionManager implements Runnable, P2PMessages
{
	/**
	 * Time (ms) allowed to open a link and to read its announcement
	 */
	public static final int LINK_TIMEOUT = 10000;

	private static ServerSocket serverSocket = null;

	/**
	 * Starts accepting peer links, unless it already does, and tells the main server the port
	 * (-1 when none), so that the server hands this client the addresses of the others. A port
	 * that is taken is only logged: the client then opens links but accepts none.
	 */
	public static synchronized void start()
	{
		if (!isEnabled())
		{
			try
			{
				serverSocket = new ServerSocket(Session.getSettings().getInt("p2p.port", ConnectionConstants.PORT_E));
				ThreadManager.createThread("PeerConnectionManager", new PeerConnectionManager()).start();
			}
			catch (IOException e)
			{
				serverSocket = null;
				Logger.log("2", "Warning !!! Peer links are not accepted : ", e);
			}
		}
		Hashtable params = new Hashtable();
		params.put(P2P_PORT, Integer.valueOf(isEnabled() ? serverSocket.getLocalPort() : -1));
		try
		{
			ServerComm.sendMessage(new Request(UserSession.getOwnerName(), UserSession.getOwnerNumber(),
				ReservedNames.SERVER_TOKEN, P2P_ANNOUNCE_PORT, params), "Exception occurred while sending the peer link port to the server");
		}
		catch (TransferException e)
		{
			ErrorHandler.onSessionExpired(e);
		}
	}

	/**
	 * True while peer links are accepted
	 */
	public static boolean isEnabled()
	{
		return serverSocket != null && !serverSocket.isClosed();
	}

	/**
	 * Sends the message over the link to the named peer. Returns true only when it went over a
	 * link; false when there is none or the send failed (which drops the link).
	 */
	public static boolean sendToPeer(String toClient, Object message) throws ProtocolException
	{
		return PeerRegistry.sendObject(toClient, message);
	}

	/**
	 * Forgets the addresses the server gave and closes every link.
	 */
	public static void clearSecondary()
	{
		PeerRegistry.clearSecondary();
	}

	/**
	 * Keeps each "name → host:port" of the server's list and links to each peer not yet linked,
	 * off the caller's thread.
	 */
	public static void addPeers(final Request list)
	{
		ThreadManager.execute(() -> {
			for (Enumeration names = list.getParameters().keys(); names.hasMoreElements();)
			{
				String name = String.valueOf(names.nextElement());
				try
				{
					if (name.equalsIgnoreCase(UserSession.getOwnerName()) || PeerRegistry.hasConnection(name))
					{
						continue;
					}
					LookupTables.putSecondary(name, String.valueOf(list.get(name)));
					open(name, String.valueOf(list.get(name)));
				}
				catch (ProtocolException e)
				{
					ErrorHandler.handle(e);
					return;
				}
			}
		});
	}

	/**
	 * Opens a link to the peer at "host:port", registers it, announces it and starts reading it.
	 * Returns false when the peer cannot be reached or a link of that name is already registered.
	 */
	public static boolean open(String name, String address) throws ProtocolException
	{
		Socket socket = new Socket();
		try
		{
			int colon = address.lastIndexOf(':');
			socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), LINK_TIMEOUT);
			socket.setSoTimeout(LINK_TIMEOUT);
			PeerConnection peer = new PeerConnection(name, socket, new ObjectWriter(socket.getOutputStream()), new EncodedReader(socket.getInputStream()));
			socket.setSoTimeout(0);
			boolean linked = false;
			try
			{
				if (peer.connect(LINK_TIMEOUT))
				{
					PeerRegistry.register(peer);
					linked = PeerRegistry.isRegistered(peer);
				}
			}
			finally
			{
				if (!linked)
				{
					peer.close();
				}
			}
			if (linked)
			{
				peer.start();
				UdpNetwork.addPeer(new HostEntry(name, socket.getInetAddress()));
				Logger.log("1", "Peer link opened to " + name);
				return true;
			}
		}
		catch (IOException | RuntimeException e)
		{
			Logger.log("2", "Warning !!! No peer link to " + name + " : ", e);
		}
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
		return false;
	}

	/**
	 * Accepts peer links until the server socket is closed
	 */
	public void run()
	{
		ServerSocket server = serverSocket;
		while (server != null && !server.isClosed())
		{
			try
			{
				final Socket socket = server.accept();
				ThreadManager.execute(() -> accept(socket));
			}
			catch (IOException e)
			{
				break;
			}
		}
		Logger.log("1", "Peer links are no longer accepted");
	}

	/**
	 * Reads the announcement of an accepted link and registers the link under the announced name
	 */
	private static void accept(Socket socket)
	{
		try
		{
			socket.setSoTimeout(LINK_TIMEOUT);
			ObjectWriter output = new ObjectWriter(socket.getOutputStream());
			EncodedReader input = new EncodedReader(socket.getInputStream());
			Object first = input.readObject();
			if ((first instanceof Request) && P2P_CONNECT.equals(((Request) first).getCode())
				&& ((Request) first).getFromClient().length() > 0)
			{
				socket.setSoTimeout(0);
				PeerConnection peer = new PeerConnection(((Request) first).getFromClient(), socket, output, input);
				PeerRegistry.register(peer);
				if (PeerRegistry.isRegistered(peer))
				{
					peer.start();
					UdpNetwork.addPeer(new HostEntry(peer.getName(), socket.getInetAddress()));
					Logger.log("1", "Peer link accepted from " + peer.getName());
					return;
				}
			}
		}
		catch (Exception e)
		{
			Logger.log("2", "Warning !!! Peer link refused : ", e);
		}
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}
}
