package bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * A refused Bluetooth permission: once the system no longer asks for it, only the app's settings
 * page can grant it, so that page opens.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void onPermissionDenied(Activity activity, String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
