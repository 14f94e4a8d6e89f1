/*
 * Models a node of an ItemTree that may have several parents and several children. Linking or
 * unlinking on one side calls the matching method on the other node, and each change is also
 * reported to the tree through its leaf and item methods. Node names may not contain the tree's
 * separator, since getPaths joins names with it.
 */
package unnamed;

public class TreeNode
	implements java.io.Serializable
{

	private String				name				 = "";
	private Object				userObject			 = null;
	private ItemTree			tree				 = null;
	private java.util.Vector	children			 = new java.util.Vector();
	private java.util.Vector	parents				 = new java.util.Vector();

	/**
	 * name and tree must not be null, as both are used in this check.
	 */
	TreeNode(String name, Object userObject, ItemTree tree)
		throws TreeNodeException
	{
		if (name.indexOf(tree.getSeparator()) != -1)
		{
			throw new TreeNodeException(
				"The tree node ID cannot contain the hierarchy path seperator of the parent tree i.e. "
				+ name +	" cannot contain " + tree.getSeparator());
		}

		setName(name);
		setUserObject(userObject);
		this.tree = tree;
	}

	public boolean addParent(TreeNode parent)
	{
		boolean  canAdd = false;
		// & binds tighter than ||, so a parent with the name of an existing parent (case ignored)
		// is refused only while the tree is not visible. The isAncestor test refuses a parent that
		// already descends from this node, which would close a cycle.
		if ((parent != null) && (tree.isVisible() || !tree.isVisible() &
			!hasParent(parent.getName())) && (!parent.isAncestor(this)) &&
			(!parents.contains(parent)))
		{
			canAdd = true;
			parents.add(parent);
			// The matching addChild finds this node already linked and stops, so the mutual call
			// ends after one round.
			parent.addChild(this);
			tree.removeLeaf(this);
			tree.removeItem(parent);
			tree.addLeaf(parent);
		}
		return canAdd;
	}

	public boolean addChild(TreeNode child)
	{
		boolean  canAdd = false;
		if ((child != null) && (tree.isVisible() || !tree.isVisible() &
			!hasChild(child.getName())) && (!isAncestor(child)) &&
			(!children.contains(child)))
		{
			canAdd = true;
			children.add(child);
			// Calls back into addChild once, and that call stops because the child is already
			// listed.
			child.addParent(this);
			tree.removeItem(this);
			tree.removeLeaf(child);
			tree.addItem(child);
		}
		return canAdd;
	}

	public TreeNode getParent(String parentName)
	{
		TreeNode  parent = null;

		for (TreeNode temp : (java.util.Vector<TreeNode>) parents)
		{
			if (temp.getName().equals(parentName))
			{
				parent = temp;
				break;
			}
		}
		return parent;
	}

	public java.util.Vector getParents()
	{
		java.util.Vector vParents = null;
		// Returns null rather than an empty vector, and otherwise the node's own vector, so a
		// caller that changes it changes the node.
		if (!parents.isEmpty())
		{
			vParents = parents;
		}
		return vParents;
	}

	public int getParentCount()
	{
		return parents.size();
	}

	public String getName()
	{
		return name;
	}

	public TreeNode getChild(String childName)
	{
		TreeNode  child = null;
		for (TreeNode temp : (java.util.Vector<TreeNode>) children)
		{
			if (temp.getName().equals(childName))
			{
				child = temp;
				break;
			}
		}
		return child;
	}

	public java.util.Vector getChildren()
	{
		java.util.Vector vChildren = null;
		if (!children.isEmpty())
		{
			vChildren = children;
		}
		return vChildren;
	}

	public int getChildCount()
	{
		return children.size();
	}

	public java.util.Vector getPaths()
	{
		java.util.Vector vPaths = new java.util.Vector();
		if (children.isEmpty())
		{
			vPaths.addElement(name);
		}
		else
		{
			// Example with separator /: this node A with child B, whose child is C, gives the path
			// C/B/A, leaf first. Each step puts its name in front, and the trailing separator is
			// cut at the end.
			collectPaths(this, "", vPaths);
		}
		return vPaths;
	}

	private void collectPaths(TreeNode item, String path, java.util.Vector paths)
	{
		java.util.Vector children = item.getChildren();

		if (children != null)
		{
			for (int i = 0; i < children.size(); i++)
			{
				collectPaths(
					(TreeNode) children.elementAt(i),
					item.getName() + tree.getSeparator() + path,
					paths);
			}
		}
		else
		{
			String   temp = item.getName() + tree.getSeparator() + path;
			paths.addElement(temp.substring(0, temp.length() - 1));
		}
	}
	public Object getUserObject()
	{
		return userObject;
	}

	public boolean isAncestor(TreeNode item)
	{
		boolean  isAncestor = false;

		// Searches upward through each parent in turn, depth first.
		for (TreeNode temp : (java.util.Vector<TreeNode>) parents)
		{
			if (temp == item)
			{
				isAncestor = true;
				break;
			}
			else
			{
				isAncestor = temp.isAncestor(item);
				if (isAncestor)
				{
					break;
				}
			}
		}
		return isAncestor;
	}

	public boolean isChild(TreeNode item)
	{
		boolean isChild = false;
		if (children.contains(item))
		{
			isChild = true;
		}
		return isChild;
	}

	public boolean hasChild(String name)
	{
		boolean  isChild = false;

		if (name != null)
		{
			for (int x = 0; x < children.size(); x++)
			{
				// Names compare without case here, while getChild and removeChildByName need an
				// exact match.
				if (((TreeNode) children.elementAt(x)).getName().equalsIgnoreCase(name))
				{
					isChild = true;
					break;
				}
			}
		}
		return isChild;
	}

	public boolean isParent(TreeNode item)
	{
		boolean  isParent = false;
		if (parents.contains(item))
		{
			isParent = true;
		}
		return isParent;
	}

	public boolean hasParent(String name)
	{
		boolean  isParent = false;

		if (name != null)
		{
			for (int x = 0; x < parents.size(); x++)
			{
				if (((TreeNode) parents.elementAt(x)).getName().equalsIgnoreCase(name))
				{
					isParent = true;
					break;
				}
			}
		}
		return isParent;
	}

	public boolean isLeaf()
	{
		return (getChildren() == null);
	}

	public boolean isDescendantOf(TreeNode item)
	{
		return item.isAncestor(this);
	}

	public boolean isRoot()
	{
		return (getParents() == null);
	}

	public void removeParent(TreeNode parent)
	{
		if ((parent != null) && (parents.contains(parent)))
		{
			parents.remove(parent);
			// parent.removeChild calls back here once and then stops, since the link is already
			// gone on this side.
			parent.removeChild(this);

			// A node left with no parents goes back to the tree's leaves. The former parent goes
			// to the tree's items only if it has no children left and the tree is enabled.
			if (getParents() == null)
			{
				tree.addLeaf(this);
			}
			if (tree.isEnabled() && parent.getChildren() == null)
			{
				tree.addItem(parent);
			}
		}
	}

	public void removeParentByName(String parentName)
	{
		TreeNode  parent = null;
		for (TreeNode temp : (java.util.Vector<TreeNode>) parents)
		{
			if (temp.getName().equals(parentName))
			{
				parent = temp;
				break;
			}
		}
		removeParent(parent);
	}

	public void removeChild(TreeNode child)
	{
		if ((child != null) && (children.contains(child)))
		{
			children.remove(child);
			child.removeParent(this);

			// A node left without children is added to the tree's items, and a child left without
			// parents goes to its leaves.
			if (getChildren() == null)
			{
				tree.addItem(this);
			}
			if (child.getParents() == null)
			{
				tree.addLeaf(child);
			}
		}
	}

	public void removeChildByName(String childName)
	{
		TreeNode  child = null;
		for (TreeNode temp : (java.util.Vector<TreeNode>) children)
		{
			if (temp.getName().equals(childName))
			{
				child = temp;
				break;
			}
		}
		removeChild(child);
	}

	private void setName(String name)
	{
		if (name != null)
		{
			this.name = name;
		}
	}

	public void setUserObject(Object userObject)
	{
		this.userObject = userObject;
	}

	public void sortParents(boolean byName)
	{
		if (!byName)
		{
			TextUtils.sortByString(parents);
		}
		else
		{
			TextUtils.sortByName(parents);
		}
	}

	public String toString()
	{
		if (userObject != null)
		{
			return userObject.toString();
		}
		// Returns null when there is no user object, so the text shown comes only from the user
		// object.
		return null;
	}
}
