/*
 * Base activity for screens that talk to a Bluetooth LE reader through a bound RegulaBleService.
 * onResume starts and binds the service. Once the binding connects, the activity registers a
 * subclass callback on the service's BLEWrapper, starts a search if no device is connected, and
 * reports an existing connection at once. onPause, onDestroy and the back button unbind and drop
 * the wrapper, so each resume binds afresh. When Bluetooth is not ready, a
 * DeviceAccessDialogFragment is shown, deferred while the activity is paused, and dismissed once
 * an enable or permission result finds Bluetooth ready.
 */
package com.ralnevio.documentreader.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;

import license.LicenseCallback;

import bluetooth.BluetoothChecks;
import bluetooth.PermissionHelper;

import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.ble.RegulaBleService;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

abstract class DocumentReaderActivity extends BaseReaderActivity implements DialogInterface.OnDismissListener {
    /**
     * Created on the first scheduleDialog call and then reused, so later requests show the same
     * fragment instance.
     */
    protected DeviceAccessDialogFragment dialogFragment;
    /**
     * Posting to the main looper means the dialog is shown from the UI thread whatever thread
     * calls scheduleDialog.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only between onServiceConnected and releaseBleDevice; isSearching and
     * notifyDeviceConnected dereference it without a check, so they need a connected binding.
     */
    protected BLEWrapper bleWrapper;

    /**
     * Read in onResume; when it returns false the service is neither started nor bound.
     */
    protected abstract boolean shouldConnectBle();

    private final String batteryKey = "isBatteryValueRequested";

    protected boolean isServiceBound = false;
    protected boolean isResumed = false;
    /**
     * Set when a dialog is requested while paused; onResume clears it and replays scheduleDialog.
     */
    protected boolean pendingDialog = false;
    protected boolean batteryValueRequested = false;

    /**
     * Called afresh wherever a callback is needed: when registering, when removing and when
     * reporting a connection.
     */
    protected abstract LicenseCallback createBleCallback();

    /**
     * Runs after an enable or permission result. It refreshes the dialog's buttons, then closes
     * the dialog if Bluetooth is now ready; if not, ensureBluetoothReady schedules it again, which
     * does nothing while it is still added.
     */
    private void refreshDialogFragment() {
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.updateButtonVisibility();
        }
        if (ensureBluetoothReady()) {
            if (dialogFragment != null && dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * A second call, as onPause followed by onDestroy, only logs: the cleared bound flag skips
     * unbindService and the null wrapper skips callback removal.
     */
    protected void releaseBleDevice() {
        DocumentReaderManager.getInstance().logger.debug("completeUsingBleDevice");
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }

        if (bleWrapper != null) {
            bleWrapper.removeCallback(createBleCallback());
        }
        bleWrapper = null;
    }

    /**
     * Returns true only when BLE is both supported and ready. Unsupported hardware finishes with
     * error code 4 carrying exception 601; supported but not ready shows the access dialog.
     */
    protected boolean ensureBluetoothReady() {
        if (!BluetoothChecks.isBleSupported(this)) {
            DocumentReaderManager.getInstance().finishWithError(this, 4, new DocumentReaderException(601));
            return false;
        }
        if (!BluetoothChecks.isBleReady(this)) {
            scheduleDialog();
            return false;
        }
        return true;
    }

    protected boolean isSearching() {
        return bleWrapper.getConnectionState() == BLEWrapper.STATE_SEARCHING;
    }

    protected void notifyDeviceConnected() {
        LicenseCallback bleCallback = createBleCallback();
        if (bleWrapper.isConnected()) {
            bleCallback.onDeviceConnected(null);
        }
    }

    /**
     * Showing is attempted only while resumed; otherwise the request is parked in pendingDialog.
     */
    protected void scheduleDialog() {
        if (!isResumed) {
            pendingDialog = true;
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked because onPause may run between posting and running this task.
                if (!isResumed) {
                    pendingDialog = true;
                    return;
                }
                if (dialogFragment == null) {
                    dialogFragment = new DeviceAccessDialogFragment();
                }
                // Prevents a second show of a fragment that is already attached.
                if (!dialogFragment.isAdded() && !dialogFragment.isVisible()) {
                    dialogFragment.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

    protected final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            isServiceBound = true;

            // The cast to LocalBinder works only for a service running in this process.
            RegulaBleService.LocalBinder binder = (RegulaBleService.LocalBinder) service;
            RegulaBleService regulaBleService = binder.getService();

            LicenseCallback bleCallback = createBleCallback();
            bleWrapper = regulaBleService.getBleWrapper();
            bleWrapper.addCallback(bleCallback);

            // Search only when nothing is connected; an already connected device is reported at
            // once by notifyDeviceConnected, with a null argument.
            if (!bleWrapper.isConnected()) {
                regulaBleService.startSearching();
            }
            notifyDeviceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The flag is cleared first, so releaseBleDevice skips unbindService and only drops
            // the wrapper.
            isServiceBound = false;
            releaseBleDevice();
        }
    };

    /**
     * Maps a battery percentage to one of five icons: 80 and up, 61–79, 41–60, 21–40, and below
     * 21, negatives included. For example, 70 fails the 80 test and passes 61, giving visaIcon. A
     * null view is ignored.
     */
    protected void setBatteryIcon(int batteryState, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (batteryState >= 80) {
            imageView.setImageResource(IconIds.residencePermitIcon);
        } else if (batteryState >= 61) {
            imageView.setImageResource(IconIds.visaIcon);
        } else if (batteryState >= 41) {
            imageView.setImageResource(IconIds.drivingLicenceIcon);
        } else if (batteryState >= 21) {
            imageView.setImageResource(IconIds.idCardIcon);
        } else {
            imageView.setImageResource(IconIds.passportIcon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 197 or 196 re-evaluates the dialog.
        if ((requestCode == 197 ||
                requestCode == 196) && resultCode == RESULT_OK) {
            refreshDialogFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // The device is released and error code 3 is reported before the superclass handles the
        // back press.
        releaseBleDevice();
        DocumentReaderManager.getInstance().notifyError(3, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated activity restores the flag; a fresh start keeps false.
        if (savedInstanceState != null) {
            batteryValueRequested = savedInstanceState.getBoolean(batteryKey);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseBleDevice();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideSystemUi();
    }

    @Override
    protected void onPause() {
        // Unbinding on every pause pairs with the bind in onResume, so the binding lasts only
        // while the activity is resumed.
        super.onPause();
        releaseBleDevice();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 198: {
                // An empty grantResults array counts as a denial; only the first permission is
                // examined.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshDialogFragment();
                } else {
                    PermissionHelper.onPermissionDenied(this, permissions[0]);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (pendingDialog) {
            pendingDialog = false;
            scheduleDialog();
        }

        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.updateButtonVisibility();
        }

        if (shouldConnectBle()) {
            Intent intent = new Intent(this, RegulaBleService.class);
            // startService keeps the service running beyond this binding, which onPause removes.
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores true, whatever batteryValueRequested holds, so a recreated activity starts
        // with the flag set.
        outState.putBoolean(batteryKey, true);
    }

    /**
     * After the reader device is lost: its battery level is asked again on the next connection.
     */
    protected void resetBleState() {
        batteryValueRequested = false;
    }
}
