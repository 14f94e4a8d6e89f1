/*
 * Keeps a lazily created Vector of non-null, distinct objects capped at a limit that starts at 40.
 * add drops nulls, duplicates and anything past the cap, and the query methods treat a Vector not
 * yet created as empty.
 */
package unnamed;

import java.util.Vector;

/**
 * A node holding a Vector of distinct objects with an upper limit to the number of objects it can contain.
 */

public class BoundedVector extends TreeNode
{	
	private Vector items = null;
	private int limit = 40;

		
	BoundedVector(String name, String hint, EntryContext ctx)
		throws EntryException
	{
		super(name, hint, ctx);
	}

	
	public void add (Object o) 
	{
		if (o != null)
		{
			if ( items == null )
				{ items = new Vector(); }
			// Distinctness uses equals through Vector.contains, so an equal object is silently
			// dropped.
			if ( !isFull() && !(items.contains( o )) )
				{ items.addElement(o); }			
		}
	}
	
	
	public int getLimit()
		{ return limit; }
	
	
	public Vector getItems()
	{ return items; }
			
	
	public int size () {
		
		if ( items != null )
			{ return items.size(); }
		else
			{ return 0; }
	}
	
	
	public boolean contains( Object o )
	{
		if (items != null)
			{ return items.contains(o); }
		
		return false;
	}
	
	
	public boolean isEmpty ()
	{
		if ( items != null )
			{ return (items.size()== 0); }
		else
			{ return true; }
	}
	
	
	public boolean isFull ()
	{ 
		if ( items != null )
			{ return (items.size() >= limit); }
		else if ( limit <= 0 )
			{ return true; }
		else
			{ return false; }
	}	
	
	
	public void remove (Object o)
	{
		if ( items != null && items.contains (o) )
			{ items.remove (o); }	
	}
	
	
	public void setLimit (int i)
	{
		if ( i >= 0 )
		{
			if ( items != null )
			{
				// A limit below the current count is ignored: with 5 items, setLimit(3) keeps the
				// old limit, so the count never exceeds it.
				if ( i >= items.size() )
					{ limit = i; }						
			}
			else
				{ limit = i; }		
		}		
	}
	
}
