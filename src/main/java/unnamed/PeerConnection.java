/*
 * Owns one peer's socket and object streams, and reads from them on a thread from ThreadManager.
 * After start, run hands each object it reads to MessageRouter.dispatch until the stream returns
 * null or fails, then removes this peer from PeerRegistry if this instance is still registered.
 * send is synchronized, so writes from several threads never interleave.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

public class PeerConnection implements Runnable, ProtocolMessages {
	private Thread thread;
	private String peerName;
	private Socket socket;
	private ObjectWriter output;
	private EncodedReader input;
	
	PeerConnection(String peerName, Socket socket, ObjectWriter output, EncodedReader input) throws IOException {
		// With a null name or socket every field stays null, so start, send and close silently do
		// nothing.
		if ((peerName == null) || (socket == null)) return;
		
		this.peerName = peerName;
		this.socket = socket;
		this.output = output;
		this.input  = input;
		this.thread = ThreadManager.createThread(this);
	}
	
	public void start() {
		if (thread != null) {
			if (!thread.isAlive()) {
				thread.start();
			}
		}
	}
	
	public void close() {
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
			// errors while closing are ignored
		} finally {
			// Placed in finally so the socket is closed even when closing a stream throws.
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				// errors while closing are ignored
			}
		}
	}
	
	public Socket getSocket() {
		return socket;
	}
	
	public String getName() {
		return peerName;
	}
	
	public boolean connect(int failureTimeOut) throws TransferException {
		boolean success = false;
		
		Request req = P2PRequestFactory.create(
			UserSession.getOwnerName(), UserSession.getOwnerNumber(), peerName, failureTimeOut
		);
		
		try {
			send(req);
			success = true;
		} catch (IOException ioe) {
			// An I/O failure while sending is reported as false; true only means send returned
			// without an exception, not that the peer answered.
			success = false;
		}
		
		return success;
	}
	
	public void run() {
		Object next = null;
		boolean shutdown = false;
		
		try {
			while ((next = input.readObject()) != null) {
				MessageRouter.dispatch(next);
			}
		} catch (TransferException te) {
			ErrorHandler.onSessionExpired(te);
		} catch (ServerException e1) {
			// ignored, continue to disconnect
		} catch (InterruptedIOException e2) {
			// ignored, continue to disconnect
		} catch (ThreadDeath td) {
			// ThreadDeath is an Error, not an Exception, so it needs its own clause; it is
			// remembered and rethrown after cleanup so the thread still terminates.
			shutdown = true;
			Logger.log("3", "Thread deathhhhhhhhhhh : " + td);
		} catch (Exception e3) {
			Logger.log("3", "Exceptionnnnnnnnnnnnnnnnnn : " + e3);
		}
		
		
		// disconnect this user, unless another connection has taken the name since
		if (PeerRegistry.isRegistered(this))
			PeerRegistry.disconnect(getName());
		Logger.log("1", "Exiting P2P connection's incoming stream");
		
		if (shutdown) {
			throw new ThreadDeath();
		}
		
	}
	
	public synchronized void send(Object obj) throws IOException {
		if (output != null) {
			output.reset();
			output.writeObject(obj);
			output.flush();
		}
	}
}
