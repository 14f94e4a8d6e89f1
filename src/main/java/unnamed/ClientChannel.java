/*
 * Holds the two client names of a channel, lowercased on the way in and again on the way out, and
 * a slot number from which the connected flag is derived. A null or empty name is refused with a
 * logged warning and a false result, and the earlier value stays in place.
 */
package unnamed;

// stores the client pair and slot of a channel
public class ClientChannel implements java.io.Serializable
{
	private String from_client 	= "";
	private String to_client 	= "";
	private int 	slot		= -1;
	private boolean connected 	= false;

	public String getFromClient()
	{
		return from_client.toLowerCase();
	}

	public int getSlot()
	{
		return this.slot;
	}

	public String getToClient()
	{
		return to_client.toLowerCase();
	}

	public boolean isConnected()
	{
		return this.connected;
	}

	public boolean setFromClient(String fromClient, int slot)
	{
		if (fromClient != null && !fromClient.equals(""))
		{
			this.from_client = fromClient.toLowerCase();
			this.slot = slot;

			// determine the connection status
			if (slot >=0 ){
				setConnected(true);
			} else {
				setConnected(false);
			}

			return true;
		}
		else
		{
			Logger.log("2", "Warning !!! : from_client has a null or \"\" value.");
			return false;
		}
	}

	private void setConnected(boolean connectionStatus){
		this.connected = connectionStatus;
	}

	public boolean setToClient(String toClient)
	{
		if (toClient != null && !toClient.equals(""))
		{
			this.to_client = toClient.toLowerCase();
			return true;
		}
		else
		{
			Logger.log("2", "Warning !!! : to_client has a null or \"\" value.");
			return false;
		}
	}
}
