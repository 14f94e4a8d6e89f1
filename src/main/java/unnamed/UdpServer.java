/*
 * Listens on a UDP port and passes each datagram that the inherited rate limiter allows for the
 * sender's address to PacketDispatcher's queue. One static stopped flag is shared by all
 * instances. openSocket binds the socket, clears the flag and starts a new thread for the receive
 * loop. shutdown sets the flag and closes the socket, which makes a blocked receive fail so the
 * loop can exit. restart rebinds only while stopped.
 */
package unnamed;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Receives a datagram packet over UDP
 */
public class UdpServer extends RateLimiter implements Runnable
{
	/**
	 * Datagrams longer than this are truncated to 512 bytes by DatagramPacket.
	 */
	private final int BUFFER_SIZE = 512;
	/**
	 * Starts true so the first openSocket binds; being static, it also stops or gates every other
	 * instance.
	 */
	private static volatile boolean stopped = true;
	private DatagramSocket socket;
	private Thread         thread;
	private int            port;

	/**
	 * Constructor for UdpServer
	 */
	UdpServer(long window, int limit, int port) throws BindException, SecurityException
	{
		super(window, limit);
		this .port = port;
		openSocket();
	}

	private void closeSocket()
	{
		try
		{
			if(socket != null)
			 socket.close();
		}
		catch(Exception e)
		{
			Logger.log("3", new StringBuffer("Exception occurred while closing the server socket of '").append(getClass().getName()).append("' : ").toString(), e);
		}
	}

	public DatagramSocket getSocket()
	{
		return(socket);
	}

	/**
	 * To Mark The Server as Stopped
	 */
	public static void markStopped()
	{
		stopped = true;
	}

	/**
	 * To check whether the server is running or not
	 */
	public static boolean isRunning()
	{
		return !stopped;
	}

	/**
	 * To check whether the server has stopped or not
	 */
	public static boolean isStopped()
	{
		return stopped;
	}

	/**
	 * Used to re-initialise server socket and thread
	 */
	public void restart() throws BindException, SecurityException
	{
		openSocket();
	}

	/**
	 * The default run method of the thread
	 */
	public void run()
	{
		boolean doDeath = false;
		while(!stopped)
		{
			try
			{
				byte [] incomingData              = new byte[BUFFER_SIZE];
				DatagramPacket incomingDatagramPacket    = new DatagramPacket(incomingData, incomingData.length);
				socket.receive(incomingDatagramPacket);
				Logger.log("1", new StringBuffer("New datagram packet received of length : ").append(incomingDatagramPacket.getLength()).toString());
				// Packets the rate limiter refuses for their sender address are logged but
				// dropped.
				if(!allow(incomingDatagramPacket.getAddress().getHostAddress()))
					continue;
				PacketDispatcher.enqueue(incomingDatagramPacket);
			}
			catch(IOException e){}
			catch(ThreadDeath exc)
			{
				// The loop ends, shutdown closes the socket, and the ThreadDeath is rethrown so
				// the thread still dies as asked.
				stopped  = true;
				doDeath = true;
			}
			catch(Exception e)
			{
				stopped = true;
				Logger.log("3", new StringBuffer("Exception inside run method of ").append(getClass().getName()).append(" class : ").toString(), e);
			}
		}
		shutdown();
		if(doDeath)
			throw new ThreadDeath();
	}

	/**
	 * Method called to shutdown a UdpServer
	 */
	public synchronized void shutdown()
	{
		stopped = true;
		closeSocket();
		Logger.log("1", "UDP server has been shutdown");
	}

	public void startThread()
	{
		// openSocket has normally started it already
		if(thread.getState() == Thread.State.NEW)
			thread.start();
	}

	private void openSocket() throws BindException, SecurityException
	{
		// While running this does nothing, so restart on a live server neither rebinds nor starts
		// a second thread.
		if(!stopped) return ;
		try
		{
			socket = new DatagramSocket(port);
			stopped = false;
		}
		catch(BindException e)
		{
			stopped = true;
			// Bind and security failures reset the flag and are rethrown with the class name;
			// other failures are only logged.
			throw new BindException(new StringBuffer("Exception occurred while initializing server socket for '").append(getClass().getName()).append("' : ").append(e).toString());
		}
		catch(SecurityException e)
		{
			stopped = true;
			throw new SecurityException(new StringBuffer("Exception occurred while initializing server socket for '").append(getClass().getName()).append("' : ").append(e).toString());
		}
		catch(Exception e)
		{
			Logger.log("3", new StringBuffer("Exception occurred while initializing server socket for '").append(getClass().getName()).append("' : ").toString(), e);
			stopped = true;
		}
		// Also reached after a logged non-bind failure; that thread's loop exits at once because
		// stopped is true, and it runs shutdown.
		thread = ThreadManager.createThread(this);
		thread.start();
	}
}
