/*
 * Process-wide logger whose static helpers route every call through one shared instance. Each
 * overridden method sends to the delegate when one is set, and otherwise falls back to
 * BaseLogger's logcat and java.util.logging output. setDelegate can be called at any time and
 * changes the target for all later calls from every caller.
 */
package app.telemetry;

public class AppLogger extends BaseLogger {
    private static AppLogger instance = new AppLogger();
    private BaseLogger delegate;

    private AppLogger() {
        // Logcat debug output starts off for the shared instance and can be switched on later
        // through the public field.
        debugEnabled = false;
    }

    public static void logDebug(String s) {
        getInstance().debug(s);
    }

    public static void logException(Exception e) {
        getInstance().severeException(e);
    }

    public static void logError(String s) {
        getInstance().error(s);
    }

    public static AppLogger getInstance() {
        return instance;
    }

    public static void setDelegate(BaseLogger delegate) {
        getInstance().delegate = delegate;
    }

    @Override
    public void debug(String message) {
        if (delegate != null) {
            delegate.debug(message);
        } else {
            super.debug(message);
        }
    }

    @Override
    public void severeException(Exception e) {
        if (delegate != null) {
            delegate.severeException(e);
        } else {
            super.severeException(e);
        }
    }

    @Override
    public void error(String exception) {
        if (delegate != null) {
            delegate.error(exception);
        } else {
            super.error(exception);
        }
    }

}
