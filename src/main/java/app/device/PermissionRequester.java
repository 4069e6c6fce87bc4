package app.device;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for one runtime permission; the reader activity hears the answer under request code 198.
 */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 198;

    private PermissionRequester() {
    }

    public static void requestPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
