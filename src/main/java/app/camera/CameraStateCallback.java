/*
 * Relays CameraDevice lifecycle events into the fragment's fields. On open it stores the device,
 * builds the preview session on the camera thread and posts view fitting and the started
 * notification to the main thread. On disconnect or error it closes the device and clears the
 * capture and zoom flags.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;
import app.telemetry.AppLogger;

class CameraStateCallback extends CameraDevice.StateCallback {

    final Camera2Fragment fragment;

    CameraStateCallback(Camera2Fragment camera) {
        this.fragment = camera;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        // Must be stored before createCameraPreviewSession, which returns early while cameraDevice
        // is null.
        fragment.cameraDevice = camera;
        // Start the preview session if the TextureView has been set up already.
        fragment.createCameraPreviewSession();
        AppLogger.logDebug("Camera opened successfully");
        fragment.zoomEnabled = true;
        // View sizing and listener notification need the main thread, since this callback runs on
        // the camera thread.
        fragment.mainHandler.post(() -> {
            fragment.fitPreviewToView(fragment.previewView, fragment.viewWidth, fragment.viewHeight,
                    fragment.previewSize.getWidth(), fragment.previewSize.getHeight());
            CameraListener cameraListener = fragment.cameraListener;
            if (cameraListener != null) {
                cameraListener.onCameraStarted(true);
            }
        });
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        AppLogger.logDebug("Camera disconnected");
        camera.close();
        fragment.capturing = false;
        fragment.zoomEnabled = false;
        // Clearing the device lets a later openCamera open it again, since that method returns
        // early while a device is held.
        fragment.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        AppLogger.logDebug("Camera error: " + error);
        camera.close();
        fragment.capturing = false;
        fragment.zoomEnabled = false;
        // Same cleanup as on disconnect, so a failed device can be reopened.
        fragment.cameraDevice = null;
    }
}
