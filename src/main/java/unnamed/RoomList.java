package unnamed;

/**
 * The tree of the chat rooms to join: each region a branch holding its rooms as leaves. A double
 * click opens or closes a region.
 */
public class RoomList extends TreeView {

    /**
     * Joins a region's name and a room's name into the room's key
     */
    private static final String KEY_SEPARATOR = "/";

    /**
     * Builds the tree; with no data it stays empty
     *
     * @throws RoomLoadException when a region or room name cannot be a node's name
     */
    RoomList(RoomData data) throws RoomLoadException {
        if (data != null) {
            String[][] regions = data.getRegions();
            for (int i = 0; i < regions.length; i++) {
                ExpandableNode region = new ExpandableNode(regions[i][0], regions[i][0], this);
                for (int j = 1; j < regions[i].length; j++)
                    new ExpandableNode(regions[i][j], regions[i][j], this).attachTo(region);
                addNode(region);
            }
        }
    }

    /**
     * The key of a room: its region's name and its own, e.g. "Asia/Tokyo"
     */
    public String getRoomKey(ExpandableNode room) {
        ExpandableNode region = (ExpandableNode) room.getParentChildren().firstElement();
        return new StringBuffer(region.getNodeName()).append(KEY_SEPARATOR).append(room.getNodeName()).toString();
    }
}
