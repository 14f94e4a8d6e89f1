/*
 * Static methods that forward each query and command to one shared WebServer, so callers need no
 * reference of their own. register is the only call gated on isActive, and reset chains reset then
 * release.
 */
package unnamed;

public class WebServerControl {

    private static WebServer delegate;

    static {
        // A single WebServer, created when the class initialises, serves every static method.
        delegate = new WebServer();
    }



    public static int getWorkerCount() { return delegate.getWorkerCount(); }

    public static int getAcceptedCount() {
        return delegate.getAcceptedCount();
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


    /**
     * The delegate is reset first and then released through the same public release call, so a
     * reset always ends with what release does.
     */
    protected static void reset() {
        delegate.reset();
        release();
    }



    public static boolean isRunning() { return delegate.isRunning(); }

    public static void setActive(boolean active) {
        delegate.setActive(active);
    }

    public static void release() {
        delegate.release();
    }



}
