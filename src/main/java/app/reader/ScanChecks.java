/*
 * Guard checks run before scanning, recognition, RFID and database preparation. Each returns true
 * when the caller may go ahead and otherwise reports the reason through the given callback;
 * rejectNullInput is the exception, with its result inverted. Most entry points lead into
 * checkInitialized, which tests the manager's ready state and rejects null inputs; unless the call
 * is for RFID, it also checks for a current scenario. Failures report code 4 with a
 * DocumentReaderException carrying 400 for bad input, 500 for a state problem or 2 for an
 * unsupported scenario.
 */
package app.reader;

import callbacks.CompletionCallback;
import callbacks.DocumentReaderCallback;

import scenario.ScenarioRegistry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import app.params.CompressionOptions;

import docreader.json.DimensionProvider;

public class ScanChecks {
    /**
     * The completion is checked first because the other failures are reported through it; when it
     * is null, the call is only logged.
     */
    private static boolean validateArgs(Context context, String databasePath, CompletionCallback completion) {
        if (completion == null) {
            DocumentReaderManager.getInstance().logger.debug("Completion is null, ignore");
            return false;
        } else if (context == null) {
            DocumentReaderManager.getInstance().logger.debug("Show scanner failed: Context cannot be null");
            completion.onCompleted(false, new DocumentReaderException(400, "Context cannot be null"));
            return false;
        } else if (databasePath == null) {
            DocumentReaderManager.getInstance().logger.debug("Completion is null, ignore");
            completion.onCompleted(false, new DocumentReaderException(400, "Database cannot be null"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true to reject: when callback is null, or at the first null element, which is the
     * only one reported. A null array, as from passing a bare null, checks nothing and returns
     * false.
     */
    public static boolean rejectNullInput(DocumentReaderCallback callback, Object... objects) {
        if (callback == null) {
            return true;
        }
        if (objects != null) {
            for (int i = 0, len = objects.length; i < len; i++) {
                Object o = objects[i];
                if (o == null) {
                    callback.onCompleted(4, null, new DocumentReaderException(400,
                            "The input data is incorrect"));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leads through checkReadyWith to checkReadyFull, adding null options and then isRfid false.
     */
    public static boolean checkReady(Context context, DocumentReaderCallback callback, boolean running) {
        return checkReadyWith(context, callback, running, null);
    }

    public static boolean checkReadyWith(Context context, DocumentReaderCallback callback, boolean running,
                                         CompressionOptions compOptions) {
        return checkReadyFull(context, callback, running, false, compOptions);
    }

    public static boolean checkReadyFull(Context context, DocumentReaderCallback callback, boolean running,
                                         boolean isRfid, CompressionOptions compOptions) {
        // Runs first, so a manager that isn't ready or a missing scenario is reported ahead of a
        // null context; past this point callback is non-null, because checkInitialized returns
        // false for a null callback.
        if (!checkInitialized(callback, isRfid, compOptions)) {
            return false;
        }
        if (context == null) {
            DocumentReaderManager.getInstance().logger.debug("Show scanner failed: Context cannot be null");
            callback.onCompleted(4, null, new DocumentReaderException(400, "Context cannot be null"));
            return false;
        } else if (!running) {
            return true;
        } else {
            DocumentReaderManager.getInstance().logger.debug("Is started already");
            callback.onCompleted(4, null, new DocumentReaderException(500, "Is started already"));
            return false;
        }
    }

    public static boolean checkWithInputs(DocumentReaderCallback callback, Object... objects) {
        return checkWithListener(callback, null, objects);
    }

    /**
     * With isRfid true the scenario check is skipped, and isReadyForRecognition must hold as well.
     */
    public static boolean checkRfidReady(DocumentReaderCallback completion, Object... objects) {
        if (!checkInitialized(completion, true, null, objects)) {
            return false;
        }
        if (DocumentReaderManager.getInstance().isReadyForRecognition()) {
            return true;
        }
        DocumentReaderManager.getInstance().logger.debug("RFID not init");
        completion.onCompleted(4, null, new DocumentReaderException(500,
                "This RFID capability is false"));
        return false;
    }

    public static boolean checkWithListener(DocumentReaderCallback callback, CompressionOptions compOptions,
                                            Object... objects) {
        return checkInitialized(callback, false, compOptions, objects);
    }

    /**
     * The order is: a null callback fails silently, then readiness, then each input, then the
     * scenario. For example, inputs ("a", null) report 400 once and stop.
     */
    public static boolean checkInitialized(DocumentReaderCallback callback, boolean isRfid,
                                           CompressionOptions compOptions, Object... objects) {
        if (callback == null) {
            return false;
        }
        if (!DocumentReaderManager.getInstance().isReady()) {
            DocumentReaderManager.getInstance().logger.debug("Initialization has not performed yet, or it passed with an error");
            callback.onCompleted(4, null, new DocumentReaderException(500,
                    "Initialization has not performed yet, or it passed with an error"));
            return false;
        }

        if (objects != null) {
            for (int i = 0, len = objects.length; i < len; i++) {
                Object o = objects[i];
                if (o == null) {
                    callback.onCompleted(4, null, new DocumentReaderException(400,
                            "The input data is incorrect"));
                    return false;
                }
            }
        }
        if (isRfid) {
            return true;
        }
        return checkScenarioSupported(callback);
    }

    /**
     * Fails when the manager's images list is empty or no scenario is current. This failure is
     * posted to the main looper, so unlike the other checks its callback runs after false has been
     * returned, even when the caller is on the main thread.
     */
    public static boolean checkScenarioSupported(DocumentReaderCallback callback) {
        DimensionProvider scenario = ScenarioRegistry.getCurrent();
        DocumentReaderManager.getInstance().logger.debug("performScenarioCheck, scenario is " +
                (scenario == null ? "null" : scenario.name));

        if (DocumentReaderManager.getInstance().images.isEmpty() || scenario == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() ->
                        callback.onCompleted(4, null,
                                new DocumentReaderException(2, "This scenario is not supported")));
            }
            return false;
        }
        return true;
    }

    /**
     * currentPrepareDatabaseStarted is the caller's own flag; this method reads it but never sets
     * it.
     */
    public static boolean checkPrepareDatabase(Context context, String databasePath,
                                               CompletionCallback completion, boolean currentPrepareDatabaseStarted) {
        if (!validateArgs(context, databasePath, completion)) {
            return false;
        }
        if (currentPrepareDatabaseStarted) {
            completion.onCompleted(false, new DocumentReaderException(500, "prepareDatabase already in progress"));
            DocumentReaderManager.getInstance().logger.error("prepareDatabase already in progress");
            return false;
        }

        return true;
    }
}
