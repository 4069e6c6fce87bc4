/*
 * Writes messages to Android logcat and, once a java.util.logging Logger has been set, to that
 * Logger too. Each public method tags its output with the class and method of the first stack
 * frame outside the two logger classes. It then passes a "[class]: {method} message" string to
 * logRecord. debugEnabled gates only the logcat copy of debug and exception records; error always
 * reaches logcat.
 */
package app.telemetry;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseLogger {
    private Logger logger;
    public boolean debugEnabled = false;
    public boolean traceEnabled = false;

    private void logInfo(String caller, String message) {
        logRecord(Level.INFO, caller, message, null);
    }

    private void logInfoWithException(String caller, String message, Exception e) {
        logRecord(Level.INFO, caller, message, e);
    }

    private void logSevere(String caller, String message) {
        logRecord(Level.SEVERE, caller, message, null);
    }

    private void logSevereWithException(String caller, String message, Exception e) {
        logRecord(Level.SEVERE, caller, message, e);
    }

    /**
     * Names the method that called the logger: the first frame outside BaseLogger and AppLogger,
     * however many of their layers the call went through.
     */
    private String formatWithMethod(String message) {
        return "{" + callerFrame().getMethodName() + "} " + message;
    }

    /**
     * The class of the same frame as formatWithMethod.
     */
    private String callerClassTag() {
        return "[" + callerFrame().getClassName() + "]";
    }

    private static StackTraceElement callerFrame() {
        // A fresh exception captures the current stack innermost first, so the logger's own frames
        // come first and are skipped.
        StackTraceElement[] trace = new Exception().getStackTrace();
        for (StackTraceElement frame : trace) {
            String name = frame.getClassName();
            if (!name.equals(BaseLogger.class.getName()) && !name.equals(AppLogger.class.getName())) {
                return frame;
            }
        }
        // Reached only when every frame belongs to the logger classes; the outermost frame is
        // returned instead of failing.
        return trace[trace.length - 1];
    }

    private void logRecord(Level level, String caller, String message, Exception e) {
        // Without setLogger, records go nowhere beyond logcat. For example, caller
        // "[com.example.Main]" and message "{onCreate} hi" become "[com.example.Main]: {onCreate}
        // hi".
        if (logger != null) {
            String msg = caller + ": " + message;
            if (e != null) {
                logger.log(level, msg, e);
            } else {
                logger.log(level, msg);
            }
        }
    }

    public void debugException(Exception e) {
        if (debugEnabled) {
            Log.d(callerClassTag(), formatWithMethod(""), e);
        }
        logInfoWithException(callerClassTag(), formatWithMethod(""), e);
    }

    public void debug(String message) {
        if (debugEnabled) {
            Log.d(callerClassTag(), formatWithMethod(message));
        }
        logInfo(callerClassTag(), formatWithMethod(message));
    }

    public void severeException(Exception e) {
        if (debugEnabled) {
            Log.d(callerClassTag(), formatWithMethod(""), e);
        }
        logSevereWithException(callerClassTag(), formatWithMethod(""), e);
    }

    public void error(String message) {
        // Unlike the other methods, errors go to logcat whatever debugEnabled says.
        Log.d(callerClassTag(), formatWithMethod(message));
        logSevere(callerClassTag(), formatWithMethod(message));
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

}
