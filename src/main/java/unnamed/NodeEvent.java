package unnamed;

import java.util.EventObject;

/**
 * What happened to an ExpandableNode: 0 selected, 1 unselected, 2 expanded, 3 collapsed, 4
 * right-clicked, with the event's name
 */
public class NodeEvent extends EventObject {

    private final int id;
    private final String name;

    NodeEvent(ExpandableNode source, int id, String name) {
        super(source);
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
