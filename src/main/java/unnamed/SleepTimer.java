package unnamed;

/**
 * Starts the sleep countdown of the client (DelayedShutdownThread), which the settings start after
 * login ("sleep.after", in milliseconds), and wakes the client again
 */
public class SleepTimer {

    public static void startSleep(long time, long duration) {
        DelayedShutdownThread.finished = false;
        new DelayedShutdownThread(time, duration).start();
    }

    /**
     * Wakes the client: the windows kept while it slept show
     */
    public static void stopSleep() {
        DelayedShutdownThread.finished = false;
        WindowManager.showPending();
    }
}
