package unnamed;

import java.awt.Dimension;
import java.util.Hashtable;

/**
 * Handles the messages of remote terminal hosts: opens the credentials window a host asks for,
 * creates the session a host grants and shows its panel in the main window, counts the data of a
 * session, and terminates sessions
 */
public class RemoteSessionManager implements RsPctsMessages {

    /**
     * The open sessions by their id
     */
    private static final Hashtable sessions = new Hashtable();

    /**
     * Handles a message from a remote terminal host (a code starting with "RSPCTS_")
     */
    public static void dispatch(Request request) {
        String code = request.getCode();
        try {
            if (RSPCTS_CREDENTIALS_REQUIRED.equals(code)) {
                new LoginFrame(request).setVisible(true);
            } else if (RSPCTS_SESSION_GRANTED.equals(code)) {
                createSession(request);
            } else if (RSPCTS_SESSION_REFUSED.equals(code)) {
                Hashtable answer = new Hashtable();
                answer.put(String.valueOf(request.getParameter(RSPCTS_ANSWER)), "");
                DialogUtil.showDialog(WindowManager.getMainFrame(), new StringBuffer("Access refused by host '").append(request.getHostName()).append("'").toString(), new Dimension(380, 120), answer, false, 0, new String[] {"Ok"}, false);
            } else if (RSPCTS_SESSION_DATA.equals(code)) {
                RemoteSession session = getSession(sessionId(request));
                if (session != null)
                    session.dataReceived(((byte[]) request.getParameter(RSPCTS_DATA)).length);
            } else {
                Logger.log("2", "Warning !!! Unhandled remote terminal message : " + code);
            }
        } catch (ServerException e) {
            ErrorHandler.onMalformedParams(e);
        } catch (SessionException e) {
            Logger.log("3", "Error !!! The remote session could not be shown : ", e);
        }
    }

    /**
     * Creates the session a host's grant names, or gives an open session of that id the granted
     * role and encryption scheme, and shows the session's panel in the main window
     */
    static RemoteSession createSession(Request grant) throws ServerException, SessionException {
        long id = sessionId(grant);
        String role = String.valueOf(grant.getParameter(RSPCTS_ROLE));
        byte scheme = ((Number) grant.getParameter(RSPCTS_ENCRYPTION)).byteValue();
        RemoteSession session = getSession(id);
        if (session != null) {
            session.setRole(role);
            session.setEncryptionScheme(scheme);
            return session;
        }
        MainWindow mainWindow = WindowManager.getMainFrame();
        if (mainWindow == null)
            throw new SessionException("No main window to show the session in");
        session = new RemoteSession(id, grant, role, scheme);
        SessionPanel panel = new SessionPanel(session, mainWindow);
        sessions.put(Long.valueOf(id), session);
        mainWindow.addPage(getPageName(id), panel);
        mainWindow.showPage(getPageName(id));
        Logger.log("1", new StringBuffer("Remote session ").append(id).append(" with host '").append(grant.getHostName()).append("' started").toString());
        return session;
    }

    static RemoteSession getSession(long id) {
        return (RemoteSession) sessions.get(Long.valueOf(id));
    }

    /**
     * The name of the main window's page that shows the session
     */
    static String getPageName(long id) {
        return "Remote session " + id;
    }

    /**
     * Terminates the session: the host is told, and the session reaches its closed state, on
     * which its panel closes
     */
    public static void removeSession(long id) {
        RemoteSession session = (RemoteSession) sessions.remove(Long.valueOf(id));
        if (session == null)
            return;
        session.setState(RemoteSession.STATE_TERMINATING);
        try {
            ServerComm.sendMessage(BracketObjectFactory.newBracketEntry(UserSession.getOwnerName(), UserSession.getOwnerNumber(), session.getHostName(), RSPCTS_SESSION_END, session.getGrant()), "Exception occurred while telling the host that the remote session ended");
        } catch (TransferException e) {
            Logger.log("3", "Error !!! The host could not be told that the remote session ended : ", e);
        }
        session.setState(RemoteSession.STATE_CLOSED);
        Logger.log("1", new StringBuffer("Remote session ").append(id).append(" terminated").toString());
    }

    private static long sessionId(Request request) throws ServerException {
        return ((Number) request.getParameter(RSPCTS_SESSION_ID)).longValue();
    }
}
