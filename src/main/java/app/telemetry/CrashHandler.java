/*
 * Uncaught-exception handler that logs a crash through AppLogger and then hands it to whichever
 * handler was the default when this one was constructed, so the usual crash behaviour still
 * follows.
 */
package app.telemetry;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        AppLogger.logError(exception.toString());
        // Only the cause's frames are logged, one error line each; an exception without a cause
        // logs just its toString.
        if (exception.getCause() != null) {
            StackTraceElement[] stackTrace = exception.getCause().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                AppLogger.logError(element.toString());
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}
