package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

/**
 * A tree node panel. The header (icon at WEST, display component at CENTER) sits at NORTH, and the
 * child panel at CENTER is visible only while expanded. Children are kept in the model through its
 * parent-named methods (addParent, getParents, getParentCount).
 */
public class ExpandableNode extends  AppPanel {

    /**********
        Expansion state constants
     **********/
    public static final int EXPANDED_STATE = 0;
    public static final int COLLAPSED_STATE = 1;

    /**********
        Components
     **********/
    private AppPanel childPanel;
    private Component nodeComponent = null;
    private IconLabel iconLabel = null;
    private AppPanel headerPanel;

    /**********
        General
     **********/
    TreeView treeView = null;
    private TreeNode nodeModel = null;
    /**
     * 1 is COLLAPSED_STATE, which matches the child panel being hidden at construction.
     */
    int state = COLLAPSED_STATE;
    private Color[] savedColors = new Color[2];
    /**
     * [0] lets a press select the node, [1] lets a double click toggle it, and [2] lets a
     * popup-trigger release fire a right-click event. All are on unless a 3-element array replaces
     * them.
     */
    boolean[] mouseFlags = {true,true,true};
    private boolean hasImage = false;
    private Vector listeners = new Vector();

    /*package*/ ExpandableNode(TreeNode nodeModel,TreeView treeViewModel) throws NodeException {
        // The label text is the user object's toString, so a null user object throws here.
        this(nodeModel.getName(),(nodeModel.getUserObject()).toString(),treeViewModel);
    }

    /*package*/ ExpandableNode(String nodeId, Component displayComponent,TreeView treeViewModel) throws NodeException {
        this(nodeId,displayComponent,treeViewModel,null);
    }

    /*package*/ ExpandableNode(String nodeId, Component displayComponent,TreeView treeViewModel,boolean[] mouseFlags) throws NodeException {
        //Layout
        this.setLayout(new BorderLayout());
        //Create the header panel
        headerPanel = new AppPanel(new BorderLayout());
        //Create the childPanel
        childPanel = new AppPanel(new StackedLayout(0, 0));
        //Hide the childPanel by default
        childPanel.setVisible(false);
        //Set the mouse flags
        this.setMouseFlags(mouseFlags);
        //Create the display component for this node
        this.setComponent(displayComponent);
        //setup the treeViewModel
        this.treeView = treeViewModel;
        //Create the nodeModel for this ExpandableNode
        this.nodeModel = new TreeNode(nodeId,displayComponent,treeViewModel.getTreeModel());
        // setComponent above ran while nodeModel was still null, so the component reaches the
        // model through the TreeNode constructor instead. Registration must follow model creation
        // so that the view can map the model back to this panel.
        treeViewModel.registerNode(nodeModel,this);
        //Add the childPanel to the ExpandableNode container
        this.add(childPanel, BorderLayout.CENTER);
    }

    /*package*/ ExpandableNode(String nodeId, String nodeText,TreeView treeViewModel) throws NodeException {
        this(nodeId, new FormLabel(nodeText),treeViewModel);
    }

    /*package*/ ExpandableNode(String nodeId, String nodeText,TreeView treeViewModel,boolean[] mouseFlags) throws NodeException {
        this(nodeId, new FormLabel(nodeText),treeViewModel,mouseFlags);
    }

    /**
     * The panel is changed only when the model accepts the child; on rejection, or with a null
     * child, nothing changes.
     */
    public boolean addChild(ExpandableNode childNode) {
        //Add the node as a child to the nodeModel for this ExpandableNode
        if (nodeModel != null && childNode != null) {
            boolean retValue = nodeModel.addParent(childNode.getModel());
            if (retValue) {
                childPanel.add(childNode);
                childPanel.validate();
                // A full tree layout is needed only when the child panel is visible.
                if (state == EXPANDED_STATE) {
                    this.revalidateTree();
                }
                this.updateIcon();

                //Update icons
                if (this.isRoot()) {
                    treeView.rootNodeChanged(this);
                } else if (this.isLeaf()) {
                    treeView.leafNodeChanged(this);
                } else {
                    treeView.nodeChanged(this);
                    treeView.branchNodeChanged(this);
                }

                if (childNode.isRoot()) {
                    treeView.rootNodeChanged(childNode);
                }else if (childNode.isLeaf()) {
                    treeView.leafNodeChanged(childNode);
                } else {
                    treeView.nodeChanged(childNode);
                    treeView.branchNodeChanged(childNode);
                }
            }
            return retValue;
        }
        return false;
    }

    private void installMouseListener(Component displayComponent) {
        // No listener is installed when every flag is off; otherwise the flags are read again on
        // each event.
        if (mouseFlags[0] | mouseFlags[1] | mouseFlags[2]) {
            displayComponent.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    if (mouseFlags[1] & (evt.getClickCount() == 2)) {
                        switch (state) {
                            case EXPANDED_STATE:
                                collapse();
                                break;
                            case COLLAPSED_STATE:
                                expand();
                                break;
                            default:
                                break;
                        }
                    }
                }

                public void mousePressed(MouseEvent evt) {
                    if (mouseFlags[0]) {
                        //Notify the model of this selection
                        treeView.selectNode(ExpandableNode.this);
                    }
                }

                public void mouseReleased(MouseEvent evt) {
                    if (mouseFlags[2] & evt.isPopupTrigger()) {
                        evt.consume();
                        // Event ids used here: 0 selected, 1 unselected, 2 expanded, 3 collapsed,
                        // 4 right-clicked.
                        fireEvent(new NodeEvent(ExpandableNode.this,4,"NODE_RIGHT_CLICKED"));
                    }
                }
            });
        }
    }

    public void addListener(ExpandableNodeListener listener) {
        if (listener != null) {
            listeners.addElement(listener);
        }
    }

    /**
     * Makes this node a child of attachPt. Returns false if there is no model, attachPt is null,
     * or attachPt rejects it.
     */
    public boolean attachTo(ExpandableNode attachPt) {
        boolean retValue = false;
        if (nodeModel != null) {
            if (attachPt != null) {
                //Add this node as a child of the attach point
                retValue = attachPt.addChild(this);
                if (retValue) {
                    this.updateIcon();
                }
            }
        }
        return retValue;
    }

    public void collapse() {
        //Hide our childPanel
        if (this.getChildCount() > 0) {
            if (state == EXPANDED_STATE) {
                childPanel.setVisible(false);
                state = COLLAPSED_STATE;
                updateIcon();
                revalidateTree();
                fireEvent(new NodeEvent(this,3,"NODE_COLLAPSED"));
            }
        }
    }

    public void expand() {
        if (this.getChildCount() > 0) {
            if (state == COLLAPSED_STATE) {
                childPanel.setVisible(true);
                state = EXPANDED_STATE;
                updateIcon();
                revalidateTree();
                fireEvent(new NodeEvent(this,2,"NODE_EXPANDED"));
            }
        }
    }

    /**
     * Listeners are called in registration order, on the calling thread.
     */
    private void fireEvent(NodeEvent event) {
        int index = 0;
        ExpandableNodeListener nextListener;
        for (index = 0; index < listeners.size(); index++) {
            if (listeners.elementAt(index) instanceof ExpandableNodeListener) {
                nextListener = (ExpandableNodeListener) listeners.elementAt(index);
                nextListener.nodeEventOccurred(event);
            }
        }
    }

    public ExpandableNode childByName(String childName) {
        if (nodeModel != null) {
            return treeView.nodeFor(nodeModel.getParent(childName));
        }
        return null;
    }

    public Vector getChildren() {
        if (nodeModel != null) {
            return treeView.toNodes(nodeModel.getParents());
        }
        return null;
    }

    public int getChildCount() {
        int retValue = 0;
        if (nodeModel != null) {
            retValue = nodeModel.getParentCount();
        }
        return retValue;
    }

    public Component getComponent(){
        return nodeComponent;
    }

    public String getNodeName() {
        if (nodeModel != null) {
            return nodeModel.getName();
        }
        return null;
    }

    /**
     * Each nested non-root node adds a 20-pixel left inset, so indentation grows by 20 per level.
     */
    public Insets getInsets() {
        if (!this.isRoot()) {
            return (new Insets(0, 20, 0, 0));
        }
        return (new Insets(0, 0, 0, 0));
    }

    protected TreeNode getModel() {
        return nodeModel;
    }

    public ExpandableNode childByKey(String key) {
        if (nodeModel != null) {
            return treeView.nodeFor(nodeModel.getChild(key));
        }
        return null;
    }

    public Vector getParentChildren() {
        if (nodeModel != null) {
            return treeView.toNodes(nodeModel.getChildren());
        }
        return null;
    }

    public int getDescendantCount() {
        int retVal = 0;
        if (nodeModel != null) {
            retVal = nodeModel.getChildCount();
        }
        return retVal;
    }

    /**
     * Unlike the other queries, this never returns null; with no model it returns an empty Vector.
     */
    public Vector getEntries() {
        if (nodeModel != null) {
            return nodeModel.getPaths();
        }
        return new Vector();
    }

    public boolean isParentOf(ExpandableNode childNode) {
        if (nodeModel != null) {
            if (childNode != null) {
                return nodeModel.isAncestor(childNode.getModel());
            }
        }
        return false;
    }

    public boolean isChildOf(ExpandableNode parentNode) {
        if (nodeModel != null) {
            if (parentNode != null) {
                return nodeModel.isChild(parentNode.getModel());
            }
        }
        return false;
    }

    public boolean hasChild(String childNodeName) {
        if (nodeModel != null) {
            if (childNodeName != null) {
                return nodeModel.hasChild(childNodeName);
            }
        }
        return false;
    }

    public boolean isRelatedTo(ExpandableNode otherNode) {
        if (nodeModel != null) {
            if (otherNode != null) {
                return nodeModel.isParent(otherNode.getModel());
            }
        }
        return false;
    }

    public boolean isNameTaken(String childNodeName) {
        if (nodeModel != null) {
            if (childNodeName != null) {
                return nodeModel.hasParent(childNodeName);
            }
        }
        return false;
    }

    /**
     * Returns the model's isLeaf answer; isLeaf below returns the model's isRoot. The icon and
     * view updates rely on this pairing.
     */
    public boolean isRoot() {
        if (nodeModel != null) {
            return nodeModel.isLeaf();
        }
        return false;
    }

    public boolean isSameGroup(ExpandableNode otherNode) {
        if (nodeModel != null) {
            if (otherNode != null) {
                return nodeModel.isDescendantOf(otherNode.getModel());
            }
        }
        return false;
    }

    public boolean isLeaf() {
        if (nodeModel != null) {
            return nodeModel.isRoot();
        }
        return false;
    }

    /**
     * Unlike addChild, the panel removal happens whatever the model reports.
     */
    public void removeChild(ExpandableNode childNode) {
        //Remove the node as a child from the model of this ExpandableNode
        if (nodeModel != null && childNode != null) {
            nodeModel.removeParent(childNode.getModel());
            childPanel.remove(childNode);
            childPanel.validate();
            if (state == EXPANDED_STATE) {
                this.revalidateTree();
            }
            this.updateIcon();

            //Update icons
            if (this.isRoot()) {
                treeView.rootNodeChanged(this);
            } else if (this.isLeaf()) {
                treeView.leafNodeChanged(this);
            } else {
                treeView.nodeChanged(this);
                treeView.branchNodeChanged(this);
            }

            // A detached child that now reports as root is shown to the view only when the view
            // displays roots.
            if (childNode.isRoot()) {
                if (treeView.isRootVisible()) {
                    treeView.rootNodeChanged(childNode);
                }
            } else if (childNode.isLeaf()) {
                treeView.leafNodeChanged(childNode);
            } else {
                treeView.nodeChanged(childNode);
                treeView.branchNodeChanged(childNode);
            }
        }
    }

    public void removeChildByName(String childNodeName) {
        this.removeChild(this.childByName(childNodeName));
    }

    public void removeListener(ExpandableNodeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Only detaches this node from parentNode; it is not attached anywhere else.
     */
    public void reparentTo(ExpandableNode parentNode) {
        if (nodeModel != null) {
            if (parentNode != null) {
                //Remove this node from the given parent
                parentNode.removeChild(this);
                this.updateIcon();
            }
        }
    }

    public void reparentByKey(String key) {
        this.reparentTo(this.childByKey(key));
    }

    /**
     * Pair each call with deselect. A second select first overwrites the saved colors with the
     * selection colors.
     */
    public void select() {
        if (nodeComponent != null) {
            //Save existing states of foreground and background colors of component
            savedColors[0] = nodeComponent.getForeground();
            savedColors[1] = nodeComponent.getBackground();
            //Change the colors to "mouse over/selected" colors
            nodeComponent.setForeground(treeView.getSelectionForeground());
            nodeComponent.setBackground(treeView.getSelectionBackground());
            fireEvent(new NodeEvent(this,0,"NODE_SELECTED"));
        }
    }

    /**
     * Calling this again puts the new component in the header CENTER and installs another mouse
     * listener on it.
     */
    public void setComponent(Component displayComponent) {
        nodeComponent = displayComponent;
        if (nodeModel != null) {
            nodeModel.setUserObject(nodeComponent);
        }
        updateIcon();
        headerPanel.add(nodeComponent, BorderLayout.CENTER);
        super.add(headerPanel, BorderLayout.NORTH);
        //Install mouse listener on the component
        this.installMouseListener(nodeComponent);
    }

    public void setImage(Image aImage) {
        if (aImage != null) {
            hasImage = true;
            this.applyImage(aImage);
        } else {
            hasImage = false;
        }
    }

    /**
     * Arrays of any other length are ignored, and the defaults are kept. The array is stored as
     * given, so later changes by the caller take effect.
     */
    private void setMouseFlags(boolean[] flags) {
        if (flags != null) {
            if (flags.length == 3) {
                mouseFlags = flags;
            }
        }
    }

    private void applyImage(Image iconImage) {
        if (iconImage != null) {
            // The icon label is created once and then only has its image replaced.
            if (iconLabel == null) {
                iconLabel = new IconLabel("");
                headerPanel.add(iconLabel, BorderLayout.WEST);
            }
            iconLabel.setImage(iconImage);
        }
    }

    /**
     * Rebuilds the child panel from the model's current children, in model order.
     */
    public void sortChildren(boolean byName) {
        if (nodeModel != null) {
            nodeModel.sortParents(byName);
            Vector ch = this.getChildren();
            if (ch != null) {
                childPanel.removeAll();
                Iterator it = ch.iterator();
                while (it.hasNext()) {
                    childPanel.add((ExpandableNode) it.next());
                }
                this.revalidateTree();
            }
        }
    }

    public String toString() {
        if (nodeModel != null) {
            return nodeModel.toString();
        }
        return null;
    }

    /**
     * Expects select to have run first; otherwise the saved colors are null and AWT falls back to
     * the parent's colors.
     */
    public void deselect() {
        //Change "mouse over/selected" colors to original colors
        nodeComponent.setForeground(savedColors[0]);
        nodeComponent.setBackground(savedColors[1]);
        fireEvent(new NodeEvent(this,1,"NODE_UNSELECTED"));
    }

    /**********
        General use methods
     **********/

    private void updateIcon() {
        // An explicit image turns off the automatic icons. getChildren is null when there is no
        // model, as during construction, which gives the leaf icon.
        if (!hasImage) {
            if (this.getChildren() == null) {
                //Set the leaf node icon
                this.applyImage(Images.leafIcon);
            } else {
                if (state == EXPANDED_STATE) {
                    this.applyImage(Images.expandedIcon);
                } else {
                    this.applyImage(Images.collapsedIcon);
                }
            }
        }
    }

    /**
     * Validating this panel alone is not enough, because a size change here moves every node below
     * it in the tree.
     */
    public void revalidateTree() {
        //Trigger a revalidate/layout of this component
        super.validate();
        //Trigger a revalidate/layout of the entire tree
        treeView.layoutTree();
    }

}
