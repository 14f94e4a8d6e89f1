package unnamed;

public class Service2 {

    private static Store delegate;

    static {
        // A single Store, created when the class initialises, serves every static method.
        delegate = new Store();
    }



    public static int getLevel() { return delegate.getLevel(); }

    public static int getScore() {
        return delegate.getScore();
    }

    public static int getMode() {
        return delegate.getMode();
    }

    public static boolean isActive() {
        return delegate.isActive();
    }

    public static boolean isReady() {
        return delegate.isReady();
    }

    public static void register(Listener l) {
        // Listeners passed while the store is inactive are ignored.
        if (delegate.isActive()) {
            delegate.register(l);
        }
    }


    protected static void reset() {
        delegate.reset();
        release();
    }



    public static boolean isRunning() { return delegate.isRunning(); }

    public static void setActive(boolean b) {
        delegate.setActive(b);
    }

    public static void release() {
        delegate.release();
    }



}
