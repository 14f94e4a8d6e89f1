package unnamed;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Shows a tree of ExpandableNodes in a scrolling view: the nodes without a parent one under the
 * other, each with its children inside. It maps each node's TreeNode model back to the node and
 * keeps the one selected node.
 */
public class TreeView {

    private final ItemTree treeModel = new ItemTree();

    /**
     * The ExpandableNode of each TreeNode model
     */
    private final Hashtable nodes = new Hashtable();

    /**
     * Holds the nodes without a parent
     */
    private final AppPanel rootPanel = new AppPanel(new StackedLayout(0, 0));

    private final TextPanel.View view = new TextPanel.View();

    private ExpandableNode selected = null;

    private Color selectionForeground = Color.white;

    private Color selectionBackground = new Color(0x234567);

    TreeView() {
        view.add(rootPanel);
    }

    /**
     * The scrolling view to place in a layout
     */
    public TextPanel.View getView() {
        return view;
    }

    ItemTree getTreeModel() {
        return treeModel;
    }

    /**
     * Called by each new node once its model exists
     */
    void registerNode(TreeNode model, ExpandableNode node) {
        nodes.put(model, node);
        treeModel.addItem(model);
    }

    /**
     * The node of a model, null for null
     */
    public ExpandableNode nodeFor(TreeNode model) {
        return (model == null) ? null : (ExpandableNode) nodes.get(model);
    }

    /**
     * The nodes of a vector of models; null stays null, which ExpandableNode reads as "none"
     */
    public Vector toNodes(Vector models) {
        if (models == null)
            return null;
        Vector result = new Vector();
        for (int i = 0; i < models.size(); i++)
            result.addElement(nodeFor((TreeNode) models.elementAt(i)));
        return result;
    }

    /**
     * Shows a node without a parent
     */
    public void addNode(ExpandableNode node) {
        rootPanel.add(node);
        layoutTree();
    }

    /**
     * A node that now has no parent is shown at the top of the tree
     */
    public void rootNodeChanged(ExpandableNode node) {
        if (node.getParent() != rootPanel)
            addNode(node);
    }

    /**
     * A node that got or lost children; its parent's panel already holds it
     */
    public void branchNodeChanged(ExpandableNode node) {
        nodeChanged(node);
    }

    public void leafNodeChanged(ExpandableNode node) {
        nodeChanged(node);
    }

    public void nodeChanged(ExpandableNode node) {
        node.repaint();
    }

    public boolean isRootVisible() {
        return true;
    }

    /**
     * Selects the node, after unselecting the one selected before
     */
    public void selectNode(ExpandableNode node) {
        if (node == selected)
            return;
        if (selected != null)
            selected.deselect();
        selected = node;
        node.select();
    }

    /**
     * The selected node, null while there is none
     */
    public ExpandableNode getSelected() {
        return selected;
    }

    public Color getSelectionForeground() {
        return selectionForeground;
    }

    public Color getSelectionBackground() {
        return selectionBackground;
    }

    /**
     * Lays the whole tree out again, after a node's size changed
     */
    public void layoutTree() {
        rootPanel.invalidate();
        view.validate();
        view.repaint();
    }
}
