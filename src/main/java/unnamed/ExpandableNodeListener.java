package unnamed;

/**
 * Told of the events of the ExpandableNodes it is added to
 */
public interface ExpandableNodeListener {

    void nodeEventOccurred(NodeEvent event);
}
