/*
 * Builds ZXing decode hints from an Intent's extras, using each DecodeHintType name as the extra
 * key. Returns null when there are no extras; otherwise returns an EnumMap that may be empty.
 */
package app.device;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class IntentHintsParser {
    private static final String TAG = "g";
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private IntentHintsParser() {
    }

    public static Map parseHints(Intent intent) {
        BaseBundle bundleExtra = intent.getExtras();
        if (bundleExtra == null || bundleExtra.isEmpty()) {
            return null;
        }
        Map hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType hintType : DecodeHintType.values()) {
            // These three types are never taken from extras, even when a matching key is present.
            if (hintType != DecodeHintType.CHARACTER_SET &&
                    hintType != DecodeHintType.NEED_RESULT_POINT_CALLBACK &&
                    hintType != DecodeHintType.POSSIBLE_FORMATS) {
                String key = hintType.name();
                if (bundleExtra.containsKey(key)) {
                    // Hints typed Void, such as TRY_HARDER, are turned on by the key alone; the
                    // extra's value, even false, is never read.
                    if (hintType.getValueType().equals(Void.class)) {
                        hints.put(hintType, Boolean.TRUE);
                    } else {
                        Object value = bundleExtra.get(key);
                        // A value of the wrong type, such as a String for a hint typed int[], is
                        // logged and dropped, and parsing goes on.
                        if (hintType.getValueType().isInstance(value)) {
                            hints.put(hintType, value);
                        } else {
                            Log.w(TAG, "Ignoring hint " + hintType + " because it is not assignable from " + value);
                        }
                    }
                }
            }
        }
        Log.i(TAG, "Hints from the Intent: " + hints);
        return hints;
    }
}
