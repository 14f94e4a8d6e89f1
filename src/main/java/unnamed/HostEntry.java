package unnamed;

import java.net.InetAddress;

/**
 * A known peer of the UDP network: its name and address. Entries of the same name are equal.
 */
public class HostEntry
{
	private String name;
	private InetAddress address;

	HostEntry(String name, InetAddress address)
	{
		this.name = name;
		this.address = address;
	}

	public String getName()
	{
		return name;
	}

	public InetAddress getAddress()
	{
		return address;
	}

	public boolean equals(Object other)
	{
		return (other instanceof HostEntry) && name.equals(((HostEntry) other).name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}
}
