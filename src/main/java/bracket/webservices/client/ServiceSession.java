package bracket.webservices.client;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * An instance of this class represents a session with a service.
 *
 */
public class ServiceSession {
	private long creationTime=0;
	private String id=null;
	private long lastAccessTime=0;
	/**
	 * A negative value means no inactivity limit. isValid and setMaxInactiveInterval only check
	 * the clock when this is zero or more.
	 */
	private int maxInactiveInterval=-1;
	private boolean valid=false;
	private Map attributes=null;

	/** Creates a new, valid session with a generated identifier. */
	ServiceSession()   				{ //no one should have access to create a session but the service
										//himself
		creationTime=System.currentTimeMillis();        
		lastAccessTime=creationTime;
		// The identifier is "$#" followed by the creation time plus a random long, added as longs
		// (wrapping), so it cannot be guessed from the time. A creation time of 5000 and a draw
		// of 42 give "$#5042".
		id=new StringBuffer("$#").append(new SecureRandom().nextLong()+
														 creationTime).toString();
		valid=true;
	}
	/** This records activity on this session, refreshing its last access time */
	void activity()							{ 
		// isValid invalidates an expired session instead of letting it be refreshed, so activity
		// never revives it.
		if (isValid())
			lastAccessTime=System.currentTimeMillis();
	}
	/**
	 * This method returns the object bound to the name in the {@link ServiceSession} 
	 * 
	 * @param name The name to lookup in this session
	 * 
	 * @return The object associated with the name, if any
	 */
	public Object getAttribute(String name) {
		if (attributes!=null) return attributes.get(name);
		return null;
	}
	/**
	 * This method returns the creation time of this session
	 * @return The creation time of this session
	 * @see System#currentTimeMillis
	 */
	public long getCreationTime() {
		return creationTime;
	}
	/** This method returns the identifier associated with this session */
	public String getId() {
		return id;
	}
	/**
	 * This method returns the maximum number of seconds this session has to be inactive before
	 * it gets invalidated
	 * 
	 * @return The maximum number of seconds this session has to be inactive before
	 * it gets invalidated
	 */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}
	/**
	 * This method invalidates this session. All objects that are bound to this session are unbound
	 * as well.
	 */
	public void invalidate() {
		valid=false;                        
		if (attributes!=null) attributes.clear();
		// After this, getAttribute returns null for every name and removeAttribute does nothing.
		attributes=null;
	}
	
	/**
	 * This method returns true if this session is valid i.e. has not been invalidated
	 * and is still active, false otherwise
	 */               
	boolean isValid()        {
		// With a limit of 30 seconds the session stays valid only while less than 30000 ms have
		// passed since the last access. Once false, valid is never set back to true by this class.
		if (valid && maxInactiveInterval>=0)
			valid=(System.currentTimeMillis()-lastAccessTime)<(maxInactiveInterval*1000L);
		// This runs on every call for an invalid session, so attributes are dropped whether the
		// session expired here or earlier.
		if (!valid) invalidate();
		return valid;
	}
	/** 
	 * This removes the object bound to the specified name from this session.
	 * It does nothing if the name does not map to an object
	 * 
	 * @param name The name to remove
	 */
	public void removeAttribute(String name) {
		if (attributes!=null) attributes.remove(name);
	}
	/**
	 * This binds an object to a name. If the session is invalid, setting an attribute
	 * has no effect.
	 * 
	 * @param name The name to bind
	 * @param value the value to bind
	 */
	public synchronized void setAttribute(String name, Object value) {
		// Checked first so an expired session never gets a new attribute map.
		if (!isValid())
			return;
		if (attributes==null)
			attributes=new HashMap();
		attributes.put(name, value);
	}
	/**
	 * This method sets the maximum number of seconds this session has to be inactive before
	 * it gets invalidated
	 * 
	 * @param maxInactiveInterval The maximum number of seconds this session has to be inactive before
	 * it gets invalidated    	
	 */
	public void setMaxInactiveInterval(int maxInactiveInterval) {
		this.maxInactiveInterval=maxInactiveInterval;
		// Only the flag is cleared here. Bound attributes stay until the next isValid call
		// invalidates the session.
		if (this.maxInactiveInterval>=0) {
			if ((System.currentTimeMillis()-lastAccessTime)>=(this.maxInactiveInterval*1000L))
				valid=false;
		}
	}
}
