package unnamed;

/**
 * The tree that a <code>BoundedVector</code> entry belongs to
 */
public class EntryContext extends ItemTree {
}
