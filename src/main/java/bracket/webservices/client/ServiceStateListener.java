package bracket.webservices.client;

import java.util.EventListener;

/**
 * This interface must obly the class that is interested in receiving
 * state changing notifications regarding {@link Service} instances it
 * is registered on.
 * 
 */
public interface ServiceStateListener
	extends
		EventListener {
	/**
	 * This method is called whenever a state changes happens on a {@link Service}
	 * 
	 * @param service the {@link Service} reference that characterizes the event's origin
	 * @param previousState The previous state of the {@link Service}
	 * @param newState The new state of the {@link Service}
	 */
	abstract void serviceStateChanged(Service service,
									  int previousState,
									  int newState);
}
