package unnamed;

import java.util.EventListener;

/*
* Callback contract for receiving state change events sent by external state producer.
*/
public interface StateListener extends EventListener {

    /*
    * Callback function for picking up state change message
    * @param thing - state producer or source of message
    */
    void onUpdate(Object thing);

    /*
    * Callback function for picking up dismissal messages
    * @param thing - producer instance source of message
    */
    void onDismiss(Object thing);

} // StateListener
