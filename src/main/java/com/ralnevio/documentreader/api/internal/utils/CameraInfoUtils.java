/*
 * Counts the device's cameras through whichever camera API version the caller asks for.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class CameraInfoUtils {

    @SuppressLint("Deprecation")
    public static int getCameraCount(Context context, int requestedApiVersion) {
        // Version 2 asks the Camera2 manager for its camera id list; any other value falls back to
        // the deprecated Camera1 count.
        if (requestedApiVersion == 2) {
            CameraManager manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                return manager.getCameraIdList().length;
            } catch (CameraAccessException ignored) {}
            // A CameraAccessException while listing ids yields a count of zero rather than an
            // error.
            return 0;
        } else {
            return Camera.getNumberOfCameras();
        }
    }
}
