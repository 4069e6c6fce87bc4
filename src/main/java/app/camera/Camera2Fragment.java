/*
 * Runs a Camera2 camera behind a TextureView and feeds its frames to the rest of the app.
 * startCamera starts two handler threads and opens the camera once the texture is ready.
 * CameraStateCallback then builds a repeating preview request that targets both the texture
 * surface and a YUV ImageReader. One shared CaptureRequest.Builder holds every setting (zoom crop,
 * AF/AE regions, AE mode, sensitivity, exposure time, torch), and each setter edits it and
 * reissues the repeating request. Capture results drive a small state machine in captureState that
 * FrameAvailableListener reads for each frame, and releaseCamera tears the pipeline down and stops
 * the threads.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import app.telemetry.AppLogger;
import app.telemetry.CameraUtils;
import app.controller.CameraController;

public class Camera2Fragment extends CameraFragment {

    TextureView textureView;
    /**
     * Measured size of the texture view, read after onViewCreated and again on surface
     * availability if still zero, and passed to fitPreviewToView once the camera opens.
     */
    int viewHeight, viewWidth;
    /**
     * Chosen from the SurfaceTexture output sizes in openCamera; it sizes the texture buffer and
     * the ImageReader, and the getPreview and getPicture dimension methods return it.
     */
    Size previewSize;
    private Surface previewSurface;

    /**
     * Runs the camera state, session, capture-result and image-available callbacks; both handlers
     * are null while the threads are stopped.
     */
    private Handler cameraHandler;
    /**
     * Runs the NV21 conversion of frames; FrameAvailableListener drops frames while it is null.
     */
    Handler frameHandler;
    private HandlerThread cameraThread;
    private HandlerThread frameThread;

    /**
     * Kept after openCamera so setAutoExposure can pick another reader size; cleared in
     * releaseCamera.
     */
    private Size[] outputSizes;
    private ImageReader imageReader;
    CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    private CameraCharacteristics cameraCharacteristics;
    private CameraManager cameraManager;

    /**
     * Wall-clock time of the previous image callback, used only to log the interval between
     * frames.
     */
    long lastFrameTime;

    // set once the first frame has made the texture view visible
    boolean firstFrameShown;

    /**
     * Values used here: 0 means preview running, 2 means waiting for the AF result started by
     * applyFocusAreas, and 3 means a still capture completed; FrameAvailableListener uses 3 to
     * deliver a bitmap instead of NV21 bytes.
     */
    int captureState;
    /**
     * Gate so only one frame is processed at a time: the frame listener clears it when it accepts
     * an image and sets it again on every exit path.
     */
    boolean readyForFrame = true;

    /**
     * Holds the last crop region and metering rectangles so they can be written into the preview
     * request builder.
     */
    private final RegionSettings regionSettings = new RegionSettings();

    /**
     * Latest values from results taken while captureState is 0, with exposure time and frame
     * duration converted to seconds; they stay null until the first such result and are returned
     * by getMaxZoom, getMinZoom, getExposureLevel and getFlashMode2.
     */
    private Float exposureTime;
    private Float aperture;
    private Float frameDuration;
    private Integer iso;

    /**
     * ISO stability tracking: once the same sensitivity repeats more than stableFrameLimit times
     * in a row, recordingStopped is set.
     */
    private int lastIso;
    private int sameIsoCount = 0;
    private final int stableFrameLimit = 3;

    /**
     * Each apply method writes into the builder only when both the stored value and the builder
     * are non-null; the AF and AE variants also need cameraCharacteristics to report at least one
     * supported region.
     */
    private class RegionSettings {
        private Rect cropRegion;
        private MeteringRectangle[] aeRegions;
        private MeteringRectangle[] afRegions;

        private void applyCropRegion(CaptureRequest.Builder request) {
            if (cropRegion != null && request != null) {
                request.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
            }
        }

        private void applyAfRegions(CaptureRequest.Builder request) {
            if (request == null || afRegions == null || cameraCharacteristics == null)
                return;

            Integer maxRegionsAf = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            if (maxRegionsAf != null && maxRegionsAf > 0) {
                request.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
            }
        }

        private void applyAeRegions(CaptureRequest.Builder request) {
            if (request == null || aeRegions == null || cameraCharacteristics == null)
                return;

            Integer maxRegionsAe = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
            if (maxRegionsAe != null && maxRegionsAe > 0) {
                request.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
            }
        }
    }

    /**
     * Installed by startCamera only when the texture is not yet available; it opens the camera
     * when the surface appears and recomputes the transform when the surface is resized.
     */
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Falls back to measuring here when the size posted from onViewCreated has not been
            // read yet.
            if (viewHeight == 0 || viewWidth == 0) {
                viewHeight = textureView.getMeasuredHeight();
                viewWidth = textureView.getMeasuredWidth();
            }
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning false leaves releasing the SurfaceTexture to the app rather than to the
            // TextureView.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private CameraDevice.StateCallback stateCallback = new CameraStateCallback(this);

    private final ImageReader.OnImageAvailableListener frameListener = new FrameAvailableListener(this);

    /**
     * Receives the result of every repeating preview request and one-shot capture: it logs the
     * values, tracks ISO stability, updates previewPaused and advances the captureState machine.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback
            = new CameraCaptureSession.CaptureCallback() {

        // AF state of the previous result, so state 2 reports a focus outcome once per transition;
        // -1 means none seen yet.
        private int lastAfState = -1;

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                       TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Integer iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
            Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            Long frameDuration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
            Float aperture = result.get(CaptureResult.LENS_APERTURE);

            StringBuilder builder = new StringBuilder();
            if (iso != null) {
                builder.append("iso: ").append(iso);
            }
            if (exposureTime != null) {
                builder.append(" | exposure time: ").append(CameraUtils.formatExposureTime(exposureTime));
            }
            if (afState != null) {
                builder.append(" | af: ").append(afState);
            }
            if (aperture != null) {
                builder.append(" | aperture: ").append(aperture);
            }

            AppLogger.logDebug(builder.toString());

            // Example with a limit of 3: ISO 400 on five results in a row counts 1 to 4 on results
            // two to five, and 4 > 3 sets recordingStopped on the fifth; any different or missing
            // ISO resets the count and clears the flag.
            if (iso != null && iso == lastIso) {
                sameIsoCount++;
                if (sameIsoCount > stableFrameLimit) {
                    recordingStopped = true;
                    AppLogger.logDebug("exposure completed");
                }
                lastIso = iso;
            } else {
                lastIso = iso != null ? iso : 0;
                sameIsoCount = 0;
                recordingStopped = false;
            }

            // During tap-to-focus (state 2) previewPaused keeps its value; otherwise it follows
            // whether auto-exposure is still searching.
            if (captureState != 2) {
                previewPaused = aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_SEARCHING;
                if (previewPaused) {
                    AppLogger.logDebug("Camera is focusing");
                }
            }

            switch (captureState) {

                case 0:
                    // preview running: remember the latest exposure values
                    if (exposureTime != null) {
                        // Nanoseconds to seconds, so 33_333_333 ns is stored as about 0.0333 s.
                        Camera2Fragment.this.exposureTime = (float) exposureTime / 1_000_000_000f;
                    }
                    if (aperture != null) {
                        Camera2Fragment.this.aperture = aperture;
                    }
                    if (iso != null) {
                        Camera2Fragment.this.iso = iso;
                    }
                    if (frameDuration != null) {
                        Camera2Fragment.this.frameDuration = frameDuration / 1_000_000_000f;
                        AppLogger.logDebug("mFrameDuration: " + Camera2Fragment.this.frameDuration);
                    }
                    break;
                case 1: {
                    if (afState != null) {
                        if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED != afState) {
                        }
                    }
                    break;
                }
                case 2: {
                    // waiting for the focus started by applyFocusAreas
                    if (afState == null || afState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN) {
                        // A camera that reports no AF state counts as focused at once;
                        // notifyFocusFinished also puts captureState back to 0, which ends the
                        // wait.
                        if (afState == null) {
                            notifyFocusFinished(true);
                        } else if (afState != lastAfState &&
                                (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                                        afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED ||
                                        afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED)) {
                            // Only a change into a settled state is reported, so a locked state
                            // repeated on later results does not notify twice; NOT_FOCUSED_LOCKED
                            // is reported as a failure.
                            boolean success = afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                                    afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED;
                            notifyFocusFinished(success);
                        }
                    }
                    break;
                }
            }
            // Updated after the switch, so case 2 compares against the previous result's AF state.
            if (afState != null) {
                if (afState != lastAfState) {
                    lastAfState = afState;
                }
            }
        }
    };

    public Camera2Fragment() {
    }

    /**
     * Returns early if a device is already held, there is no context or CAMERA permission is
     * missing. Otherwise it looks up characteristics, picks the preview size, creates the reader,
     * reads capabilities, sets the transform and asks the system to open the device;
     * CameraStateCallback.onOpened continues from there. Any exception is logged and nothing is
     * opened.
     */
    private void openCamera(int width, int height) {
        if (this.cameraDevice != null)
            return;
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            CameraCharacteristics characteristics = null;
            // With cameraId -1, the first back-facing camera in the id list is chosen;
            // Integer.parseInt throws on a non-numeric id, and the catch below logs it.
            if (this.cameraId == -1) {
                String[] cameraIds = this.cameraManager.getCameraIdList();
                for (String id : cameraIds) {
                    characteristics = this.cameraManager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        this.cameraId = Integer.parseInt(id);
                        break;
                    }
                }
            } else {
                characteristics = this.cameraManager.getCameraCharacteristics(String.valueOf(this.cameraId));
            }
            this.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            int level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            AppLogger.logDebug("Hardware level (full == 1, legacy == 2, limited == 0): " + level);
            StreamConfigurationMap configurationMap = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            this.outputSizes = configurationMap.getOutputSizes(SurfaceTexture.class);
            this.previewSize = chooseOptimalSize(this.outputSizes);

            AppLogger.logDebug("Chosen size: " + this.previewSize.getWidth() + "*" +
                    this.previewSize.getHeight());

            // YUV_420_888 at the preview size, with at most 3 images acquired at once, so the
            // frame listener must close each image promptly.
            this.imageReader = ImageReader.newInstance(this.previewSize.getWidth(), this.previewSize.getHeight(),
                    ImageFormat.YUV_420_888, 3);

            // Frames arrive on the camera thread, so startBackgroundThreads has to run before
            // this.
            this.imageReader.setOnImageAvailableListener(this.frameListener, this.cameraHandler);

            this.readCharacteristics(characteristics);

            AppLogger.logDebug("Chosen size: " + this.textureView.getWidth() + "*" +
                    this.textureView.getHeight());

            configureTransform(width, height);

            // Opening is asynchronous; the session is built in stateCallback.onOpened.
            this.cameraManager.openCamera(String.valueOf(this.cameraId), stateCallback, cameraHandler);

            // Hides the placeholder while the camera runs; stopCamera shows it again.
            View view = getView();
            if (view != null) {
                View v = view.findViewById(ViewResIds.cameraPlaceholder);
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Rebuilds the repeating request from the shared builder, which is how every builder change
     * reaches the camera; it does nothing until a session exists.
     */
    private void updatePreview() {
        if (this.captureSession == null || this.previewRequestBuilder == null) {
            return;
        }
        try {
            this.captureSession.setRepeatingRequest(this.previewRequestBuilder.build(),
                    this.captureCallback, cameraHandler);
        } catch (CameraAccessException e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Maps the preview buffer onto the view for the current display rotation. For 90 and 270 it
     * fill-maps the view onto the centred buffer rect, scales up by the larger ratio so the buffer
     * covers the view, then rotates by 90 * (rotation - 2). ROTATION_90 gives -90 and ROTATION_270
     * gives 90. Example: view 1920x1080 and preview 1280x720 give a scale of max(1080/720,
     * 1920/1280) = 1.5.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();

        if (null == this.textureView || null == this.previewSize || null == activity) {
            return;
        }

        AppLogger.logDebug("transformImage mTextureView W*H: " + this.textureView.getWidth() + "*" +
                this.textureView.getHeight());
        AppLogger.logDebug("transformImage mPreviewSize W*H: " + this.previewSize.getWidth() + "*" +
                this.previewSize.getHeight());

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();

        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Built with the preview height as its width, swapping the buffer's dimensions.
        RectF bufferRect = new RectF(0, 0, this.previewSize.getHeight(), this.previewSize.getWidth());

        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / this.previewSize.getHeight(),
                    (float) viewWidth / this.previewSize.getWidth());

            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        this.textureView.setTransform(matrix);
    }

    /**
     * One-shot capture of the current builder, used so an AF trigger value is sent once instead of
     * on every repeating frame.
     */
    private void sendCapture() {
        if (this.previewRequestBuilder == null || this.captureSession == null) {
            return;
        }
        try {
            this.captureSession.capture(this.previewRequestBuilder.build(), captureCallback, cameraHandler);
        } catch (CameraAccessException e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Stops the repeating preview and sends one still-capture request that targets only the
     * ImageReader, with JPEG_ORIENTATION set to the sensor orientation. When it completes,
     * captureState becomes 3, so frames reaching FrameAvailableListener are delivered as bitmaps,
     * and the repeating request is stopped again. The preview is reissued right after the capture
     * is queued.
     */
    private void captureStillImage() {
        CameraCaptureSession session = this.captureSession;
        if (this.cameraDevice == null || session == null || this.imageReader == null) {
            return;
        }
        try {
            session.stopRepeating();
            final CaptureRequest.Builder captureRequestBuilder =
                    this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureRequestBuilder.addTarget(this.imageReader.getSurface());

            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, getSensorOrientation());

            CameraCaptureSession.CaptureCallback captureCallback
                    = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(CameraCaptureSession completedSession, CaptureRequest request,
                                               TotalCaptureResult result) {
                    try {
                        captureState = 3;
                        session.stopRepeating();
                    } catch (CameraAccessException e) {
                        AppLogger.logException(e);
                    }
                }
            };

            session.capture(captureRequestBuilder.build(), captureCallback, cameraHandler);
            this.updatePreview();
        } catch (CameraAccessException e) {
            AppLogger.logException(e);
        }
    }

    /**
     * quitSafely lets messages already due run before the loopers stop; nulling the handlers makes
     * later frames drop at the listener's null check.
     */
    private void stopBackgroundThreads() {
        if (this.cameraHandler != null) {
            this.cameraThread.quitSafely();
            this.cameraThread = null;
            this.cameraHandler = null;
        }
        if (this.frameHandler != null) {
            this.frameThread.quitSafely();
            this.frameThread = null;
            this.frameHandler = null;
        }
    }

    /**
     * Called from onOpened and from setAutoExposure. It sizes the texture buffer to previewSize
     * and builds a preview request on both the texture and reader surfaces. It then creates the
     * session asynchronously, and onConfigured stores the session and starts the repeating
     * request. Exceptions are logged and leave the session unset.
     */
    final void createCameraPreviewSession() {
        if (this.cameraDevice == null || this.imageReader == null)
            return;
        try {
            SurfaceTexture texture = this.textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());

            this.previewSurface = new Surface(texture);
            this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            this.previewRequestBuilder.addTarget(this.previewSurface);
            this.previewRequestBuilder.addTarget(this.imageReader.getSurface());

            // Continuous-picture AF with an idle trigger is set for every camera except id 2 on a
            // legacy device.
            if (this.cameraId != 2 || !CameraUtils.isLegacyDevice()) {
                this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
            }

            this.cameraDevice.createCaptureSession(
                    Arrays.asList(this.previewSurface, this.imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            // The camera is already closed
                            if (null == cameraDevice) {
                                return;
                            }
                            // Writes the crop into the builder before the session is stored, so
                            // the first repeating request already carries the zoom; the session
                            // must be stored before updatePreview, which returns early without it.
                            applyZoom2(getZoomStep());
                            captureSession = session;
                            updatePreview();
                            // For camera id 2 on a legacy device, AE is turned off with a fixed
                            // sensitivity of 120 and an exposure of 10_000_000 ns (10 ms), each
                            // call reissuing the repeating request.
                            if (cameraId == 2 && CameraUtils.isLegacyDevice()) {
                                setFlashMode(120);
                                setMaxDuration(10_000_000);
                            }
                            captureState = 0;
                            capturing = true;
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            capturing = false;
                        }
                    }, this.cameraHandler
            );
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Returns the crop already in the builder, or else the sensor active array moved to the
     * origin; for example an array of (8, 16, 4008, 3016) becomes (0, 0, 4000, 3000).
     */
    private Rect getCropRegion() {
        Rect currentRegion = null;
        if (this.previewRequestBuilder != null) {
            currentRegion = this.previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        }
        if (currentRegion != null) {
            return currentRegion;
        }
        Rect rectArray = this.cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        rectArray.right -= rectArray.left;
        rectArray.left = 0;
        rectArray.bottom -= rectArray.top;
        rectArray.top = 0;
        return rectArray;
    }

    /**
     * Copies capabilities into base-class fields: flash availability into pendingCapture, AF and
     * AE region support into focusAvailable and tapToFocus, and digital-zoom support into
     * supportsVideo plus a zoom table. The AE compensation range and step go into lastState,
     * maxZoomIndex and zoomFactor. The angle of view goes into focusX and focusY, and the first
     * focal length into pinchDistance.
     */
    private void readCharacteristics(CameraCharacteristics characteristics) {
        Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        this.pendingCapture = flashAvailable == null ? false : flashAvailable;
        Integer maxRegionsAf = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        this.focusAvailable = maxRegionsAf != null && maxRegionsAf >= 1;
        Integer maxRegionsAe = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        this.tapToFocus = maxRegionsAe != null && maxRegionsAe >= 1;
        float max_zoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        this.supportsVideo = max_zoom > 0.0f;

        if (this.supportsVideo) {
            this.zoomRatios = new ArrayList<>();
            // Example: a maximum zoom of 4.0 gives n_steps 40 and a factor of about 1.0353, so the
            // table holds 100, 103, 107 and so on up to 400, with 41 entries. A maximum of 1.0
            // gives n_steps 0, skips the loop and yields [100, 100].
            double log_max_zoom = Math.log(1e-11 + max_zoom); // 1e-11 to avoid unlucky rounding down
            int n_steps = (int) (20 * log_max_zoom / Math.log(2.0));
            double scale_factor = Math.pow(max_zoom, 1.0 / n_steps);
            AppLogger.logDebug("n_steps: " + n_steps);
            AppLogger.logDebug("scale_factor: " + scale_factor);
            double zoom = 1.0;
            this.zoomRatios.add(100); // preview scales come in units of 1/100th
            for (int i = 0; i < n_steps - 1; i++) {
                zoom *= scale_factor;
                this.zoomRatios.add((int) (100 * zoom));
            }
            this.zoomRatios.add((int) (max_zoom * 100));
            // Starts at the last entry, the maximum zoom.
            this.lastZoomStep = this.zoomRatios.size() - 1;
        }
        Range<Integer> aeRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        this.lastState = aeRange.getLower();
        this.maxZoomIndex = aeRange.getUpper();
        this.zoomFactor = characteristics.
                get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();

        float[] focal_lengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focal_lengths != null && focal_lengths.length > 0) {

            SizeF physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);// physical sensor size in mm

            if (physicalSize != null) {
                float physicalWidthMm = physicalSize.getWidth();
                float physicalHeightMm = physicalSize.getHeight();

                // angle of view: 2 * atan(size / (2 * f))
                float angleOfViewWidth = (float) (2 * Math.atan(physicalWidthMm / (2 * focal_lengths[0])));
                float angleOfViewHeight = (float) (2 * Math.atan(physicalHeightMm / (2 * focal_lengths[0])));
                // Example: a 6.17 mm wide sensor with a 4.38 mm lens gives 2 * atan(6.17 / 8.76),
                // about 1.227 rad, stored as about 70.3 degrees.
                this.focusX = (float) Math.toDegrees(angleOfViewWidth);
                this.focusY = (float) Math.toDegrees(angleOfViewHeight);
            }

            this.pinchDistance = focal_lengths[0];
        }
    }

    /**
     * Rejects an empty table, a missing builder or an index past the end. It refreshes
     * cameraCharacteristics, which getCropRegion, RegionSettings and applyFocusAreas rely on and
     * releaseCamera clears. It only writes the builder, so callers reissue the preview themselves,
     * as applyZoom does.
     */
    private boolean applyZoom2(int new_zoom_index) {
        if (this.zoomRatios.size() == 0) {
            AppLogger.logDebug("Zoom not supported");
            return false;
        }
        if (this.previewRequestBuilder == null) {
            return false;
        }
        if (new_zoom_index >= this.zoomRatios.size()) {
            AppLogger.logError("invalid zoom value" + new_zoom_index);
            return false;
        }
        try {
            this.cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(this.cameraId));
        } catch (CameraAccessException e) {
            AppLogger.logError("Could not get camera characteristics: " + e.getMessage());
            return false;
        }
        float zoom = this.zoomRatios.get(new_zoom_index) / 100.0f;
        Rect sensor_rect = this.cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor_rect == null) {
            return false;
        }
        int left, right, top, bottom;
        // Example: a 4000x3000 array at ratio 200 (zoom 2.0) gives half extents 1000 and 750 about
        // centre (2000, 1500), so the crop is (1000, 750, 3000, 2250).
        int hwidth = (int) (sensor_rect.width() / (2.0 * zoom));
        int hheight = (int) (sensor_rect.height() / (2.0 * zoom));

        // set zoom in centre
        int centerX = sensor_rect.width() / 2;
        int centerY = sensor_rect.height() / 2;

        left = centerX - hwidth;
        right = centerX + hwidth;
        top = centerY - hheight;
        bottom = centerY + hheight;

        AppLogger.logDebug("Zoom: " + zoom
                + " hwidth: " + hwidth
                + " hheight: " + hheight
                + " sensor_rect left: " + sensor_rect.left
                + " sensor_rect top: " + sensor_rect.top
                + " sensor_rect right: " + sensor_rect.right
                + " sensor_rect bottom: " + sensor_rect.bottom
                + " left: " + left
                + " top: " + top
                + " right: " + right
                + " bottom: " + bottom);

        this.regionSettings.cropRegion = new Rect(left, top, right, bottom);
        this.regionSettings.applyCropRegion(this.previewRequestBuilder);
        this.zoomIndex = new_zoom_index;
        return true;
    }

    /**
     * Both threads run at background priority; they must exist before openCamera, which hands
     * cameraHandler to the reader and the camera manager.
     */
    private void startBackgroundThreads() {
        this.cameraThread = new HandlerThread(
                "camera_background_thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.cameraThread.start();
        this.cameraHandler = new Handler(this.cameraThread.getLooper());

        this.frameThread = new HandlerThread(
                "frame_background_thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.frameThread.start();
        this.frameHandler = new Handler(frameThread.getLooper());
    }

    @Override
    public void stopCamera() {
        super.stopCamera();
        View view = getView();
        if (view != null) {
            View v = view.findViewById(ViewResIds.cameraPlaceholder);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void applyZoom(int index) {
        // The preview is reissued only when the crop was accepted.
        if (this.applyZoom2(index)) {
            this.updatePreview();
        }
    }

    /**
     * clearCallbacks cancels any pending AF trigger and sets captureState back to 0 before
     * continuous-picture AF is restored.
     */
    @Override
    public void resumeContinuousFocus() {
        if (this.previewRequestBuilder == null) {
            return;
        }
        this.clearCallbacks();
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        this.updatePreview();
    }

    @Override
    public void setTorch(boolean on) {
        // Ignored unless recording is in progress, capturing is set and a session exists.
        if (this.isRecordingInProgress() && this.capturing && this.previewRequestBuilder != null &&
                this.captureSession != null) {
            this.previewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                    on ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
            this.updatePreview();
        }
    }

    @Override
    public Float getMinZoom() {
        // Returns the lens aperture last seen while captureState was 0, or null before any such
        // result.
        return this.aperture;
    }

    /**
     * Sets captureState to 2 so the capture callback waits for the AF outcome. It builds one
     * metering rectangle per area against the current crop, for AF and for AE where each is
     * supported, then runs the AF trigger sequence. It returns with no change when there is no
     * session, no support or no areas.
     */
    @Override
    protected void applyFocusAreas(List<FocusArea> focusAreas) {
        if (this.previewRequestBuilder == null || this.captureSession == null ||
                this.cameraCharacteristics == null || !this.focusAvailable ||
                focusAreas == null || focusAreas.size() == 0) {
            return;
        }

        // Set before any request is sent, so the first results after the trigger are checked by
        // case 2.
        this.captureState = 2;
        this.setFocusIdle(true);

        boolean updatePreview = false;
        Rect cropRegion = this.getCropRegion();

        Integer max_regions_af = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (max_regions_af != null && max_regions_af > 0) {
            this.regionSettings.afRegions = new MeteringRectangle[focusAreas.size()];
            int index = 0;
            for (FocusArea focusArea : focusAreas) {
                MeteringRectangle rectangle = CameraUtils.buildMeteringRectangle(cropRegion, focusArea);
                this.regionSettings.afRegions[index++] = rectangle;
            }
            this.regionSettings.applyAfRegions(this.previewRequestBuilder);
            updatePreview = true;
        } else {
            this.regionSettings.afRegions = null;
        }

        Integer max_regions_ae = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (max_regions_ae != null && max_regions_ae > 0) {
            this.regionSettings.aeRegions = new MeteringRectangle[focusAreas.size()];
            int index = 0;
            for (FocusArea focusArea : focusAreas) {
                MeteringRectangle rectangle = CameraUtils.buildMeteringRectangle(cropRegion, focusArea);
                this.regionSettings.aeRegions[index++] = rectangle;
            }
            this.regionSettings.applyAeRegions(this.previewRequestBuilder);
            updatePreview = true;
        } else {
            this.regionSettings.aeRegions = null;
        }
        if (updatePreview) {
            updatePreview();
        }

        // Order matters: the repeating request is reissued with AUTO mode and an IDLE trigger,
        // START goes out in a single capture, and the builder goes back to IDLE so later repeating
        // frames do not trigger focus again.
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        this.updatePreview();
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        sendCapture();
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    }

    @Override
    public CameraController createCameraInfo(Context context, int id) {
        // Fetches the camera service itself when cameraManager is not yet set, as before onCreate.
        return CameraUtils.createController(
                this.cameraManager == null && context != null ?
                        (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE) :
                        this.cameraManager, id);
    }

    @Override
    public void startPreview() {
        AppLogger.logDebug("unlockFocus");

        if (this.previewRequestBuilder == null || this.captureSession == null) {
            return;
        }
        // Runs only with a live session; it returns the camera to continuous focus.
        resumeContinuousFocus();
    }

    @Override
    public void setAutoExposure(boolean on) {
        // isZoomSupported always returns false, so the reader is rebuilt only when on is true.
        boolean zoomSupported = this.isZoomSupported();
        if (on != zoomSupported) {
            // Swaps in a reader sized by findBestSize and rebuilds the session around it; the old
            // reader is closed only after the new session has been requested.
            Size size = findBestSize(this.outputSizes, on);
            ImageReader oldReader = this.imageReader;
            this.imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(),
                    ImageFormat.YUV_420_888, 3);
            this.imageReader.setOnImageAvailableListener(this.frameListener, this.cameraHandler);

            this.createCameraPreviewSession();
            if (oldReader != null) {
                oldReader.close();
            }
        }
    }

    @Override
    public int getPreviewFormat() {
        // NV21 describes the bytes delivered after CameraUtils.toNv21 converts each frame, not the
        // reader's YUV_420_888 format.
        return ImageFormat.NV21;
    }

    @Override
    public int getPreviewHeight() {
        return this.previewSize.getHeight();
    }

    @Override
    public int getPreviewWidth() {
        return this.previewSize.getWidth();
    }

    @Override
    public int getPictureWidth() {
        // Picture dimensions are the preview dimensions swapped: the picture width is the preview
        // height.
        return getPreviewHeight();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getContext();
        // The manager comes from the application context, so it does not hold the fragment's
        // context.
        this.cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public int getPictureHeight() {
        // The picture height is the preview width.
        return getPreviewWidth();
    }

    @Override
    public Float getMaxZoom() {
        // Returns the exposure time in seconds from the last result taken while captureState was
        // 0.
        return this.exposureTime;
    }

    @Override
    public Float getExposureLevel() {
        // Returns the frame duration in seconds from the last result taken while captureState was
        // 0.
        return this.frameDuration;
    }

    @Override
    public Integer getFlashMode2() {
        // Returns the sensor sensitivity from the last result taken while captureState was 0.
        return this.iso;
    }

    @Override
    public int getLayoutId() {
        return LayoutResIds.layoutVideo;
    }

    @Override
    public boolean isFlashSupported() {
        // True only when the builder's FLASH_MODE is TORCH, which happens after setTorch(true).
        if (this.previewRequestBuilder == null) {
            return false;
        }
        Integer flashMode = this.previewRequestBuilder.get(CaptureRequest.FLASH_MODE);
        return flashMode != null && flashMode.equals(CaptureRequest.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return true;
    }

    @Override
    public boolean isTapToFocusSupported() {
        return true;
    }

    @Override
    public void resetFocus() {
        // Switches AF to AUTO and cancels any trigger via clearCallbacks, which also reissues the
        // preview.
        AppLogger.logDebug("lockFocus");
        if (this.previewRequestBuilder == null || this.captureSession == null) {
            return;
        }
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        clearCallbacks();
    }

    @Override
    protected void capture(ShutterCallback shutterCallback) {
        // The shutter callback is posted to the main thread before the still capture starts on
        // this thread.
        if (shutterCallback != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    shutterCallback.onShutter();
                }
            });
        }
        this.captureStillImage();
    }

    @Override
    protected void startCamera() {
        // Threads come first because openCamera passes cameraHandler on; the camera opens now if
        // the texture exists, or else later from surfaceListener.
        this.startBackgroundThreads();
        if (this.textureView.isAvailable()) {
            this.openCamera(this.textureView.getWidth(), this.textureView.getHeight());
        } else {
            this.textureView.setSurfaceTextureListener(this.surfaceListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        this.textureView = view.findViewById(ViewResIds.textureView);
        // previewView for fit size to texture view size
        this.previewView = view.findViewById(ViewResIds.zoomBar);

        // Reads the measured size in a posted runnable rather than immediately;
        // onSurfaceTextureAvailable measures again if these are still zero.
        this.textureView.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = textureView.getMeasuredHeight();
                viewWidth = textureView.getMeasuredWidth();
            }
        });
    }

    /**
     * Tears down in order: stop and close the session, detach the surfaces from the builder, close
     * the device, then close the reader. It then cancels any focus reset, hides the texture and
     * resets the frame and ISO state. The background threads stop last.
     */
    @Override
    protected void releaseCamera() {
        if (this.captureSession != null) {
            try {
                this.captureSession.stopRepeating();
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            this.captureSession.close();
            this.captureSession = null;
        }
        if (this.previewRequestBuilder != null) {
            this.previewRequestBuilder.removeTarget(this.previewSurface);
            if (this.imageReader != null) {
                this.previewRequestBuilder.removeTarget(this.imageReader.getSurface());
            }
            this.previewRequestBuilder = null;
            this.previewSurface = null;
        }
        this.cameraCharacteristics = null;
        if (null != this.cameraDevice) {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }
        if (null != this.imageReader) {
            this.imageReader.close();
            this.imageReader = null;
        }

        cancelFocusReset();

        // Stays hidden until FrameAvailableListener shows it on the first frame after the next
        // start, since firstFrameShown is reset below.
        this.textureView.setVisibility(View.INVISIBLE);

        this.zoomEnabled = false;
        this.focusing = false;
        this.firstFrameShown = false;
        // Reset so the next session's frames are not dropped if the release happened while a frame
        // was being processed.
        this.readyForFrame = true;
        this.outputSizes = null;
        this.stopBackgroundThreads();
        this.sameIsoCount = 0;
        this.lastIso = 0;
    }

    @Override
    public void autoFocus(boolean awbLock, boolean aeLock) {
        if (this.previewRequestBuilder == null) {
            return;
        }
        // Locks or unlocks auto white balance and auto exposure on the repeating request.
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, awbLock);
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, aeLock);
        this.updatePreview();
    }

    @Override
    public void startRecording() {
        AppLogger.logDebug("set AE mode ON");
        if (this.previewRequestBuilder == null) {
            return;
        }
        // Turns AE back on, undoing setFlashMode and setMaxDuration, which both switch it off.
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        this.updatePreview();
    }

    @Override
    public void clearCallbacks() {
        // Returns early, without calling the base method, when there is no builder.
        if (this.previewRequestBuilder == null) {
            return;
        }
        super.clearCallbacks();
        // CANCEL is sent once in a single capture, then the builder returns to IDLE, captureState
        // to 0 and the repeating request is reissued.
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        sendCapture();
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        captureState = 0;
        updatePreview();
        this.setFocusIdle(false);
    }

    @Override
    public void setMaxDuration(long ns) {
        if (this.previewRequestBuilder == null) {
            return;
        }
        // Manual exposure time in nanoseconds; AE is switched off so the camera uses the given
        // sensor value.
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
        this.previewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, ns);
        updatePreview();
    }

    @Override
    public void setFlashMode(int value) {
        if (this.previewRequestBuilder == null) {
            return;
        }
        // Sets a manual sensor sensitivity (ISO) with AE off, keeping any previously set exposure
        // time.
        this.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
        this.previewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, value);
        updatePreview();
    }

    /**
     * scheduleFocusReset runs on the main thread, while captureState is reset at once on the
     * camera thread so later results no longer reach case 2.
     */
    protected void notifyFocusFinished(boolean success) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduleFocusReset(success);
            }
        });
        this.captureState = 0;
    }

}
