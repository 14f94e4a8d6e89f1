/*
 * Keeps two ordered, duplicate-free lists of TreeNode objects, roots and leaves, and resolves
 * separator-delimited paths against them. A node enters roots through addItem only while it
 * reports no children. A node enters leaves only while it reports no parents, and addItem also
 * offers to leaves each new root that reports isRoot. Path lookup, printing and sorting start from
 * roots and follow each node's getParent or getParents links. The enabled and visible flags are
 * stored and read back only.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ItemTree implements Serializable {
  
  /**
   * Delimiter that findByPath splits on. Every constructor that does not take a separator uses a
   * comma.
   */
  private char separator = ',';
  
  private Vector roots = new Vector();
  
  private Vector leaves = new Vector();
  
  private boolean enabled = true;
  
  private boolean visible = true;
  
  ItemTree() {
    this(',', true, true);
  }
  
  ItemTree(char separator) {
    this(separator, true, true);
  }
  
  ItemTree(char separator, boolean enabled, boolean visible) {
    this.separator = separator;
    this.enabled = enabled;
    this.visible = visible;
  }
  
  ItemTree(boolean enabled, boolean visible) {
    this(',', enabled, visible);
  }
  
  /**
   * The item is accepted only when it is non-null, has null getChildren and is not already
   * present. Duplicates are detected with Vector.contains, which uses equals.
   */
  protected void addItem(TreeNode item) {
    if (item != null)
      if (item.getChildren() == null)
        if (!roots.contains(item)) {
          roots.add(item);
          if (item.isRoot()) {
            addLeaf(item);
          }
        }
  }
  
  /**
   * The item is accepted only when it is non-null, has null getParents and is not already present.
   */
  protected void addLeaf(TreeNode item) {
    if (item != null)
      if (item.getParents() == null)
        if (!leaves.contains(item))
          leaves.add(item);
  }
  
  public boolean isVisible() {
    return visible;
  }
  
  /**
   * Walks a path such as "a,b": "a" is looked up among the roots by name, then "b" is found
   * through getParent on that node. Any missing step or a null path yields null. An empty path, or
   * one made only of separators, also yields null because no token is read.
   */
  public TreeNode findByPath(String path) {
    boolean fault = false;
    boolean firstStep = true;
    StringTokenizer tokens;
    String token;
    TreeNode element = null;
    if (path != null) {
      tokens = new StringTokenizer(path, String.valueOf(separator));
      while (tokens.hasMoreTokens()) {
        if (firstStep) {
          firstStep = false;
          token = tokens.nextToken();
          element = getItemByName(token);
        } else {
          token = tokens.nextToken();
          element = element.getParent(token);
        }
        if (element == null) {
          fault = true;
          break;
        }
      }
    } else
      fault = true;
    if (!fault)
      return element;
    else
      return null;
  }
  
  public char getSeparator() {
    return separator;
  }
  
  /**
   * A negative or out-of-range index returns null instead of throwing.
   */
  public TreeNode getItem(int index) {
    TreeNode element = null;
    int length = -1;
    if (index >= 0) {
      length = getItemCount();
      if (length > 0)
        if (index < length)
          element = (TreeNode)roots.elementAt(index);
    }
    return element;
  }
  
  /**
   * Scans the roots in order, and the first one whose name equals name wins.
   */
  public TreeNode getItemByName(String name) {
    TreeNode root = null;
    Iterator iterator = roots.iterator();
    TreeNode node;
    while (iterator.hasNext()) {
      node = (TreeNode)iterator.next();
      if (node.getName().equals(name)) {
        root = node;
        break;
      }
    }
    return root;
  }
  
  /**
   * An empty list comes back as null, and otherwise the stored Vector itself is returned, so
   * changes to it change this tree. getLeaves works the same way.
   */
  public Vector getItems() {
    return (!roots.isEmpty()) ? roots : null;
  }
  
  public int getItemCount() {
    return roots.size();
  }
  
  public Vector getLeaves() {
    return (!leaves.isEmpty()) ? leaves : null;
  }
  
  public int getLeafCount() {
    return leaves.size();
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  /**
   * Prints every node reachable through getParents, depth-first, indenting each depth by a further
   * skip spaces.
   */
  private void printChildren(TreeNode root, int level, int skip) {
    AbstractList parents;
    int i;
    parents = root.getParents();
    level += skip;
    if (parents != null) {
      Iterator nested = parents.iterator();
      TreeNode parent;
      while (nested.hasNext()) {
        parent = (TreeNode)nested.next();
        for (i = 0; i < level; ++i)
          System.out.print(" ");
        System.out.println(parent);
        printChildren(parent, level, skip);
      }
      level -= skip;
    }
  }
  
  public void printAll() {
    Iterator iterator = roots.iterator();
    TreeNode root;
    // With skip=3, roots print at column 0, their getParents nodes at column 3 and the next layer
    // at column 6.
    int level = 0, skip = 3;
    while (iterator.hasNext()) {
      root = (TreeNode)iterator.next();
      System.out.println(root);
      printChildren(root, level, skip);
    }
  }
  
  protected void removeItem(TreeNode item) {
    if (item != null)
      if (roots.contains(item))
        roots.remove(item);
  }
  
  protected void removeLeaf(TreeNode item) {
    if (item != null)
      if (leaves.contains(item))
        leaves.remove(item);
  }
  
  /**
   * Sorts depth-first, so each nested list is sorted before its owner's sortParents call.
   */
  private void sortRecursive(TreeNode root, boolean byName) {
    AbstractList parents;
    parents = root.getParents();
    if (parents != null) {
      Iterator nested = parents.iterator();
      while (nested.hasNext())
        sortRecursive((TreeNode)nested.next(), byName);
      root.sortParents(byName);
    }
  }
  
  /**
   * Sorts the roots through TextUtils, where byName true chooses sortByName and false chooses
   * sortByString. It then sorts every nested list through sortRecursive, whereas sortItems sorts
   * only the roots.
   */
  public void sortAll(boolean byName) {
    Iterator roots;
    if (!byName)
      TextUtils.sortByString(this.roots);
    else
      TextUtils.sortByName(this.roots);
    roots = this.roots.iterator();
    while (roots.hasNext())
      sortRecursive((TreeNode)roots.next(), byName);
  }
  
  public void sortItems(boolean byName) {
    if (!byName)
      TextUtils.sortByString(this.roots);
    else
      TextUtils.sortByName(this.roots);
  }
}
