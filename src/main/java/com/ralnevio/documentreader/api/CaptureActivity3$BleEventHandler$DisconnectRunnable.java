/*
 * Posted to the main handler when the torch disconnects, it turns the overlay's connection
 * indicator off, but only while the capture activity is still active.
 */
package com.ralnevio.documentreader.api;

class CaptureActivity3$BleEventHandler$DisconnectRunnable implements Runnable {
    final CaptureActivity3$BleEventHandler bleHandler;

    CaptureActivity3$BleEventHandler$DisconnectRunnable(CaptureActivity3$BleEventHandler handler) {
        super();
        this.bleHandler = handler;
    }

    @Override
    public void run() {
        if (bleHandler.captureActivity.isActive) {
            bleHandler.captureActivity.overlayFragment.setIndicatorState(false);
        }

    }
}
