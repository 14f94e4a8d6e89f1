package unnamed;

import java.net.DatagramPacket;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/*
* Serves queued incoming datagram packets on a daemon thread, passing each one to handlePacket.
*/
public abstract class PacketDispatcher implements Runnable, TransferConstants {
    private Thread thread = null;

    /**
    * Constains packet received by datagram socket
    */
    private static List queue = Collections.synchronizedList( new LinkedList() );

    /*
    * Constructor
    */
    PacketDispatcher() {
        // createThread is called from this constructor, before the subclass's own field
        // initialisers have run. Daemon status must be set before start.
        thread = createThread();
        thread.setDaemon(true);
    }  // PacketDispatcher

    /*
    * Subclasses should supply method with functionality that will insure dispatcher thread is created, so
    * that packets can be processed.
    * @return runnable thread
    */
    public abstract Thread createThread();

    /*
    * Subclasses define behaviour with respect to how packets are to be handled.
    * @param packet the packet to be handled in a unique fashion according to the protocol.
    */
    public abstract void handlePacket(DatagramPacket packet);

    /*
    * Queue a packet received from the datagram socket
    * @param packet - packet to be queued
    */
    public static void enqueue(DatagramPacket packet) {
        // The queue is static and shared by every dispatcher instance, so each packet is handled
        // by whichever instance removes it first.
        synchronized(queue) {
            queue.add(packet);
            // notifyAll wakes every waiting dispatcher. Those that find the queue empty take null
            // and loop again.
            queue.notifyAll();
        }
    }  // enqueue

    /** clear the queue */
    public static void clearQueue() {
        // This locks on the synchronized list itself, the same monitor the synchronized blocks
        // use.
        queue.clear();
    }  // clearQueue

    // handler code
    public void run() {
        boolean leaveNow = false;

        try {
            while ( !leaveNow ) {
                // obtain packets from queue -- synchronize access to queue
                DatagramPacket packet = null;
                synchronized(queue) {
                    // ensure we have packets
                    if( queue.isEmpty() ) {
                        // After waking, the queue may still be empty, for example if another
                        // dispatcher took the packet. The null check below covers that case.
                        try { queue.wait(); } catch ( InterruptedException irex ) {}
                    }

                    // get a packet
                    packet = ( queue.isEmpty() ? null : (DatagramPacket)queue.remove(0) );
                } // synchronized(queue)
                if ( packet != null ) {
                    // handlePacket runs outside the lock, so enqueue is not blocked while a packet
                    // is handled.
                    handlePacket(packet);
                }
            } // while()
        }
        catch ( ThreadDeath td ) {
            throw new ThreadDeath();
        }

    } // run

    public void start() {
        thread.start();
    } // start

} // PacketDispatcher
