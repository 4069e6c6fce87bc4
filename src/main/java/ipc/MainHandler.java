/*
 * Handler subclass that only forwards its constructors; the no-argument one binds to the calling
 * thread's looper, the others to the looper they are given.
 */
package ipc;

public class MainHandler extends android.os.Handler {

    private final android.os.Looper mainLooper = android.os.Looper.getMainLooper();

    public MainHandler() {
        super();
    }

    public MainHandler(android.os.Looper looper) {
        super(looper);
    }

    public MainHandler(android.os.Looper mainLooper, Callback callback) {
        super(mainLooper, callback);
    }
}
