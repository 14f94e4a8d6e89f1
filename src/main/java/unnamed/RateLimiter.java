package unnamed;

import java.util.Hashtable;

/**
 * Limits how many packets each host may send: at most limit within each window of the given
 * length (ms), counted from the host's first packet of the window.
 */
public class RateLimiter
{
	private long window;
	private int limit;

	/**
	 * For each host address, the start of its window and the packets counted in it
	 */
	private Hashtable hosts = new Hashtable();

	RateLimiter(long window, int limit)
	{
		this.window = window;
		this.limit = limit;
	}

	/**
	 * Counts a packet from the host and returns whether it is within the limit
	 */
	public synchronized boolean allow(String host)
	{
		long now = System.currentTimeMillis();
		long[] count = (long[]) hosts.get(host);
		if (count == null || now - count[0] >= window)
		{
			count = new long[] {now, 0};
			hosts.put(host, count);
		}
		count[1]++;
		return count[1] <= limit;
	}
}
