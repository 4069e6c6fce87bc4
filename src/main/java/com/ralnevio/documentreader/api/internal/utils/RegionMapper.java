/*
 * Builds CameraSettings for a captured frame from the camera's reported values, rotation and light
 * level, and maps a selection rectangle into those settings. The rectangle's axes are swapped
 * during scaling, so its vertical edges become the frame's left and right.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Rect;

import app.camera.CameraFragment;
import app.json.CameraSettings;
import app.controller.CameraController;
import orientation.OrientationUtils;
import app.telemetry.CameraUtils;

public class RegionMapper {


    public static CameraSettings buildRegionFromCapture(final CameraFragment camera, final int width, final int height, int priority,
                                                        int rotation, int light) {
        final CameraSettings cameraSettings = new CameraSettings(width, height, priority);
        Integer iso = camera.getFlashMode2();
        Float exposureTime = camera.getExposureLevel();
        Float frameDuration = camera.getMaxZoom();
        // A null reading from the camera is stored as -1.
        cameraSettings.sensorSensitivity = iso != null ? iso : -1;
        cameraSettings.frameDuration = exposureTime != null ? exposureTime : -1;
        cameraSettings.exposureTime = frameDuration != null ? frameDuration : -1;
        cameraSettings.brightnessValue = CameraUtils.calculateBrightness(frameDuration, iso, camera.getMinZoom());
        if (camera.getCameraFacing() == CameraController.FRONT) {
            // Java's % keeps the sign, so this ranges from -359 to 359; e.g. an angle of 90 and a
            // sensor value of 270 give -180.
            cameraSettings.rotation = (OrientationUtils.getRotationAngle(rotation) - camera.getSensorOrientation()) % 360;
        } else {
            // This value is not reduced modulo 360: a sensor value of 90 and an angle of 270 give
            // -360.
            cameraSettings.rotation = -camera.getSensorOrientation() - OrientationUtils.getRotationAngle(rotation);
        }
        cameraSettings.light = light;

        if(CameraUtils.isRotationCorrectionNeeded()) {
            // Only -270, 270 and -180 are rewritten; every other angle passes through unchanged.
            if (cameraSettings.rotation == -270) {
                cameraSettings.rotation = 90;
            } else if (cameraSettings.rotation == 270) {
                cameraSettings.rotation = -90;
            } else if (cameraSettings.rotation == -180) {
                cameraSettings.rotation = 0;
            }
        }

        return cameraSettings;
    }

    /**
     * Scales the region and clamps it to the image boundaries
     *
     * @param cameraSettings - camera settings that receive the region
     * @param imageHeight    - displayed image height
     * @param imageWidth     - displayed image width
     * @param originHeight   - original photo height
     * @param originWidth    - original photo width
     */
    public static void clampScaledRect(CameraSettings cameraSettings, Rect rect, int imageHeight, int imageWidth, int originHeight, int originWidth) {
        // Width is scaled by originHeight and height by originWidth, to match the swapped axes
        // below.
        float scaleX = (float) imageWidth / (float) originHeight;
        float scaleY = (float) imageHeight / (float) originWidth;



        // Example: with both scales at 0.5, a rect with left 100, top 200, right 300 and bottom
        // 400 gives frameLeft 100, frameRight 200, frameTop 50 and frameBottom 150.
        cameraSettings.frameLeft = (int) (rect.top * scaleY);
        cameraSettings.frameRight = (int) (rect.bottom * scaleY);
        cameraSettings.frameTop = (int) (rect.left * scaleX);
        cameraSettings.frameBottom = (int) (rect.right * scaleX);


        // Each edge is clamped on one side only: left and top at 0, right at the settings' width
        // and bottom at their height.
        if (cameraSettings.frameLeft < 0)
            cameraSettings.frameLeft = 0;
        if (cameraSettings.frameRight > cameraSettings.width)
            cameraSettings.frameRight = cameraSettings.width;
        if (cameraSettings.frameTop < 0)
            cameraSettings.frameTop = 0;
        if (cameraSettings.frameBottom > cameraSettings.height)
            cameraSettings.frameBottom = cameraSettings.height;
    }
}
