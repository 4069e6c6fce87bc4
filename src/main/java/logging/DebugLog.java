package logging;

import android.util.Log;

/**
 * The native wrapper's log; writes only while enabled.
 */
public final class DebugLog {
    public static boolean enabled = false;

    private DebugLog() {
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
