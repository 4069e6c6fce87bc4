/*
 * Runs a legacy android.hardware.Camera preview on a SurfaceView and takes still pictures.
 * startCamera opens a camera, picks preview and picture sizes, records focus, torch and zoom
 * capabilities and registers for surface callbacks. surfaceChanged then applies the parameters,
 * orientation and four callback buffers, starts the preview and notifies cameraListener. Each
 * preview frame reaches onPreviewFrame, which either forwards it or, in live mode, starts a still
 * capture, and then queues the frame's array again. releaseCamera stops and releases the camera
 * and resets the shared flags under cameraLock2, and hideSurface detaches the view.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.controller.CameraController;
import app.telemetry.AppLogger;
import app.telemetry.CameraUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Camera preview and still capture built on the legacy {@link Camera} API.
 */
public class Camera1Preview extends CameraFragment implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusMoveCallback {

    /**
     * Null until startCamera opens a camera and again after releaseCamera; getCameraParameters
     * returns null while it is null, so most setters return early.
     */
    private Camera camera;

    /**
     * Stays null until startCamera finds the supported size that chooseOptimalSize returned; while
     * it is null, surfaceChanged skips sizing and uses display orientation 0.
     */
    private Camera.Size previewSize;
    /**
     * Set by chooseBestPictureSize in startCamera and setAutoExposure; capture uses it as the
     * decode size for the JPEG bytes.
     */
    private Camera.Size pictureSize;
    /**
     * Allows only one takePicture at a time: it is cleared right after a capture is requested and
     * set again in that capture's callback. startCamera sets it true once setup finishes.
     */
    private boolean canTakePicture = false;

    /**
     * When true, onPreviewFrame turns frames into still captures instead of forwarding them;
     * isZoomSupported reports this flag.
     */
    private boolean livePicture = false;
    /**
     * Set once parameters have been written in surfaceChanged, setTorch or setAutoExposure, and
     * reported by isAutoFocusSupported; cleared while setAutoExposure reconfigures and on release.
     */
    private boolean cameraInitialized = false;
    /**
     * Reported by isTapToFocusSupported; autoFocus holds it false while it rewrites the exposure
     * and white-balance locks.
     */
    private boolean canFocusForMetering = false;
    /**
     * Maps each callback byte array to the ByteBuffer that owns it. byte[] keys use identity
     * equality, so the lookup finds the exact array the camera returned.
     */
    private final Map bufferMap = new HashMap<>();
    /**
     * Guards cameraId, sensorOrientation, capturing, the capability flags and the release
     * sequence, all of which camera and surface callbacks also touch.
     */
    protected final Object cameraLock2 = new Object();
    /**
     * Field of view in degrees and focal length, copied from the camera parameters in startCamera.
     */
    private float horizontalViewAngle;
    private float verticalViewAngle;
    private float focalLength;


    /**
     * Allocates a buffer sized for one preview frame through createPreviewBuffer and registers its
     * backing array, because the camera fills plain byte arrays.
     */
    private byte[] createCallbackBuffer(Camera.Size size) {
        ByteBuffer buffer = createPreviewBuffer(size.width, size.height);
        byte[] data = buffer.array();
        // The camera writes into the array, so the array has to be the exact backing storage of
        // the registered buffer.
        if (!buffer.hasArray() || buffer.array() != data) {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
        bufferMap.put(data, buffer);
        return data;
    }

    /**
     * An id at or past the camera count becomes -1, which starts a scan. The scan keeps the last
     * index it read and stops at the first back-facing camera. For two front cameras it picks 1.
     * For [front, back, front] it picks 1. Returns null if Camera.open throws.
     */
    private Camera openCamera2(int requestedCameraId) {
        int numberOfCameras = Camera.getNumberOfCameras();

        if (requestedCameraId >= numberOfCameras) {
            requestedCameraId = -1;
        }

        if (requestedCameraId == -1) {
            AppLogger.logDebug("Number of cameras found:" + numberOfCameras);
            for (int i = 0; i < numberOfCameras; i++) {
                try {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    // An index whose info cannot be read is logged and never chosen, because the
                    // assignment below runs only after getCameraInfo succeeds.
                    Camera.getCameraInfo(i, cameraInfo);
                    requestedCameraId = i;
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// Found the first back facing camera
                        break;
                    }
                } catch (final Exception e) {
                    AppLogger.logException(e);
                }
            }
            // Only the scan path writes cameraId. A valid requested id is opened as given.
            synchronized (cameraLock2) {
                cameraId = requestedCameraId;
            }
        }
        Camera camera = null;
        try {
            camera = Camera.open(requestedCameraId);
        } catch (final Exception e) {
            AppLogger.logException(e);
        }
        return camera;
    }

    /**
     * Returns null both when no camera is open and when getParameters throws, so callers read null
     * as "nothing to do".
     */
    private Camera.Parameters getCameraParameters() {
        try {
            return this.camera != null ? this.camera.getParameters() : null;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }

    /**
     * Acts only when supportsVideo is set, which startCamera copies from
     * parameters.isZoomSupported(). setZoomLevel records the step, and the parameters are then
     * written back.
     */
    @Override
    public void applyZoom(int zoomTo) {
        if (supportsVideo) {
            Camera.Parameters cameraParameters = getCameraParameters();
            if (null != cameraParameters) {
                setZoomLevel(cameraParameters, zoomTo);
                this.camera.setParameters(cameraParameters);
            }
        }
    }

    /**
     * This getter and the next three return null, so callers get no value for zoom range, exposure
     * or flash mode from this implementation.
     */
    @Override
    public Float getMinZoom() {
        return null;
    }

    @Override
    public Float getMaxZoom() {
        return null;
    }

    @Override
    public Float getExposureLevel() {
        return null;
    }

    @Override
    public Integer getFlashMode2() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return LayoutResIds.layoutCamera;
    }

    @Override
    public CameraController createCameraInfo(Context context, int type) {
        return CameraUtils.createController(type);
    }

    /**
     * Puts the focus mode back to continuous through setContinuousFocus and writes the parameters.
     * Camera.startPreview is not called here.
     */
    @Override
    public void startPreview() {
        AppLogger.logDebug("unlockFocus");
        Camera.Parameters parameters = getCameraParameters();
        if (null == parameters) return;
        setContinuousFocus(parameters);
        this.camera.setParameters(parameters);
    }

    /**
     * Returns true only when the current flash mode is torch, meaning the torch is lit now. The
     * mode is read from a fresh getParameters call inside the try.
     */
    @Override
    public boolean isFlashSupported() {
        Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return false;
        }
        try {
            String sf = this.camera.getParameters().getFlashMode();
            return sf != null && sf.equals(Camera.Parameters.FLASH_MODE_TORCH);
        } catch (Exception e) {
            AppLogger.logException(e);
            return false;
        }
    }

    @Override
    public boolean isZoomSupported() {
        return this.livePicture;
    }


    @Override
    public int getPreviewFormat() {
        return ImageFormat.NV21;
    }

    /**
     * Switches live picture mode, but only when the requested mode differs and a camera is open.
     * The picture size is chosen again for the new mode and applied. If parameters cannot be read,
     * the method returns with cameraInitialized left false.
     */
    @Override
    public void setAutoExposure(boolean livePreview) {
        if (livePreview != isZoomSupported()) {
            if (camera != null) {
                this.cameraInitialized = false;
                Camera.Parameters parameters = getCameraParameters();
                if (null == parameters) return;
                List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                if (null != sizes) {
                    this.pictureSize = chooseBestPictureSize(sizes, this.previewSize, livePreview);
                    AppLogger.logDebug("Current picture size: " + pictureSize.width + "*" + pictureSize.height);
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
                this.camera.setParameters(parameters);
                this.livePicture = livePreview;
                this.cameraInitialized = true;
            }
        }
    }

    @Override
    public void setMaxDuration(long maxDuration) {

    }

    /**
     * Keeps supported sizes whose float aspect ratio equals the preview's exactly. Outside live
     * mode, an exact preview-size match returns at once. Otherwise 1920x1080 is preferred, then
     * the first ratio match, then sizes[0]. Example with preview 1280x720 and sizes [4000x3000,
     * 1280x720, 1920x1080]: non-live returns 1280x720, and live returns 1920x1080. preferredSize
     * must be non-null, and sizes must be non-empty for the last fallback.
     */
    private Camera.Size chooseBestPictureSize(List<Camera.Size> sizes, Camera.Size preferredSize, boolean livePicture) {
        AppLogger.logDebug("Getting best suitable size for image capturing");
        // Calling this method also sets the live picture mode.
        this.livePicture = livePicture;
        float targetRatio = (float) preferredSize.width / preferredSize.height;
        ArrayList<Camera.Size> sizeArrayList = new ArrayList<>();
        AppLogger.logDebug("List of available picture sizes: ");

        for (Camera.Size size : sizes) {
            AppLogger.logDebug(size.width + " * " + size.height);
            float ratio = (float) size.width / size.height;

            if (targetRatio == ratio) {
                if (!livePicture && size.width == preferredSize.width && size.height == preferredSize.height)
                    return size;
                sizeArrayList.add(size);
            }
        }

        int t = 1920;
        int t1 = 1080;
        Iterator<Camera.Size> iterator = sizeArrayList.iterator();

        Camera.Size s;
        // Scans the ratio matches for 1920x1080 and falls back once the iterator is exhausted.
        do {
            if (!iterator.hasNext()) {
                if (!sizeArrayList.isEmpty()) {
                    return sizeArrayList.get(0);
                } else {
                    return sizes.get(0);
                }
            }

            s = iterator.next();
        } while (s.width != t || s.height != t1);

        return s;
    }

    /**
     * Reports 0 for both dimensions until a preview size has been chosen.
     */
    @Override
    public int getPreviewHeight() {
        return null == previewSize ? 0 : previewSize.height;
    }

    @Override
    public int getPreviewWidth() {
        return null == previewSize ? 0 : previewSize.width;
    }

    /**
     * Turns the display rotation into degrees and combines it with the sensor mounting angle. For
     * the front camera the result is mirrored. A back sensor at 90 with rotation 90 gives
     * (90-90+360)%360 = 0. A front sensor at 270 with rotation 0 gives (360-270)%360 = 90.
     */
    int getDisplayOrientation(Camera.CameraInfo cameraInfo) {
        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm != null ? wm.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        int c;
        switch (rotation) {
            case Surface.ROTATION_0:
                c = 0;
                break;
            case Surface.ROTATION_90:
                c = 90;
                break;
            case Surface.ROTATION_180:
                c = 180;
                break;
            case Surface.ROTATION_270:
                c = 270;
                break;
            default:
                c = 0;
                break;
        }

        int orientation;
        synchronized (cameraLock2) {
            orientation = cameraInfo.orientation;
            // sensorOrientation is stored as a side effect for other users of the base class.
            sensorOrientation = orientation;
        }
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - (orientation + c) % 360) % 360 : (orientation - c + 360) % 360;
    }

    /**
     * pictureSize must already be chosen by startCamera or setAutoExposure before these getters
     * run.
     */
    @Override
    public int getPictureHeight() {
        return this.pictureSize.height;
    }

    @Override
    public int getPictureWidth() {
        return this.pictureSize.width;
    }


    /**
     * Removes this class as the holder callback so later surface events no longer reach it, hides
     * the view and clears capturing. Returns at once if the view was never found.
     */
    private void hideSurface() {
        if (this.previewView == null) return;
        ((SurfaceView) this.previewView).getHolder().removeCallback(this);
        if (Build.VERSION.SDK_INT < 28) {
            this.previewView.destroyDrawingCache();
        }

        this.previewView.setVisibility(View.INVISIBLE);
        this.capturing = false;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return this.cameraInitialized;
    }

    @Override
    public boolean isTapToFocusSupported() {
        return canFocusForMetering;
    }

    /**
     * Handles tap-to-focus. Without auto focus support or an open camera, the pending callback
     * gets false. Focus areas are set only if the device accepts them and the current mode is one
     * of the four listed. Metering areas are set whenever they are supported. previewPaused stays
     * true until scheduleFocusReset handles the result, and is reset here if starting autofocus
     * fails.
     */
    @Override
    protected void applyFocusAreas(List list) {
        if (this.focusAvailable && this.camera != null) {
            this.previewPaused = true;
            Camera.Parameters parameters = getCameraParameters();
            if (null == parameters) return;
            List<android.hardware.Camera.Area> focusList = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                FocusArea focussingArea = (FocusArea) iterator.next();
                focusList.add(new Camera.Area(focussingArea.area, focussingArea.weight));
            }

            try {
                String focusMode = parameters.getFocusMode();
                if (parameters.getMaxNumFocusAreas() != 0 && focusMode != null && (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO) || focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) || focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
                    parameters.setFocusAreas(focusList);
                    if (parameters.getMaxNumMeteringAreas() != 0) {
                        parameters.setMeteringAreas(focusList);
                    }
                } else if (parameters.getMaxNumMeteringAreas() != 0) {
                    parameters.setMeteringAreas(focusList);
                }

                // Single-shot autoFocus needs auto mode. A failure in this block is only logged,
                // and the parameters are still applied below.
                parameters.setFocusMode("auto");
            } catch (RuntimeException e) {
                AppLogger.logException(e);
            }

            try {
                this.camera.setParameters(parameters);
                // focusIdle stays false until the autoFocus callback hands the result to
                // scheduleFocusReset.
                this.focusIdle = false;
                this.camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        Camera1Preview.this.scheduleFocusReset(success);
                    }
                });
            } catch (Exception e) {
                AppLogger.logDebug("AutoFocus exception");
                this.previewPaused = false;
                AppLogger.logException(e);
            }
        } else {
            invokePendingCallback(false);
        }

    }

    /**
     * Runs only with a listener set and zoomEnabled false. zoomEnabled becomes true when the open
     * succeeds and is cleared in releaseCamera, so a repeat call while the camera is open does
     * nothing.
     */
    @Override
    protected void startCamera() {
        if (this.cameraListener != null && !this.zoomEnabled) {
            this.camera = openCamera2(this.cameraId);
            this.zoomEnabled = this.camera != null;
            if (this.zoomEnabled) {
                Camera.Parameters parameters = getCameraParameters();
                if (null == parameters) return;
                AppLogger.logDebug("Horizontal angle: " + parameters.getHorizontalViewAngle());
                AppLogger.logDebug("Vertical angle: " + parameters.getVerticalViewAngle());
                AppLogger.logDebug("Focal length: " + parameters.getFocalLength());
                List<String> focusModes = parameters.getSupportedFocusModes();
                List<String> flashModes = parameters.getSupportedFlashModes();
                List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
                if (previewSizeList != null) {
                    // Supported preview sizes are copied into android.util.Size for
                    // chooseOptimalSize. The result is then matched back to the camera's own Size
                    // instance, which is needed for setPreviewSize.
                    List<Size> sizeList = new ArrayList<>();
                    Iterator<Camera.Size> iterator = previewSizeList.iterator();

                    while (iterator.hasNext()) {
                        Camera.Size size1 = iterator.next();
                        sizeList.add(new Size(size1.width, size1.height));
                    }

                    Size defaultSize = this.chooseOptimalSize((Size[]) sizeList.toArray(new Size[0]));
                    iterator = previewSizeList.iterator();

                    while (iterator.hasNext()) {
                        Camera.Size size = iterator.next();
                        if (size.width == defaultSize.getWidth() && size.height == defaultSize.getHeight()) {
                            this.previewSize = size;
                            break;
                        }
                    }

                    AppLogger.logDebug("Current preview size: " + previewSize.width + "*" + previewSize.height);
                }

                // The initial picture size is chosen with live mode off, so a size equal to the
                // preview wins if one exists.
                List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                if (sizes != null) {
                    this.pictureSize = chooseBestPictureSize(sizes, this.previewSize, false);
                    AppLogger.logDebug("Current picture size: " + pictureSize.width + "*" + pictureSize.height);
                }

                synchronized (this.cameraLock2) {
                    // focusAvailable requires auto focus in the supported list. pendingCapture
                    // requires both a torch flash mode and the system camera-flash feature.
                    this.focusAvailable = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
                    this.pendingCapture = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                }

                // Zoom state: lastZoomStep holds the maximum step, zoomIndex the current step, and
                // zoomRatios the per-step ratios.
                this.lastZoomStep = parameters.getMaxZoom();
                this.zoomIndex = parameters.getZoom();
                this.zoomRatios = parameters.getZoomRatios();
                supportsVideo = parameters.isZoomSupported();
                this.horizontalViewAngle = parameters.getHorizontalViewAngle();
                this.verticalViewAngle = parameters.getVerticalViewAngle();
                this.focalLength = parameters.getFocalLength();
                // The holder callbacks registered here drive the rest of the setup in
                // surfaceCreated and surfaceChanged. The screen stays on while the surface is
                // shown.
                SurfaceHolder holder = ((SurfaceView) previewView).getHolder();
                holder.addCallback(this);
                holder.setKeepScreenOn(true);
                previewView.setVisibility(View.INVISIBLE);
                previewView.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(1000L);
                animation.setStartOffset(100L);
                animation.setFillAfter(true);
                // Captures are allowed from here on, even before the preview has started.
                canTakePicture = true;
            }
        }

    }

    /**
     * Requests a capture with no raw callback. The JPEG callback decodes the image at the chosen
     * picture size, delivers the bitmap, allows the next capture and restarts the preview, which
     * takePicture stops. Does nothing while a capture is in flight or no camera is open.
     */
    @Override
    protected void capture(CameraFragment.ShutterCallback shutterCallback) {
        if (canTakePicture && this.camera != null) {
            this.camera.takePicture(new Camera.ShutterCallback() {
                public void onShutter() {
                    if (shutterCallback != null) {
                        shutterCallback.onShutter();
                    }

                }
            }, null, new Camera.PictureCallback() {
                public void onPictureTaken(byte[] data, Camera camera) {
                    Bitmap bitmap = CameraUtils.decodeBitmap(data, getPictureWidth(), getPictureHeight());
                    Camera1Preview.this.deliverBitmap(bitmap);
                    canTakePicture = true;
                    camera.startPreview();
                }
            });
            canTakePicture = false;
        }

    }

    /**
     * Also cancels any running autofocus when auto focus is supported; a failure is logged and
     * ignored.
     */
    @Override
    public void clearCallbacks() {
        super.clearCallbacks();
        if (this.camera != null && this.focusAvailable) {
            try {
                this.camera.cancelAutoFocus();
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }

    }

    /**
     * During continuous focus, previewPaused follows the lens movement reported by the camera.
     */
    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        this.previewPaused = start;
    }

    /**
     * Frames are passed on outside live mode. In live mode a frame starts a full still capture,
     * unless one is already in flight, whose bytes go straight to the listener.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!this.livePicture) {
            this.sendFrameToListener(data);
        } else if (canTakePicture) {
            // The capture is started from inside the frame callback. Its JPEG bytes go to the
            // listener after the preview restarts.
            this.camera.takePicture((Camera.ShutterCallback) null, (Camera.PictureCallback) null, new Camera.PictureCallback() {
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    AppLogger.logDebug("onPictureTaken");
                    canTakePicture = true;
                    Camera1Preview.this.camera.startPreview();
                    if (null != cameraListener) cameraListener.onPictureTaken(bytes);
                }
            });
            canTakePicture = false;
        }
        // With setPreviewCallbackWithBuffer, the camera drops frames when no buffer is queued, so
        // each frame's array is queued again: the registered one if known, otherwise the array
        // just received.
        ByteBuffer byteBuffer = (ByteBuffer) this.bufferMap.get(data);
        if (byteBuffer != null) {
            camera.addCallbackBuffer(byteBuffer.array());
        } else {
            camera.addCallbackBuffer(data);
        }

    }

    /**
     * Sets single-shot auto focus mode and unpauses the preview.
     */
    @Override
    public void resetFocus() {
        AppLogger.logDebug("lockFocus");
        Camera.Parameters parameters = getCameraParameters();
        if (null == parameters) return;
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        this.camera.setParameters(parameters);
        this.previewPaused = false;
    }

    /**
     * Does the same as startPreview but first checks that a camera is open.
     */
    @Override
    public void resumeContinuousFocus() {
        if (camera != null) {
            Camera.Parameters parameters = this.getCameraParameters();
            if (null == parameters) return;
            this.setContinuousFocus(parameters);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void startRecording() {

    }

    /**
     * Prefers continuous-picture over continuous-video. If neither is supported, the current focus
     * mode is kept.
     */
    private void setContinuousFocus(Camera.Parameters parameters) {
        if (parameters.getSupportedFocusModes() != null) {
            if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            } else if (parameters.getSupportedFocusModes().contains("continuous-video")) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }

    }

    /**
     * Acts only while a recording is in progress, a camera is open and the preview is capturing.
     * After the flash mode is applied, both capability flags are set under the lock.
     */
    @Override
    public void setTorch(boolean on) {
        Camera.Parameters parameters;
        if (this.isRecordingInProgress() && camera != null && this.capturing) {
            try {
                parameters = this.getCameraParameters();
                if (null == parameters) return;
                if (on) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                synchronized (cameraLock2) {
                    this.camera.setParameters(parameters);
                    this.cameraInitialized = true;
                    this.canFocusForMetering = true;
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void setFlashMode(int mode) {

    }

    /**
     * Formats the ranges as "[[15000, 30000], [30000, 30000]]"; a null or empty collection gives
     * "[]". The values are frames per second times 1000.
     */
    private static String fpsRangesToString(Collection fpRanges) {
        if (fpRanges != null && !fpRanges.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append('[');
            Iterator iterator = fpRanges.iterator();

            while (iterator.hasNext()) {
                int[] range = (int[]) iterator.next();
                stringBuilder.append(Arrays.toString(range));
                if (iterator.hasNext()) {
                    stringBuilder.append(", ");
                }
            }

            stringBuilder.append(']');
            return stringBuilder.toString();
        } else {
            return "[]";
        }
    }

    /**
     * Picks the first supported range that lies entirely inside the limits, scaled by 1000. With
     * 30 and 30, [15000, 30000] is rejected because its minimum is below 30000, and [30000, 30000]
     * is taken. The parameters change only if that range differs from the current one, and nothing
     * changes if no range fits.
     */
    public static void setPreviewFpsRange(Camera.Parameters parameters, int lowerLimitFps, int upperLimitFps) {
        List<int[]> fpsRangeList = parameters.getSupportedPreviewFpsRange();
        AppLogger.logDebug("Supported FPS ranges: " + fpsRangesToString(fpsRangeList));
        if (fpsRangeList != null && !fpsRangeList.isEmpty()) {

            int[] fpsRange = null;
            Iterator<int[]> iterator = fpsRangeList.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                int[] rangeArray = (int[]) iterator.next();
                int min = rangeArray[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                int max = rangeArray[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                if (min >= lowerLimitFps * 1000 && max <= upperLimitFps * 1000) {
                    fpsRange = rangeArray;
                    break;
                }

            } while (true);

            if (fpsRange == null) {
                AppLogger.logDebug("No suitable FPS range?");
            } else {
                int[] currentFpsRange = new int[2];
                parameters.getPreviewFpsRange(currentFpsRange);
                if (Arrays.equals(currentFpsRange, fpsRange)) {
                    AppLogger.logDebug("FPS range already set to " + Arrays.toString(fpsRange));
                } else {
                    AppLogger.logDebug("Setting FPS range to " + Arrays.toString(fpsRange));
                    parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                }
            }
        }

    }

    /**
     * Does nothing unless zoom is supported. It records the requested step in zoomIndex and
     * applies no range check of its own.
     */
    private void setZoomLevel(Camera.Parameters parameters, int zoomStep) {
        if (!supportsVideo) return;
        AppLogger.logDebug("zoom was: " + this.zoomIndex);
        this.zoomIndex = zoomStep;
        parameters.setZoom(zoomStep);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view found here is later cast to SurfaceView by startCamera, hideSurface and
        // surfaceCreated.
        previewView = view.findViewById(ViewIds.cameraPreview);
    }

    /**
     * Under the lock, the preview callback is detached before stopping so no further frames
     * arrive. The camera is then released and nulled, and every mode and capability flag is reset,
     * so the next startCamera opens again from scratch.
     */
    @Override
    protected void releaseCamera() {
        synchronized (this.cameraLock2) {
            if (this.camera != null) {
                camera.setPreviewCallbackWithBuffer(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }

            this.zoomEnabled = false;
            // The old buffers are dropped; the next surfaceChanged allocates four new ones.
            this.bufferMap.clear();
            this.previewPaused = false;
            this.focusing = false;
            this.canTakePicture = false;
            this.livePicture = false;
            this.cameraInitialized = false;
            this.canFocusForMetering = false;
        }

        this.hideSurface();
    }

    /**
     * Attaches the new surface to the camera. This assumes startCamera has already opened the
     * camera, because the callback is registered only after a successful open.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLogger.logDebug("surfaceCreated");
        if (holder != null && holder.getSurface() != null) {
            previewView.setWillNotDraw(false);

            try {
                this.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                AppLogger.logException(e);
            }
        }

    }

    /**
     * Configures and starts the preview, skipping when capturing is already true. capturing is set
     * near the end of this method and cleared by surfaceDestroyed and hideSurface, so only the
     * first change after each start reconfigures the camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLogger.logDebug("surfaceChanged");
        if (holder.getSurface() != null && !this.capturing) {
            try {
                Camera.Parameters parameters = getCameraParameters();
                if (null == parameters) return;
                setContinuousFocus(parameters);
                parameters.setPreviewFormat(ImageFormat.NV21);
                setZoomLevel(parameters, this.getZoomStep());
                this.zoomIndex = parameters.getZoom();
                if (stillCaptureEnabled) {
                    setPreviewFpsRange(parameters, 30, 30);
                }

                int surfaceWidth, surfaceHeight, displayOrientation;
                // The callback size is raised to at least the screen's short and long sides, then
                // swapped for landscape. Example: on a 1080x2340 portrait screen, a 1080x1800
                // surface becomes 1080x2340 before fitPreviewToView.
                int orientation = getResources().getConfiguration().orientation;
                int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
                int min = Math.min(widthPixels, heightPixels);
                int max = Math.max(widthPixels, heightPixels);
                if (width < min) width = min;
                if (height < max) height = max;

                surfaceWidth = orientation == Configuration.ORIENTATION_PORTRAIT ? width : height;
                surfaceHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? height : width;

                if (this.previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);

                    android.hardware.Camera.CameraInfo camInfo = new android.hardware.Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, camInfo);

                    fitPreviewToView(this.previewView, surfaceWidth, surfaceHeight, previewSize.width, previewSize.height);
                    displayOrientation = getDisplayOrientation(camInfo);
                } else {
                    displayOrientation = 0;
                }

                // The preview is stopped before setParameters, because the preview size can only
                // be changed while the preview is stopped.
                camera.stopPreview();
                camera.setParameters(parameters);
                this.cameraInitialized = true;
                this.canFocusForMetering = true;
                this.camera.setDisplayOrientation(displayOrientation);
                this.camera.setPreviewDisplay(holder);
                this.camera.setAutoFocusMoveCallback(this);
                this.camera.setPreviewCallbackWithBuffer(this);
                // Four frame-sized buffers are queued and registered in bufferMap, and
                // onPreviewFrame returns each one as it arrives.
                this.camera.addCallbackBuffer(this.createCallbackBuffer(this.previewSize));
                this.camera.addCallbackBuffer(this.createCallbackBuffer(this.previewSize));
                this.camera.addCallbackBuffer(this.createCallbackBuffer(this.previewSize));
                this.camera.addCallbackBuffer(this.createCallbackBuffer(this.previewSize));
                this.camera.enableShutterSound(true);
                // capturing is set under the lock before the preview starts, so any surfaceChanged
                // that follows is skipped.
                synchronized (this.cameraLock2) {
                    this.capturing = true;
                }

                camera.startPreview();
                // zoomEnabled is true at this point because startCamera opened the camera
                // successfully.
                this.cameraListener.onCameraStarted(this.zoomEnabled);
            } catch (Exception e) {
                AppLogger.logException(e);
                // On any failure the tap-to-focus flag is still restored, but the preview is not
                // started.
                this.canFocusForMetering = true;
            }
        }

    }

    /**
     * Clearing capturing lets the next surfaceChanged configure the camera again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLogger.logDebug("surfaceDestroyed");
        synchronized (this.cameraLock2) {
            this.capturing = false;
        }
    }

    /**
     * Sets the auto-exposure and auto-white-balance locks from the two flags. canFocusForMetering
     * is false while this runs and is restored on success or exception, but stays false if the
     * parameters cannot be read.
     */
    @Override
    public void autoFocus(boolean whiteBalance, boolean exposure) {
        try {
            if (this.camera != null) {
                this.canFocusForMetering = false;
                Camera.Parameters parameters = getCameraParameters();
                if (null == parameters) return;
                parameters.setAutoExposureLock(exposure);
                parameters.setAutoWhiteBalanceLock(whiteBalance);

                this.camera.setParameters(parameters);
                this.canFocusForMetering = true;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            this.canFocusForMetering = true;
        }
    }


}
