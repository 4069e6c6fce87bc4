package app.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

/**
 * The two setting buttons of the reader's device-access dialog: the first turns Bluetooth on, the
 * second location services. Each button is hidden once its setting is on.
 */
public final class BankingRepository {

    private BankingRepository() {
    }

    public static boolean isFirstButtonHidden(Activity activity) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isSecondButtonHidden(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    // A click after the dialog has left its activity passes null, and then nothing opens.
    public static void onFirstButtonClick(Activity activity) {
        if (activity != null) activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public static void onSecondButtonClick(Activity activity) {
        if (activity != null) activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
