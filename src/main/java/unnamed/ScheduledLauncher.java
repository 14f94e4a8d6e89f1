/*
 * The constructor starts its own thread at once. Each pass sleeps, then calls reconnect only when
 * not paused, still running, the router is not reading and fewer than RETRY_LIMIT tries have been
 * counted. Once the limit is hit the loop keeps sleeping but makes no further tries until
 * resetCounter is called.
 */
package unnamed;

/**
 * Keeps an active session connected: when the server link drops it connects and logs in again,
 * up to ConnectionConstants.RETRY_LIMIT tries in a row, unless it is paused
 */
public class ScheduledLauncher implements Runnable, ConnectionConstants {

    private SessionSettings settings;
    private int counter = 0;
    private volatile boolean paused = false;
    private volatile boolean running = true;

    ScheduledLauncher(SessionSettings settings) {
        this.settings = settings;
        ThreadManager.createThread("ScheduledLauncher", this).start();
    }

    public void run() {
        while (running) {
            try {
                // The interval is reread on every pass, so setSettings takes effect from the next
                // sleep; 5000 ms is the default.
                Thread.sleep(settings.getInt("reconnect.interval", 5000));
            } catch (InterruptedException e) {
                break;
            }
            if (!paused && running && !MessageRouter.isReading() && counter < RETRY_LIMIT)
                reconnect();
        }
    }

    private void reconnect() {
        // Counted before the attempt, so a refused login or an exception also counts toward
        // RETRY_LIMIT.
        counter++;
        Logger.log("1", new StringBuffer("Reconnecting to the server, try ").append(counter).toString());
        try {
            ServerComm.init();
            Object response = LoginDialog.requestLogin(UserSession.getOwnerName(), UserSession.getPassword());
            if (response instanceof Acknowledgement && LoginDialog.LOGIN_SUCCESS.equals(((Acknowledgement) response).getCode())) {
                // Only a successful login clears the count of consecutive tries.
                counter = 0;
                MessageRouter.start();
                Logger.log("1", "Reconnected to the server");
            } else {
                ServerComm.init();
            }
        } catch (Exception e) {
            Logger.log("3", "Error !!! Reconnect failed : ", e);
        }
    }

    public void setSettings(SessionSettings settings) {
        this.settings = settings;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void resetCounter() {
        counter = 0;
    }

    public void incrementCounter() {
        counter++;
    }
}
