package unnamed;

import java.util.Hashtable;

/**
 * The account the client is logged in as, built from the server's acknowledgement of a login or
 * signup
 */
public class UserSession {

    private static Hashtable details = null;

    public UserSession(Hashtable acknowledgement) {
        details = acknowledgement;
    }

    public static boolean isValid() {
        return details != null;
    }

    public static void invalidate() {
        details = null;
    }

    /**
     * Throws TransferException when no session is valid
     */
    public static String getOwnerName() throws TransferException {
        if (details == null)
            throw new TransferException(ClientMessages.invalidSession);
        return (String) details.get("Username");
    }

    public static String getPassword() {
        return (details == null) ? null : (String) details.get("Password");
    }

    /**
     * The slot the server gave this client, -1 when it gave none
     */
    public static int getOwnerNumber() {
        Object slot = (details == null) ? null : details.get("SLOT");
        return (slot instanceof Integer) ? ((Integer) slot).intValue() : -1;
    }
}
