package unnamed;

import java.util.EventListener;

/*
* Callback contract for receiving state change events sent by external state producer.
*/
public interface StateListener extends EventListener {

    /*
    * Callback function for picking up state change message
    * @param item - the item the queue took in
    */
    void onUpdate(Object item);

    /*
    * Callback function for picking up dismissal messages
    * @param item - the item the queue refused
    */
    void onDismiss(Object item);

} // StateListener
