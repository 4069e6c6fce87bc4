// Stand-in for the reader maker's Bluetooth reader-device library (the optional device the
// document reader can drive over BLE), which the registry does not serve. No such device exists
// here, so this wrapper is never connected: it has no model, revision or hardware id, and reading
// the licence from it reports failure to each registered callback.
package com.ralnevio.documentreader.api.ble;

import license.LicenseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth reader device as the document reader sees it.
 */
public class BLEWrapper {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_SEARCHING = 1;

    private final List<LicenseCallback> callbacks = new ArrayList<>();
    private int connectionState = STATE_DISCONNECTED;

    /**
     * Searching or disconnected: no device is ever found.
     */
    public int getConnectionState() {
        return connectionState;
    }

    void startSearching() {
        connectionState = STATE_SEARCHING;
    }

    public boolean isConnected() {
        return false;
    }

    public String getModelNumber() {
        return null;
    }

    public String getHardwareRevision() {
        return null;
    }

    public Long getHardwareId() {
        return null;
    }

    public void addCallback(LicenseCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(LicenseCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Without a connected device there is no licence to read.
     */
    public void readLicense() {
        for (LicenseCallback callback : new ArrayList<>(callbacks)) {
            callback.onGotLicense(false, "Bluetooth reader is not connected", null);
        }
    }

    /**
     * The reader's card polling, power and MTU: nothing to drive without a connected device.
     */
    public void startPolling() {
    }

    public void stopPolling() {
    }

    public void powerOn() {
    }

    public void powerOff() {
    }

    public boolean isMtuValueMax() {
        return false;
    }

    public void requestMaxMtu() {
    }

    public void readBatteryLevel() {
    }

    public int getBatteryValue() {
        return 0;
    }

    /**
     * The torch's lights (white, UV, infrared): without a connected device nothing flashes and no
     * command is being written.
     */
    public boolean isFlashing() {
        return false;
    }

    public boolean isCommandWriting() {
        return false;
    }

    public void requestFlashing() {
    }

    public void requestFlashingFullIR() {
    }

    public void requestFlashingLeftIR() {
    }

    public void requestFlashingRightIR() {
    }

    public void requestTurnOffAll() {
    }
}
