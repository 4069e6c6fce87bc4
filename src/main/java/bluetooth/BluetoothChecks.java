package bluetooth;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.device.BankingRepository;
import app.telemetry.PermissionUtils;

/**
 * What the Bluetooth reader device needs from the phone: Bluetooth LE at all, and then Bluetooth
 * on, location on and the scan permission (fine location before Android 12), the three things the
 * device-access dialog offers to fix.
 */
public final class BluetoothChecks {

    private BluetoothChecks() {
    }

    public static boolean isBleSupported(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBleReady(Activity activity) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? "android.permission.BLUETOOTH_SCAN" : Manifest.permission.ACCESS_FINE_LOCATION;
        return BankingRepository.isFirstButtonHidden(activity)
                && BankingRepository.isSecondButtonHidden(activity)
                && PermissionUtils.hasPermission(activity, permission);
    }
}
