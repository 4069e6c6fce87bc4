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
     * Index 2 skips this helper and the public logging method, naming that method's caller; adding
     * another wrapper layer shifts it.
     */
    private String formatWithMethod(String message) {
        return "{" + new Exception().getStackTrace()[2].getMethodName() + "} " + message;
    }

    /**
     * Same fixed depth as formatWithMethod; both must be called directly from the public methods.
     */
    private String callerClassTag() {
        return "[" + new Exception().getStackTrace()[2].getClassName() + "]";
    }

    /**
     * Without a Logger set, only the Android log output (when enabled) appears.
     */
    private void logRecord(Level level, String caller, String message, Exception e) {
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
        // The record is always written at INFO, whatever debugEnabled is.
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
        // Errors always reach the Android log, unlike debug output.
        Log.d(callerClassTag(), formatWithMethod(message));
        logSevere(callerClassTag(), formatWithMethod(message));
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

}
