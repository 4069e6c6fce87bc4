/*
 * Runtime-permission checks that wrap ContextCompat and ActivityCompat; a null context counts as
 * not granted.
 */
package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
	public static boolean hasPermission(Context context, String permission) {
		if (context == null) {
			return false;
		} else {
			return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static boolean isPermissionDenied(Activity activity, String permission) {
		// Returns true only when no rationale is due and the permission is currently not granted;
		// while a rationale is due, it returns false.
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
			return false;
		} else {
			return ContextCompat.checkSelfPermission(activity, permission) == -1;
		}
	}
}
