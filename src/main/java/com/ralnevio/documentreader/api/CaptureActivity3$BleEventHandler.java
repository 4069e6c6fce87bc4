/*
 * Receives the torch's BLE events for CaptureActivity3 and turns them into activity state.
 * Connection events update hints, the connection indicator and the battery icon. Disconnects, link
 * loss, errors and an unsuccessful search reset the torch state. The flashing callbacks set the
 * frameState and torch flags that the frame handler reads during the flash sequence. Work that
 * touches the overlay is posted through the activity's main handler, and each posted runnable
 * checks isActive first.
 */
package com.ralnevio.documentreader.api;

import license.LicenseCallback;
import app.telemetry.CameraUtils;

import android.bluetooth.BluetoothDevice;

class CaptureActivity3$BleEventHandler extends LicenseCallback {
    final CaptureActivity3 captureActivity;

    CaptureActivity3$BleEventHandler(CaptureActivity3 activity) {
        super();
        this.captureActivity = activity;
    }

    @Override
    public void onBatteryValueReceived(final int batteryLevel) {
        DocumentReaderManager.getInstance().logger.debug("onCharacteristicNotified battery level: " + batteryLevel);
        // A level of -1 is dropped, so the icon keeps its last image.
        if (batteryLevel != -1) {
            this.captureActivity.mainHandler.post(new Runnable() {
                public void run() {
                    // Checked inside the runnable because the activity may have become inactive
                    // before the runnable runs.
                    if (captureActivity.isActive) {
                        captureActivity.setBatteryIcon(batteryLevel, captureActivity.overlayFragment.getStatusImage());
                    }

                }
            });
        }

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        DocumentReaderManager.getInstance().logger.debug("BLE has connected");
        this.captureActivity.postHint(DocumentReaderManager.getInstance().getLocalizedString(this.captureActivity, null, StringIds2.hintPlaceDocument));
        this.captureActivity.mainHandler.post(new Runnable() {
            public void run() {
                if (captureActivity.dialogFragment != null && captureActivity.dialogFragment.isVisible()) {
                    captureActivity.dialogFragment.dismiss();
                }

                if (captureActivity.isActive) {
                    captureActivity.overlayFragment.setIndicatorState(true);
                }

                // Right after connecting, the current battery value is read and fed through the
                // same callback as notifications, so the icon appears without waiting for one;
                // this is skipped on internal devices.
                if (captureActivity.bleWrapper != null && !CameraUtils.isInternalDevice()) {
                    captureActivity.bleListener.onBatteryValueReceived(captureActivity.bleWrapper.getBatteryValue());
                }

            }
        });
        this.captureActivity.postHint(DocumentReaderManager.getInstance().getLocalizedString(this.captureActivity, null, StringIds2.hintPlaceDocument));
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        DocumentReaderManager.getInstance().logger.debug("onDeviceConnecting");
        this.captureActivity.postHint("Connecting to torch...");
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        DocumentReaderManager.getInstance().logger.debug("BLE has disconnected");
        // Torch state and pending flash flags are reset at once, focus locked for a flash is
        // unlocked, and only the indicator update waits for the main thread.
        this.captureActivity.resetBleState();
        this.captureActivity.frameState.clearPending();
        if (this.captureActivity.torchActive) {
            this.captureActivity.cameraFragment.autoFocus(false, false);
        }

        this.captureActivity.mainHandler.post(new CaptureActivity3$BleEventHandler$DisconnectRunnable(this));
    }

    @Override
    public void onDeviceReady() {
        DocumentReaderManager.getInstance().logger.debug("BLE is ready");
    }

    @Override
    public void onDeviceSearching() {
        DocumentReaderManager.getInstance().logger.debug("onDeviceSearching");
        this.captureActivity.postHint("Searching a torch...");
    }

    @Override
    public void onDeviceStopSearching() {
        DocumentReaderManager.getInstance().logger.debug("onDeviceStopSearching");
        // The hint and torch state are reset only when the search ended without a connection.
        if (!this.captureActivity.bleWrapper.isConnected()) {
            this.captureActivity.postHint(DocumentReaderManager.getInstance().getLocalizedString(this.captureActivity, null, StringIds2.hintPlaceDocument));
            this.captureActivity.resetBleState();
        }

    }

    @Override
    public void onError(BluetoothDevice device, String message, int code) {
        this.captureActivity.resetBleState();
        DocumentReaderManager.getInstance().logger.debug("onError: " + message);
    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        DocumentReaderManager.getInstance().logger.debug("Connection loss");
        // A lost link takes exactly the disconnect path.
        this.onDeviceDisconnected(device);
    }

    @Override
    public void onStartFlashing() {
        this.captureActivity.frameState.clearPending();
    }

    @Override
    public void onStartFlashingWithDelay() {
        this.captureActivity.frameState.frontPending = true;
    }

    @Override
    public void onStopBeforeFinishFlashing() {
        // Focus is locked again and torchActive is set, so a later disconnect knows it must unlock
        // focus.
        this.captureActivity.cameraFragment.autoFocus(true, false);
        this.captureActivity.torchActive = true;
        this.captureActivity.frameState.backPending = true;
    }

    @Override
    public void onStopFlashingWithDelay() {
        DocumentReaderManager.getInstance().logger.debug("Device has stopped flashing");
        // Clearing torchFlashing lets startFlashing accept the next flash request.
        this.captureActivity.frameState.nfcPending = true;
        this.captureActivity.torchFlashing = false;
    }
}
