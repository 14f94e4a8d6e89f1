package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The objects of classes implementing
 * this class represent high-level 
 * connection objects among peers
 * 
 * Each object represents an active
 * connections among peers
 * 
 * 
 */

public abstract class RS_SessionConnection 
{


  //------------------- Data Members
  
  //These are the possible 
  //implementations of the
  //class's abstract methods
  //with concrete classes
  public static final byte CONCRETE_IMPLEMENTATION_UDP = 0;
  /**
   * Connections start as TCP unless a subclass changes connection_implementation.
   */
  public static final byte CONCRETE_IMPLEMENTATION_TCP = 1;
  
  //This is an unique connection 
  //identifier associated with
  //the connection
  protected long connection_identifier = -1l;
  
  //This is the byte representing the
  //implementation details of the 
  //connection object
  protected byte connection_implementation = CONCRETE_IMPLEMENTATION_TCP;
  
  //Indicates whether the connection
  //is active or deactivated
  protected boolean is_connection_active = false;
  
  //Indicates whether the connection
  //has been terminated already
  protected boolean is_connection_terminated = false;
  
  //This object keeps track of the
  //connections still to be tried
  protected Object to_be_tried_connections__temp = null;
  
  
  //------------------- Constructor(s)
  
  
  //This constructor sets the
  //connection's identifier
  RS_SessionConnection ( long connection_id )
  {
    // The identifier is fixed here. No method of this class changes it afterwards.
    connection_identifier = connection_id;
    
  }


  //------------------- Data processor(s)
  
  
  //This is a hook to a packet of data that has been
  //acknowledged
  public void acknowledgementReceived ( Object acknowledged_packet ) { }
  
  
  //This method closes the specified session
  public abstract void close () throws IOException;
  
  //This method connects this session
  //connection and returns an object
  //describing the outcome
  public abstract Object connect ( 
                                   Object justReceived_connection ,
                                   boolean justReceived_connection_StartsStreaming ,
                                   boolean firstRun 
                                 ) throws Exception;
  
  //This method flushes this connection
  public abstract void flush () throws IOException;
  
  //This method returns the address of the 
  //peer attached to this connection
  public abstract InetAddress getAddress ();
  
  //This method returns the local address 
  //of the local peer this session
  //is attached to 
  public abstract InetAddress getLocalAddress ();
  
  //This method returns the port of the local peer
  public abstract int getLocalPort ();
  
  //This method returns the port of the peer attached
  //to this connection
  public abstract int getPort ();
  
  //This method returns true if the specified
  //host and port are a genuine source
  //and false otherwise
  public abstract boolean isSourceGenuine ( InetAddress host , int port );

  //This method writes the specified object to the connection
  public abstract void write ( Object toBeWritten_connection ) throws IOException;



  //------------------- Data Accesser(s)
  
  //This method returns true if the connection is
  //active and the specified identifier equals the one
  //associated with it
  public boolean equals ( long connection )
  {
    
    // This overloads rather than overrides equals, so collections calling equals(Object) never use
    // it. It is false for an inactive connection even when the identifiers match, and the
    // non-short-circuit & gives the same result as &&.
    return is_connection_active & ( connection_identifier == connection );
    
  }
  
  
  //This method returns the connection's identifier
  public long getConnectionIdentifier ()
  {
    
    return connection_identifier;
    
  }
  
  //This method returns the Abstract method's
  //implementation details
  public byte getConnectionImplementation ()
  { 
    
    return connection_implementation; 
    
  }

  //This returns true if this connection
  //is still alive
  public boolean isConnectionActive () { return is_connection_active; }
  
  //This returns true if this connection
  //has been terminated
  public boolean isConnectionTerminated () 
  { 
    
    return is_connection_terminated; 
    
  }
  
  //This method returns a human readable
  //representation of this object
  public String toString () 
  {
    
    // A null address prints as "null", so a connection with no address on port 80 gives "null:80".
    return ( String.valueOf ( getAddress () ) + 
                     ":"                      +
                     getPort () 
           );
    
  }
  
  
}
