package unnamed;

import java.io.Serializable;

/**
 * The chat rooms offered to join, as shipped in /rooms.crm: each row is a region's name followed
 * by the names of its rooms
 */
public class RoomData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[][] regions;

    RoomData(String[][] regions) {
        this.regions = regions;
    }

    public String[][] getRegions() {
        return regions;
    }
}
