package unnamed;

/**
 * Creates the client's threads as daemons, so that none of them keeps the program alive
 */
public class ThreadManager {

    public static Thread createThread(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    }

    public static Thread createThread(String name, Runnable task) {
        Thread thread = createThread(task);
        thread.setName(name);
        return thread;
    }

    public static void execute(Runnable task) {
        createThread(task).start();
    }
}
