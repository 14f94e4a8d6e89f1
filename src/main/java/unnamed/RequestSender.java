package unnamed;

import java.util.Hashtable;

/**
 * Builds the chat room requests a client sends, and names the codes of the server's answers
 */
public class RequestSender {

    /**
     * Code of the request to join a room
     */
    public static final String JOIN_ROOM = "CHRM_JOIN";

    /**
     * Code of the server's answer that the room is joined
     */
    public static final String ROOM_JOINED = "CHRM_JOINED";

    /**
     * Code of the server's answer that the room cannot be joined, with its REASON
     */
    public static final String ROOM_REFUSED = "CHRM_REFUSED";

    /**
     * Code of a line said in a room, relayed by the server from its sender
     */
    public static final String ROOM_LINE = "CHRM_LINE";

    /**
     * Parameters: the room's key, its name, the text of a line and the reason of a refusal
     */
    public static final String ROOM_KEY = "ROOM_KEY";
    public static final String ROOM_NAME = "ROOM_NAME";
    public static final String TEXT = "TEXT";
    public static final String REASON = "REASON";

    /**
     * The request of the owner (name and slot) to join the room of that name and key
     */
    public static Request createJoinRequest(String owner, int slot, String to, String roomName, String roomKey) {
        Hashtable params = new Hashtable();
        params.put(ROOM_NAME, roomName);
        params.put(ROOM_KEY, roomKey);
        return new Request(owner, slot, to, JOIN_ROOM, params);
    }
}
