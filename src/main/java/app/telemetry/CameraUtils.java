package app.telemetry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.MeteringRectangle;

import app.camera.CameraFragment;
import app.controller.CameraController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Camera helpers of the document reader: which camera faces where, focus and metering areas, the
 * scene brightness, and whether the device is one of the reader maker's own devices (a dual,
 * infrared, special or legacy-camera device). The phones this app runs on are none of those, so
 * the device checks are false.
 */
public final class CameraUtils {
    /**
     * Half the side of a tap focus area, in the camera's -1000..1000 area space.
     */
    private static final int FOCUS_AREA_HALF = 100;

    private CameraUtils() {
    }

    public static boolean isDualCamera() {
        return false;
    }

    public static boolean isInfraredCamera() {
        return false;
    }

    public static boolean isSpecialCamera() {
        return false;
    }

    public static boolean isSupportedDevice() {
        return false;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    /**
     * Whether this is the reader maker's "Chameleon" capture device, which has its own white, UV and
     * infrared lights.
     */
    public static boolean isChameleonDevice() {
        return false;
    }

    /**
     * Whether this is one of the reader maker's own devices with a built-in torch, so that no
     * external Bluetooth torch reports its battery.
     */
    public static boolean isInternalDevice() {
        return false;
    }

    /**
     * Whether the reader maker's device has its primary (white-light) capture camera.
     */
    public static boolean isPrimaryCameraAvailable() {
        return false;
    }

    /**
     * Whether the reader maker's device has its secondary (infrared or ultraviolet) capture camera.
     */
    public static boolean isSecondaryCameraAvailable() {
        return false;
    }

    /**
     * Only the reader maker's own devices report their frames with a rotation that needs mapping.
     */
    public static boolean isRotationCorrectionNeeded() {
        return false;
    }

    /**
     * The facing of a Camera1 camera by its index.
     */
    public static CameraController createController(int cameraIndex) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraController.FRONT : CameraController.BACK;
    }

    /**
     * The facing of a Camera2 camera by its id; BACK when it cannot be read.
     */
    public static CameraController createController(CameraManager manager, int cameraId) {
        if (manager != null) {
            try {
                Integer facing = manager.getCameraCharacteristics(String.valueOf(cameraId)).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return CameraController.FRONT;
                }
            } catch (CameraAccessException | IllegalArgumentException e) {
                AppLogger.logException(e);
            }
        }
        return CameraController.BACK;
    }

    /**
     * One focus area around a tap on the preview, in the camera's -1000..1000 area space: the tap is
     * turned by the camera rotation, mirrored for a front camera and clamped to the space.
     */
    public static List computeFocusAreas(float x, float y, int parentHeight, int parentWidth, boolean frontCamera,
                                         boolean camera2, int cameraRotation, int sensorOrientation) {
        Matrix toView = new Matrix();
        toView.setScale(frontCamera ? -1 : 1, 1);
        toView.postRotate(camera2 ? sensorOrientation : cameraRotation);
        toView.postScale(parentWidth / 2000f, parentHeight / 2000f);
        toView.postTranslate(parentWidth / 2f, parentHeight / 2f);
        Matrix toCamera = new Matrix();
        toView.invert(toCamera);
        float[] point = {x, y};
        toCamera.mapPoints(point);
        int cx = clamp((int) point[0], -1000 + FOCUS_AREA_HALF, 1000 - FOCUS_AREA_HALF);
        int cy = clamp((int) point[1], -1000 + FOCUS_AREA_HALF, 1000 - FOCUS_AREA_HALF);
        List areas = new ArrayList();
        areas.add(new CameraFragment.FocusArea(new Rect(cx - FOCUS_AREA_HALF, cy - FOCUS_AREA_HALF, cx + FOCUS_AREA_HALF, cy + FOCUS_AREA_HALF), 1000));
        return areas;
    }

    /**
     * A focus area of the -1000..1000 space as a Camera2 metering rectangle inside the crop region.
     */
    public static MeteringRectangle buildMeteringRectangle(Rect cropRegion, CameraFragment.FocusArea focusArea) {
        RectF area = new RectF(focusArea.area);
        int left = cropRegion.left + (int) ((area.left + 1000) / 2000f * cropRegion.width());
        int top = cropRegion.top + (int) ((area.top + 1000) / 2000f * cropRegion.height());
        int right = cropRegion.left + (int) ((area.right + 1000) / 2000f * cropRegion.width());
        int bottom = cropRegion.top + (int) ((area.bottom + 1000) / 2000f * cropRegion.height());
        return new MeteringRectangle(new Rect(left, top, right, bottom), focusArea.weight);
    }

    /**
     * The scene brightness value (APEX Bv = Av + Tv - Sv) from the exposure time in seconds, the
     * ISO sensitivity and the aperture; null when one of them is unknown.
     */
    public static Float calculateBrightness(Float exposureTime, Integer iso, Float aperture) {
        if (exposureTime == null || iso == null || aperture == null || exposureTime <= 0 || iso <= 0 || aperture <= 0) {
            return null;
        }
        double av = 2 * log2(aperture);
        double tv = -log2(exposureTime);
        double sv = log2(iso / 3.125);
        return (float) (av + tv - sv);
    }

    /**
     * An exposure time in nanoseconds as a shutter speed, such as "1/30 s", or "0.5 s" when it is
     * half a second or longer.
     */
    public static String formatExposureTime(long nanoseconds) {
        double seconds = nanoseconds / 1_000_000_000d;
        if (seconds > 0 && seconds < 0.5) {
            return "1/" + Math.round(1 / seconds) + " s";
        }
        return String.format(Locale.US, "%.1f s", seconds);
    }

    /**
     * A captured JPEG decoded, scaled down by powers of two while it stays at least width x height.
     */
    public static Bitmap decodeBitmap(byte[] data, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        while (width > 0 && height > 0 && bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * A frame in NV21: the luma rows, then V and U interleaved at half resolution.
     */
    public static byte[] toNv21(Camera2Image image) {
        int width = image.width;
        int height = image.height;
        byte[] nv21 = new byte[width * height * 3 / 2];
        int out = 0;
        for (int row = 0; row < height; row++) {
            System.arraycopy(image.planes[0], row * image.rowStrides[0], nv21, out, width);
            out += width;
        }
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                nv21[out++] = image.planes[2][row * image.rowStrides[2] + col * image.pixelStrides[2]];
                nv21[out++] = image.planes[1][row * image.rowStrides[1] + col * image.pixelStrides[1]];
            }
        }
        return nv21;
    }

    /**
     * An NV21 frame as a bitmap, through a full-quality JPEG.
     */
    public static Bitmap toBitmap(byte[] nv21, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, jpeg);
        byte[] data = jpeg.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * A tap on the portrait preview as a point of the sensor-oriented preview frame (previewWidth x
     * previewHeight), turned by the sensor orientation. For example, with a sensor at 90 degrees
     * the tap (x, y) becomes (y, previewHeight - x).
     */
    public static Point mapFocusPoint(Point point, int sensorOrientation, int previewWidth, int previewHeight) {
        switch (sensorOrientation) {
            case 90:
                return new Point(point.y, previewHeight - point.x);
            case 180:
                return new Point(previewWidth - point.x, previewHeight - point.y);
            case 270:
                return new Point(previewWidth - point.y, point.x);
            default:
                return new Point(point.x, point.y);
        }
    }

    /**
     * An NV21 frame turned by 180 degrees, so its width and height stay as they are: the luma
     * bytes in reverse order, then the VU pairs in reverse order.
     */
    public static byte[] rotateFrame(byte[] nv21, int width, int height) {
        int lumaSize = width * height;
        byte[] rotated = new byte[nv21.length];
        for (int i = 0; i < lumaSize; i++) {
            rotated[i] = nv21[lumaSize - 1 - i];
        }
        int pairs = (nv21.length - lumaSize) / 2;
        for (int i = 0; i < pairs; i++) {
            int from = lumaSize + (pairs - 1 - i) * 2;
            rotated[lumaSize + i * 2] = nv21[from];
            rotated[lumaSize + i * 2 + 1] = nv21[from + 1];
        }
        return rotated;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
