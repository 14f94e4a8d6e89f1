package unnamed;

import java.util.Hashtable;

/**
 * Keeps the names and addresses of peers that have no live link. The primary table holds the
 * address of each peer whose link was closed; the secondary table holds the "host:port" the main
 * server gave for each peer this session.
 */
public class LookupTables
{
	private static Hashtable primary = new Hashtable();
	private static Hashtable secondary = new Hashtable();

	public static void putPrimary(String name, String address)
	{
		primary.put(name, address);
	}

	public static void removePrimary(String name)
	{
		primary.remove(name);
	}

	/**
	 * Returns the addresses kept in the primary table, the keys a broadcast reaches those peers
	 * by, or null when it is empty.
	 */
	public static String[] getPrimaryAddresses()
	{
		synchronized (primary)
		{
			return primary.isEmpty() ? null : (String[]) primary.values().toArray(new String[0]);
		}
	}

	public static void putSecondary(String name, String address)
	{
		secondary.put(name, address);
	}

	public static void removeSecondary(String name)
	{
		secondary.remove(name);
	}

	public static void clearSecondary()
	{
		secondary.clear();
	}
}
