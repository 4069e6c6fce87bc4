/*
 * Runs the document capture screen. A camera fragment delivers each preview frame to
 * onPictureTaken, which filters it with shouldSkipFrame, wraps it as an ImageBuffer and sends it
 * to DocumentReaderManager on a worker thread; onCompleted reacts to the returned status. The
 * shared frameState carries pipeline flags and captured frames between the frame callback, worker
 * threads, the torch callbacks in bleListener and the main handler, and ocrEnabled admits one
 * frame at a time into recognition. With a torch, a flash sequence gathers UV, white and IR frames
 * for recognizeSerialImages. Multi-page documents loop through completeCapture, and sessions end
 * through onResultReceived, handleVideoDone or finishWithError.
 */
package com.ralnevio.documentreader.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.CallbackHelper;
import androidx.fragment.app.FragmentManager;

import app.camera.Camera1Preview;
import app.camera.Camera2Fragment;
import app.camera.CameraFragment;
import app.camera.CameraListener;
import app.camera.ColorResIds;
import app.camera.DimenResIds;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.CameraInfoUtils;
import com.ralnevio.documentreader.api.internal.utils.FaceDetectionHelper;
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;
import com.ralnevio.documentreader.api.internal.utils.RegionMapper;

import license.LicenseCallback;
import app.json.CameraSettings;
import app.json.FaceMetadata;
import app.json.OneShotRequest;
import orientation.OrientationUtils;
import app.reader.ScanChecks;
import app.reader.TagReader;
import docreader.json.DimensionProvider;
import docreader.json.DocumentField;
import docreader.json.DocumentPayload;
import docreader.json.DocumentPolygon;
import docreader.json.DocumentValue;
import docreader.json.ScanResults;
import scenario.ScenarioRegistry;
import callbacks.DocumentReaderCallback;
import callbacks.SessionCallback;
import app.telemetry.CameraUtils;
import app.telemetry.DeviceInfo;
import app.telemetry.FileUtils;
import app.telemetry.ZoomCalculator;
import torch.FlashController;
import app.video.VideoEncoderImpl;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CaptureActivity3 extends DocumentReaderActivity implements CameraListener, DocumentPreviewFragment.Listener, SensorEventListener, DocumentReaderCallback {

    /**
     * Index of the page being captured. completeCapture increments it, and onCompleted reads
     * results.documentPositions at this index, so position hints appear only while the results
     * hold more positions than this index.
     */
    private int pageIndex = 0;

    /**
     * Base64 strings of captured bitmaps for batch sending. queueBitmap creates the list on first
     * use and appends to it under pendingLock on a worker thread; onStartClick reads it under the
     * same lock.
     */
    protected ArrayList pendingBitmaps;

    /**
     * Time of the last accepted linear-acceleration reading. It starts at 0, so the first reading
     * sees an interval as long as the whole epoch time and computes a speed near zero.
     */
    private long lastMotionTime = 0;

    private boolean resultReady;
    private boolean activityDestroyed = false;
    /**
     * Set by startFlashing and cleared by the torch's onStopFlashingWithDelay; while it is set,
     * startFlashing refuses a new BLE request.
     */
    boolean torchFlashing;
    /**
     * True while focus is locked for a flash (autoFocus(true, ...)); a torch disconnect uses it to
     * decide whether to call autoFocus(false, false).
     */
    boolean torchActive = false;
    private boolean orientationDirty;
    /**
     * Becomes true in onReady once the overlay fragment calls back, and false in
     * showCameraFragment and onDestroy. Hints, frame handling and torch callbacks check it because
     * overlayFragment may be in the middle of being replaced.
     */
    boolean isActive;
    /**
     * Set by attachCameraFragment so that the next onCameraStarted skips its video reset;
     * onCameraStarted clears it again.
     */
    private boolean cameraReady;
    /**
     * While true, shouldSkipFrame drops every frame. completeCapture and onBusyChanged set it;
     * onReady, onBusyChanged(false) or completeCapture's delayed runnable (when animations are
     * off) clear it.
     */
    private boolean animationPaused;
    /**
     * Once completeCapture sets it, every later onReady shows the overlay's close button again.
     */
    private boolean whiteLightOn;
    private boolean delayedHintShown;
    private boolean cameraSwitched;
    private boolean processingCanceled = false;
    /**
     * Asks completeCapture to prepare another page; completeCapture clears it after acting, so
     * each request is handled once.
     */
    private boolean pendingMorePages;
    /**
     * When set, showHintDelayed ignores primary hints (and, with the next field, secondary hints),
     * so a custom text set in handleReaderReady stays on screen.
     */
    private boolean suppressPrimaryHint;
    private boolean suppressSecondaryHint;
    private boolean introAnimationShown;
    private boolean deviceMoving;

    /**
     * Visibility delays passed to setTextVisibility: 0 when the style says the hint is visible,
     * otherwise 4.
     */
    private int primaryHintDelay;
    private int secondaryHintDelay;
    /**
     * Camera id returned by ReaderPolicy.getInfraredDeviceId. Comparing it with the current camera
     * id through ReaderPolicy.isEqualPair tells the code that the IR stage is running; it is -1
     * until onCreate.
     */
    private int cameraFacing = -1;

    /**
     * Reset by retryCapture and used only to log how long a camera start or the first IR frame
     * took.
     */
    private long createdTimeMillis = System.currentTimeMillis();
    private long elapsedMillis = 0;

    private Sensor linearAccelSensor;
    private Sensor lightSensor;
    private Sensor accelerometerSensor;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private SensorManager sensorManager;
    private OrientationEventListener orientationListener;

    /**
     * Set only when ReaderPolicy.isNeverSupported is true at creation.
     */
    private com.ralnevio.documentreader.api.internal.service.ConfiguredService documentService;
    private RelativeLayout previewContainer;
    private RelativeLayout overlayContainer;
    private View rootView;

    DocumentPreviewFragment overlayFragment;

    /**
     * Frame mode string from ReaderPolicy. "none" turns off ROI cropping in applyRoi and hides the
     * left button; resolveZoomLevel switches between "max" and the scenario default.
     */
    private String zoomLevel;

    private DimensionProvider scenario;

    /**
     * Scenario mode from ReaderPolicy.getScenarioMode. Video encoding starts only in mode 0, the
     * first capture click turns 1 into 0, and mode 2 selects processCoreImages and makes
     * canRecognize false while the core is busy.
     */
    private int captureMode;

    private long startTimeMillis;

    /**
     * Components of the previous accepted linear-acceleration reading; onSensorChanged subtracts
     * them from the new sum to estimate movement.
     */
    private float lastAccelX, lastAccelY, lastAccelZ;

    /**
     * Static, so one lock is shared by every instance. It guards the frame retry counter, the
     * saved frame, deviceMoving, animationPaused and the overlay fragment swap, which the main
     * thread, sensor callbacks and worker threads all touch.
     */
    private static final Object stateLock = new Object();

    /**
     * Flags and captured frames of the recognition pipeline, shared with bleListener. maxPages
     * holds the last processing status, ocrEnabled opens the gate for a new recognition, and
     * barcodeEnabled decides whether frames are sent to the core at all.
     */
    final RecognitionState frameState = new RecognitionState();

    /**
     * Created for each still picture in onCaptureClick. It polls every 100 ms until frame
     * recognition finishes, then runs recognizeBitmap and shuts itself down; onDestroy shuts down
     * any scheduler still running.
     */
    private ScheduledExecutorService captureScheduler;

    /**
     * ISO and exposure time saved before the white-light step and restored by applyCameraState.
     * The exposure is in seconds, since applyCameraState multiplies it by 1e9 to get nanoseconds.
     */
    private Integer savedIso;
    private Float savedExposure;

    /**
     * Screen orientation index 0, 1 or 2, set by startOrientation and onOrientationChange, and -1
     * before that. It goes into the overlay arguments, the frame metadata, the ROI and the
     * tap-to-focus mapping.
     */
    private int orientation = -1;
    /**
     * Holds CameraInfoUtils.getCameraCount. It is passed to ReaderPolicy when picking the next
     * page's camera and when deciding on multi-page capture.
     */
    private int cameraRotation;
    /**
     * Angle of the last applied orientation change, or -1 before the first reading;
     * onOrientationChange needs a swing of more than 15 degrees from it.
     */
    private int lastOrientationAngle = -1;

    /**
     * Result of an earlier page while more pages are pending. It is published to
     * DocumentReaderManager.lastResults when the user finishes or closes.
     */
    private ScanResults lastResult;

    /**
     * Scenario that auto-capture mode replaces with "Locate". It is put back when a document is
     * located, or when the activity ends through finishWithError.
     */
    private String pendingScenarioId;

    private final Object pendingLock = new Object();

    /**
     * Face detector created on first use in processFrameCore, and only for scenarios with face
     * detection; onDestroy releases it.
     */
    private FaceDetectionHelper frameProcessor;

    /**
     * Registered in onCreate through registerCallback. An error finishes the video encoder and
     * ends the activity with state 4. Success hides progress and clears frontEnabled, so
     * shouldSkipFrame stops dropping frames for that reason.
     */
    SessionCallback cameraStateCallback = new SessionCallback() {
        @Override
        public void onSessionResult(DocumentReaderException exception) {
            if (exception != null) {
                if (encoder != null) {
                    encoder.finish(videoStatus);
                }

                finishWithError(4, exception);
                return;
            }

            if (overlayFragment != null) {
                overlayFragment.setProgressVisible(false);
            }

            frameState.frontEnabled = false;
        }
    };

    /**
     * Single taps confirmed by the detector drive tap-to-focus; double taps keep the default
     * handling.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            onTapFocus(event.getX(), event.getY());
            return super.onSingleTapConfirmed(event);
        }
    };

    /**
     * Pinch zoom, fed from onRectTouch. ZoomCalculator turns the scale factor into a zoom level,
     * and the new ratio is shown in the overlay for a second.
     */
    private final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            cameraFragment.setZoomLevel(ZoomCalculator.computeZoom(cameraFragment, detector.getScaleFactor()));
            showOverlayMessage("Zoom: " + cameraFragment.getZoomRatio() + "x");
            return true;
        }
    };

    /**
     * Hides the secondary hint. showHintDelayed schedules it, so a secondary hint stays up for the
     * delay it was given.
     */
    private final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            overlayFragment.setTextVisibility(false, 4);
        }
    };

    /**
     * Manual white/UV mode is available exactly when isBleReady holds.
     */
    private boolean isDeviceReady() {
        return isBleReady();
    }

    /**
     * Decides whether onPictureTaken drops a frame. The checks run in order and the first match
     * wins. In the brightness step, a frame is dropped only when its brightness is below the
     * threshold.
     */
    private boolean shouldSkipFrame() {
        // The first three frames after a camera switch (onCameraStarted sets the counter to 0) are
        // always dropped.
        if (frameState.retryCount < 3) {
            DocumentReaderManager.getInstance().logger.debug("Skipping frame " + frameState.retryCount + " of 3");
            synchronized (stateLock) {
                frameState.retryCount++;
                return true;
            }
        }

        // After the front pass, frames are ignored while the preview is paused for focusing, as
        // long as the back pass is enabled.
        if (frameState.frontDone && cameraFragment.isPreviewPaused() && frameState.backEnabled) {
            DocumentReaderManager.getInstance().logger.debug("Focusing pause, ignoring");
            return true;
        }

        // frontEnabled is raised briefly after a camera switch or an IR request (300 or 100 ms)
        // and while a session starts, so frames are dropped during those times.
        if (frameState.frontEnabled || !isActive) {
            return true;
        }

        if (ReaderPolicy.isMirrorMode(captureMode) && frameState.maxPages == 1) {
            return true;
        }

        // Status 0 means processing has completed, so later frames have nothing left to do.
        if (frameState.maxPages == 0) {
            DocumentReaderManager.getInstance().logger.debug("onFrame: Preview frame when completed already, ignoring");
            return true;
        }

        // Motion counts only while the back pass is enabled; deviceMoving comes from
        // onSensorChanged.
        if (deviceMoving && frameState.backEnabled) {
            DocumentReaderManager.getInstance().logger.debug("onFrame: Device is moving, ignoring");
            return true;
        }

        if (animationPaused) {
            DocumentReaderManager.getInstance().logger.debug("onFrame: Animation pause, ignoring");
            return true;
        }

        if (processingCanceled) {
            DocumentReaderManager.getInstance().logger.debug("onFrame: Processing canceled");
            return true;
        }

        // Brightness is checked only if the expected pass list contains 9, and the loop returns at
        // the first 9. For example, brightness 3.2 with threshold 5.0 drops the frame and shows
        // the too-dark hint. A missing value or a missing threshold lets the frame through.
        int[] pageTypes = DocumentReaderManager.getInstance().getNfcReader().drawables.expectedPass;
        if (pageTypes != null) {
            for (int i : pageTypes) {
                if (i == 9) {
                    Integer iso = cameraFragment.getFlashMode2();
                    Float brightnessValue = CameraUtils.calculateBrightness(cameraFragment.getMaxZoom(), iso, cameraFragment.getMinZoom());

                    Double brightnessThreshold = DocumentReaderManager.getInstance().getNfcReader().drawables.brightnessThreshold;
                    if (brightnessValue != null && brightnessThreshold != null) {
                        if (brightnessValue < brightnessThreshold) {
                            DocumentReaderManager.getInstance().logger.debug("Skip frame by brightness, current brightnessValue: " + brightnessValue + ", brightnessThreshold: " + brightnessThreshold);
                            showOverlayMessage(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.labelBrightness) + ": " + brightnessValue);
                            showHint(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintTooDark));
                            return true;
                        }

                        return false;
                    }

                    DocumentReaderManager.getInstance().logger.debug("Skip brightness check, brightnessValue=" + brightnessValue + ", brightnessThreshold=" + brightnessThreshold);
                    return false;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Picks the initial orientation. Clamped modes 1, 3 and 4 fix the orientation and camera index
     * and return false. Mode 2 starts at 2 and sets orientationDirty so that the first listener
     * reading is applied. For mode 2 and unmatched modes, it returns true only when the
     * orientation listener could be enabled, and onResume then takes a one-shot accelerometer
     * reading; otherwise it falls back to 0.
     */
    private boolean startOrientation() {
        switch (ReaderPolicy.getClampedMode()) {
            case 1:
                orientation = 0;
                cameraIndex = 0;
                return false;
            case 3:
                orientation = 1;
                cameraIndex = 1;
                return false;
            case 4:
                orientation = 2;
                cameraIndex = 2;
                return false;
            case 2:
                orientation = 2;
                cameraIndex = 2;
                orientationDirty = true;
                break;
        }

        if (accelerometerSensor != null && orientationListener.canDetectOrientation() && isAutoRotateOn()) {
            orientationListener.enable();
            return true;
        }

        orientation = 0;
        cameraIndex = 0;
        return false;
    }

    /**
     * True only when the scenario uses the torch (shouldConnectBle) and either the device is a
     * chameleon or the BLE wrapper is connected.
     */
    private boolean isBleReady() {
        if (!CameraUtils.isChameleonDevice() && (bleWrapper == null || !bleWrapper.isConnected())) {
            return false;
        }

        if (shouldConnectBle()) return true;
        return false;
    }

    /**
     * Runs on a worker thread from recognizeSerialImages. Each non-null frame becomes a
     * CoreImageData, which takes the page from getType and the exposure index from getHeight, as
     * createFrame stores them. Null slots stay null in the array.
     */
    private void processImages(final ImageBuffer[] frames) {
        CoreImageData[] metaArray = new CoreImageData[frames.length];
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                ImageBuffer frame = frames[i];
                int width = frame.getBounds().width;
                int height = frames[i].getBounds().height;

                CoreImageData metaData = new CoreImageData();
                byte[] data = frames[i].getData().array();
                // IR frames are marked with light 8 or 16 in onPictureTaken; on chameleon devices
                // they are rotated before sending.
                if (CameraUtils.isChameleonDevice() && (frames[i].getBounds().light == 8 || frames[i].getBounds().light == 16)) {
                    data = CameraUtils.rotateFrame(data, width, height);
                }
                metaData.imgBytes = data;
                metaData.height = height;
                metaData.width = width;
                metaData.pageIndex = frames[i].getType();
                metaData.light = frames[i].getBounds().light;
                metaData.exposure = frames[i].getHeight();
                metaData.type = frames[i].getBounds().type;
                metaData.iso = frames[i].getBounds().sensorSensitivity;
                metaData.exposureTime = frames[i].getBounds().exposureTime;
                metaArray[i] = metaData;

                CameraSettings frameData = frames[i].getBounds();
                // Face detection runs for every frame, with getWidth holding the rotation index
                // set by createFrame. sourceImages keeps the result of the last non-null frame.
                DocumentReaderManager.getInstance().getNfcReader().sourceImages = processFrameCore(cameraFragment.wrapBuffer(data), width, height, frameData.format, frames[i].getWidth());
            }
        }

        ImageBuffer primary = frames[0];
        CameraSettings metadata;
        // With no first frame, the metadata comes from the last frame saved in onPictureTaken.
        if (primary == null) {
            metadata = frameState.lastResult.getBounds();
        } else {
            metadata = primary.getBounds();
        }

        if (DocumentReaderManager.getInstance().lastResults != null) {
            metadata.resultsData = DocumentReaderManager.getInstance().lastResults.resultsData;
        }

        // Torch flags are set on the shared metadata; chameleon devices also get a fixed -90
        // rotation.
        metadata.enabledFlag = isBleReady();
        if (CameraUtils.isChameleonDevice()) {
            metadata.rotation = -90;
            metadata.chameleon = CameraUtils.isChameleonDevice();
            metadata.externalTorch = !CameraUtils.isChameleonDevice();
        }

        // Frames from the manual torch path in mode 2, or from the "Capture" scenario, go to
        // processCoreImages; all others go to processCoreImagesAlt. Both receive this activity as
        // callback.
        if (isDeviceReady() && (captureMode == 2 || scenario.name.equals("Capture"))) {
            DocumentReaderManager.getInstance().processCoreImages(metaArray, metadata, this);
            return;
        }

        DocumentReaderManager.getInstance().processCoreImagesAlt(metaArray, metadata, this);
    }

    /**
     * isFlashSupported is read as the current torch state here. The torch is flipped and the icon
     * matches the new state: the refresh icon when turning on, the help icon when turning off.
     */
    private void toggleFlashlight() {
        boolean flashOn = cameraFragment.isFlashSupported();
        cameraFragment.setTorch(!flashOn);
        if (!flashOn) {
            overlayFragment.setPrimaryButtonImage(UiStyleResolver.getRefreshIcon(this));
        } else {
            overlayFragment.setPrimaryButtonImage(UiStyleResolver.getHelpIcon(this));
        }
    }

    /**
     * The single torch callback object. createBleCallback returns it, and startFlashing passes it
     * to FlashController on chameleon devices.
     */
    final LicenseCallback bleListener = new CaptureActivity3$BleEventHandler(this);

    /**
     * After the end state and error are handed to DocumentReaderManager, the scenario that
     * auto-capture swapped out is restored.
     */
    private void finishWithError(int state, DocumentReaderException exception) {
        DocumentReaderManager.getInstance().finishWithError(this, state, exception);
        if (pendingScenarioId != null) {
            DocumentReaderManager.getInstance().getNfcReader().setScenario(pendingScenarioId);
        }
    }

    /**
     * Turns a tap on the overlay into a focus point. Orientation 1 measures back from the preview
     * rect's right and bottom, so right 1000 with tap x 200 gives 800; other orientations add the
     * rect's left and top. Orientations 1 and 2 use that point directly, 0 maps it through the
     * sensor orientation, and other values keep the raw tap.
     */
    private void onTapFocus(float tapX, float tapY) {
        if (!cameraFragment.isTapToFocusSupported()) return;

        Rect focusRect = overlayFragment.getPreviewRect();
        if (focusRect == null) {
            return;
        }

        int focusX;
        int focusY;
        if (orientation == 1) {
            focusX = focusRect.right - (int) tapX;
            focusY = focusRect.bottom - (int) tapY;
        } else {
            focusX = focusRect.left + (int) tapX;
            focusY = focusRect.top + (int) tapY;
        }

        Point normalizedPoint = new Point((int) tapX, (int) tapY);
        if (orientation == 2 || orientation == 1) {
            normalizedPoint = new Point(focusX, focusY);
        } else if (orientation == 0) {
            normalizedPoint = CameraUtils.mapFocusPoint(new Point(focusX, focusY), cameraFragment.getSensorOrientation(), cameraFragment.getPreviewWidth(), cameraFragment.getPreviewHeight());
        }

        // A yellow indicator shows while focusing; it is redrawn in the success or failure color
        // when focusAt reports.
        overlayFragment.drawRectangle(Color.YELLOW, (int) getResources().getDimension(DimenResIds.focusIndicatorWidth), false);

        cameraFragment.focusAt(normalizedPoint, focused -> {
            if (focused) {
                overlayFragment.drawRectangle(getResources().getColor(ColorResIds.focusSuccess), (int) getResources().getDimension(DimenResIds.focusIndicatorWidth), true);
                return;
            }

            overlayFragment.drawRectangle(getResources().getColor(ColorResIds.focusFailure), (int) getResources().getDimension(DimenResIds.focusIndicatorWidth), true);
        });
    }

    /**
     * Maps a listener angle to an orientation. Angles above 45 and up to 135 give 1, angles from
     * 225 to 315 (or -135 to -45) give 2, and the rest give 0: 30 gives 0, 90 gives 1, 270 gives 2
     * and 180 gives 0. An angle of -1 is unknown and is ignored.
     */
    private void onOrientationChange(int angle) {
        if (angle == -1) return;

        boolean firstCheck = false;
        if (lastOrientationAngle == -1) {
            lastOrientationAngle = angle;
            firstCheck = true;
        }

        int newOrientation = 1;

        if (angle <= 45 || angle > 135) {
            if (angle > 225 && angle <= 315 || angle < -45 && angle > -135) {
                newOrientation = 2;
            } else {
                newOrientation = 0;
            }
        }

        // In clamped mode 2 or processing mode 2, a reading of 0 keeps the current orientation.
        if ((ReaderPolicy.getClampedMode() == 2 || scenario.processingMode == 2) && newOrientation == 0)
            newOrientation = orientation;

        if (orientation != newOrientation || orientationDirty) {
            orientationDirty = false;
            // A change applies only after a swing of more than 15 degrees from the last applied
            // angle, or on the first reading. With the last angle at 40, a reading of 50
            // (orientation 1) waits and a reading of 60 applies.
            if (Math.abs((lastOrientationAngle - angle)) > 15 || firstCheck) {
                orientation = newOrientation;
                if (cameraIndex == -1) {
                    cameraIndex = newOrientation;
                }

                // After a camera switch, a new encoder is started if none is recording.
                if (!recording && cameraSwitched) {
                    resetVideo();
                    recording = ReaderPolicy.isVideoEnabled();
                }

                // The overlay is rebuilt for the new orientation; isActive stays false until
                // onReady runs again.
                mainHandler.post(() -> showCameraFragment());

                lastOrientationAngle = angle;
                // The saved frame no longer matches the new orientation, so it is dropped, and the
                // running video is finished and restarted.
                frameState.lastResult = null;

                stopVideoRecording();

                // A real change in mode 0 resets the core on a new worker thread, unless the core
                // is busy.
                if (!firstCheck && !DocumentReaderManager.getInstance().coreProcessor.isProcessing() && captureMode == 0) {
                    Executors.newSingleThreadExecutor().execute(
                            () -> DocumentReaderManager.getInstance().reset());
                }
            }
        }
    }

    /**
     * If the last results contain pictures, finishRecognition runs on a worker thread and true
     * tells the caller to stop; otherwise it returns false.
     */
    private boolean processStoredPages() {
        if (DocumentReaderManager.getInstance().lastResults != null && DocumentReaderManager.getInstance().lastResults.fields != null) {
            final List arrayList = TagReader.getPictures(DocumentReaderManager.getInstance().lastResults);
            if (arrayList.size() > 0) {
                Executors.newSingleThreadExecutor().execute(() -> finishRecognition(arrayList));
                return true;
            }
        }

        return false;
    }

    /**
     * Collects the flash-sequence frames, one per call. While flashing, the first call fills the
     * UV front slot (light 128, page 0) and unlocks focus, and the next fills the UV back slot and
     * clears backResult. Once flashing stops, backResult gets the frame (light 6, page 1) while
     * isNfcMissing holds. Returns true when frameState holds every result.
     */
    private boolean processCoupleImages(byte[] bytes) {
        if (CameraUtils.isChameleonDevice() && FlashController.chameleonFlashing || bleWrapper.isFlashing()) {
            if (frameState.isFrontMissing()) {
                DocumentReaderManager.getInstance().logger.debug("processFindingCoupleImages: Stored UV Image with pageIndex: 0");
                frameState.nfcResult = createFrame(bytes, 128, 0, 0);
                DocumentReaderManager.getInstance().logger.debug("Unlock camera settings");
                cameraFragment.autoFocus(false, false);
                torchActive = false;
            } else if (frameState.isBackMissing()) {
                DocumentReaderManager.getInstance().logger.debug("processFindingCoupleImages: Stored UV Image with pageIndex: 1");
                frameState.pdfResult = createFrame(bytes, 128, 0, 1);
                frameState.backResult = null;
            }
        } else if (frameState.isNfcMissing()) {
            DocumentReaderManager.getInstance().logger.debug("processFindingCoupleImages: Stored White with pageIndex: 1");
            frameState.backResult = createFrame(bytes, 6, 0, 1);
        }

        return frameState.hasAllResults();
    }

    /**
     * An inactive activity ignores the bitmap. With getUnsetIndex 0, the bitmap is queued for
     * batch sending instead. Otherwise the given scenario is set for this one recognition, and the
     * default is restored in the callback when a capture-button scenario exists; the result
     * reaches onResultReceived with status 0.
     */
    private void recognizeBitmap(final Bitmap bitmap, final String scenario) {
        if (!isActive) return;

        if (ReaderPolicy.getUnsetIndex() == 0) {
            queueBitmap(bitmap);
            return;
        }

        if (bitmap == null) {
            finishWithError(4, new DocumentReaderException(500, "Bitmap taken by the camera is null"));
            return;
        }

        // The same format value 254 is used in createFrame for decoded still bitmaps.
        CameraSettings metaData = createFrameData(bitmap.getWidth(), bitmap.getHeight(), 254);
        applyRoi(metaData);

        final String defaultScenario = DocumentReaderManager.getInstance().getNfcReader().getScenario();
        DocumentReaderManager.getInstance().getNfcReader().setScenario(scenario);

        DocumentReaderManager.getInstance().logger.debug("Recognize bitmap");
        DocumentReaderManager.getInstance().processBitmapRecognition(bitmap, new OneShotRequest(metaData, DocumentReaderManager.getInstance().getNfcReader()), (action, scanResults, error) -> {
            DocumentReaderManager.getInstance().logger.debug("Recognize bitmap result: action=" + action + " error=" + error);
            if (DocumentReaderManager.getInstance().getNfcReader().captureButtonScenario != null) {
                DocumentReaderManager.getInstance().getNfcReader().setScenario(defaultScenario);
            }
            onResultReceived(scanResults, 0);
        });
    }

    /**
     * Queues the bitmap and decides whether more pages are needed. With getCameraFacing 3 and one
     * bitmap already queued, 3 > 2, so pendingMorePages is set; once the worker's list reaches 3,
     * finishRecognition runs. The main thread then either prepares the next page or resets the
     * capture UI.
     */
    private void queueBitmap(Bitmap bitmap) {
        if (pendingBitmaps == null) {
            pendingBitmaps = new ArrayList();
        }

        if (ReaderPolicy.getCameraFacing() > pendingBitmaps.size() + 1) {
            pendingMorePages = true;
        }

        Executors.newSingleThreadExecutor().execute(() -> {
            synchronized (pendingLock) {
                ReaderPolicy.noCoreInfo();
                pendingBitmaps.add(FileBitmapUtils.bitmapToBase64WithOptions(bitmap, null));
            }

            if (ReaderPolicy.getCameraFacing() <= pendingBitmaps.size()) {
                finishRecognition(pendingBitmaps);
            }
        });

        mainHandler.post(() -> {
            if (pendingMorePages) {
                overlayFragment.setProgressVisible(false);
                completeCapture();
                return;
            }

            resetCaptureUi();
        });
    }

    /**
     * Drops the saved frame and sets the recognition gate under the lock. True lets the next frame
     * be recognized; false holds frames back.
     */
    private void setFrameFinished(boolean hasFrame) {
        DocumentReaderManager.getInstance().logger.debug("Recognition task frame finished without frame: " + hasFrame);
        synchronized (stateLock) {
            frameState.lastResult = null;
            frameState.ocrEnabled = hasFrame;
        }
    }

    private void recognizeFrame(ImageBuffer frame) {
        DocumentReaderManager.getInstance().logger.debug("recognizeImageProcessing");
        // Every early return sets ocrEnabled, so the frame pipeline does not stall waiting for a
        // result.
        if (!frameState.barcodeEnabled) {
            frameState.ocrEnabled = true;
            DocumentReaderManager.getInstance().logger.debug("Do not send frame to core");
            return;
        }

        if (frame == null || frame.getData() == null || frame.getBounds().width == 0 || frame.getBounds().height == 0) {
            DocumentReaderManager.getInstance().logger.debug("Empty data to recognition frame");
            frameState.ocrEnabled = true;
            return;
        }

        DocumentReaderManager.getInstance().logger.debug("Recognition process has started");
        // ocrEnabled stays false until the recognition callback or setFrameFinished sets it again.
        // This stops new frames from being sent meanwhile.
        frameState.ocrEnabled = false;
        // The worker reads the frame from frameState.frontResult, not from the parameter.
        frameState.frontResult = frame;

        Executors.newSingleThreadExecutor().execute(() -> {
            CameraSettings frameData = frameState.frontResult.getBounds();
            frameData.enabledFlag = isBleReady();
            DocumentReaderManager.getInstance().getNfcReader().sourceImages = processFrameCore(frameState.frontResult.getData(), frameData.width, frameData.height, frameData.format, frameState.frontResult.getWidth());

            // photoMode 1 frames hold still-picture data and go through a bitmap. Auto exposure is
            // switched off only if processBitmapCore accepts the bitmap and the status is 1. All
            // other frames are sent as raw bytes.
            if (frameData.photoMode == 1) {
                Bitmap bitmap = CameraUtils.toBitmap(frameState.frontResult.getData().array(), cameraFragment.getPictureWidth(), cameraFragment.getPictureHeight());
                if (bitmap != null && DocumentReaderManager.getInstance().processBitmapCore(bitmap, frameData, this) && frameState.maxPages == 1) {
                    cameraFragment.setAutoExposure(false);
                }
                return;
            }

            DocumentReaderManager.getInstance().processRawBytes(frameState.frontResult.getData().array(), frameData, this);
        });
    }

    /**
     * Sends a set of flash-sequence frames together. Nothing happens while another recognition
     * runs (ocrEnabled false). Otherwise backDone blocks the back key until onCompleted clears it,
     * the right button is disabled, and processImages runs on a worker thread.
     */
    private void recognizeSerialImages(final ImageBuffer... frames) {
        DocumentReaderManager.getInstance().logger.debug("recognizeSerialImages: starting recognizing serial images");

        if (!frameState.barcodeEnabled) {
            DocumentReaderManager.getInstance().logger.debug("Do not send frames to core");
            frameState.ocrEnabled = true;
            return;
        }

        if (!frameState.ocrEnabled) {
            DocumentReaderManager.getInstance().logger.debug("Skip recognize image frames");
            return;
        }

        frameState.backDone = true;
        frameState.ocrEnabled = false;

        setTorchState(false);
        Executors.newSingleThreadExecutor().execute(
                () -> processImages(frames));
    }

    /**
     * Rebuilds the overlay fragment with the container's current size and position. The work is
     * posted to the container so it runs after layout, and commitAllowingStateLoss lets it commit
     * even after the state was saved. onReady sets isActive again once the new fragment is ready.
     */
    private void showCameraFragment() {
        isActive = false;
        previewContainer.post(() -> {
            synchronized (stateLock) {
                overlayFragment = new DocumentPreviewFragment();
            }

            Bundle args = new Bundle();
            args.putInt("Orientation", orientation);
            args.putInt("Width", previewContainer.getMeasuredWidth());
            args.putInt("Height", previewContainer.getMeasuredHeight());
            args.putInt("Top", previewContainer.getTop());
            args.putInt("Bottom", previewContainer.getBottom());
            args.putInt("Left", previewContainer.getLeft());
            args.putInt("Right", previewContainer.getRight());
            overlayFragment.setArguments(args);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.previewLayout, overlayFragment)
                    .commitAllowingStateLoss();
        });
    }

    /**
     * Drops the old encoder reference so that startEncoding may create a new one.
     */
    private void resetVideo() {
        encoder = null;
        startEncoding();
    }

    /**
     * Reopens the frame gate and sets status 1, so normal frame recognition resumes after a light
     * change.
     */
    private void onWhiteLightReady() {
        setFrameFinished(true);
        frameState.maxPages = 1;
    }

    /**
     * Records ISO and exposure before the white-light step so that resumeAfterFlash can restore
     * them.
     */
    private void saveCameraState() {
        savedIso = cameraFragment.getFlashMode2();
        savedExposure = cameraFragment.getMaxZoom();
        DocumentReaderManager.getInstance().logger.debug("saveCameraState iso = " + savedIso + " exposureTime = " + savedExposure);
    }

    /**
     * Puts the overlay into its progress state on the main thread, notifies status 7 and marks the
     * result as ready.
     */
    private void finishRecognition(List images) {
        mainHandler.post(() -> {
            resetCaptureUi();
            overlayFragment.setCloseButtonVisible(false);
            overlayFragment.setProgressVisible(true);
            overlayFragment.setImagesVisible(true);
            DocumentReaderManager.getInstance().notifyError(7, null);
        });

        resultReady = true;
        ReaderPolicy.noCoreInfo();
        throw null;
    }

    /**
     * Enables or disables the overlay's right button; before the overlay exists it does nothing.
     */
    private void setTorchState(boolean isOn) {
        DocumentPreviewFragment previewFragment = overlayFragment;
        if (previewFragment == null) return;

        previewFragment.setRightButtonEnabled(isOn);
    }

    /**
     * Builds the debug overlay text: the ISO, the exposure converted from seconds to nanoseconds
     * for formatting (0.02 becomes 20000000), and the brightness when both the value and a
     * threshold exist.
     */
    private void updateInfoText() {
        Integer currentIso = cameraFragment.getFlashMode2();
        Float currentExp = cameraFragment.getMaxZoom();
        StringBuilder msgBuilder = new StringBuilder();

        if (currentIso != null) {
            msgBuilder.append("iso: ").append(currentIso);
        }

        if (currentExp != null) {
            msgBuilder.append(" exp time: ").append(CameraUtils.formatExposureTime((long) (currentExp * 1000000000)));
        }

        ImageBuffer frame = frameState.frontResult;
        if (frame != null && frame.getBounds() != null && frameState.frontResult.getBounds().brightnessValue != null && DocumentReaderManager.getInstance().getNfcReader().drawables.brightnessThreshold != null) {
            msgBuilder.append("\n").append(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.labelBrightness)).append(": ").append(frameState.frontResult.getBounds().brightnessValue);
        }

        showOverlayMessage(msgBuilder.toString());
    }

    private void showHint(boolean primary, String msg) {
        showHintDelayed(primary, msg, 0);
    }

    /**
     * Shows the hint unless the activity is inactive or that hint type is suppressed. A positive
     * delay also schedules showHintRunnable for primary hints, which restores the place-document
     * hint, or hideHintRunnable for secondary hints, replacing any pending one. A secondary hint
     * shown with 1000 ms therefore stays up one second after the last call.
     */
    private void showHintDelayed(boolean primary, String msg, int delayMillis) {
        if (!isActive || (suppressPrimaryHint && primary) || (suppressSecondaryHint && !primary)) return;

        if (primary) {
            overlayFragment.setPrimaryText(msg);
        } else {
            overlayFragment.setSecondaryText(msg);
        }

        int displayDelay = primary ? primaryHintDelay : secondaryHintDelay;
        overlayFragment.setTextVisibility(primary, displayDelay);

        if (delayMillis > 0) {
            if (primary) {
                mainHandler.removeCallbacks(showHintRunnable);
                mainHandler.postDelayed(showHintRunnable, delayMillis);
            } else {
                mainHandler.removeCallbacks(hideHintRunnable);
                mainHandler.postDelayed(hideHintRunnable, delayMillis);
            }
        }
    }

    /**
     * Routes a primary hint through the main handler so that torch callbacks can call it.
     */
    final void postHint(String hint) {
        mainHandler.post(() -> showHint(true, hint));
    }

    /**
     * Shows the idle hint once, after the given seconds (5 becomes 5000 ms), if the custom mode
     * allows it. delayedHintShown blocks later schedules, but calls made before it was set can
     * still be pending.
     */
    private void scheduleIdleHint(long seconds) {
        if (delayedHintShown || !ReaderPolicy.isPrimaryFlashAllowed(scenario.customMode)) return;

        mainHandler.postDelayed(() -> {
            if (overlayFragment == null) return;

            overlayFragment.setIdleHintVisible(true);
            delayedHintShown = true;
        }, seconds * 1000);
    }

    /**
     * Prepares the next page of a multi-page document and does nothing unless a page is pending.
     * The next-page hint stays up for three animation durations while animationPaused holds frames
     * back. Then the status returns to 1, pageIndex moves on and the recognition gate opens.
     */
    private void completeCapture() {
        if (!pendingMorePages) return;

        cameraFragment.startPreview();
        pendingMorePages = false;

        int[] documentTypeIds = null;
        synchronized (stateLock) {
            showHintDelayed(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintNextPage), getResources().getInteger(LayoutIds.animationDuration) * 3);
            animationPaused = true;
        }

        final Runnable resume;
        // With animations on, the delayed runnable only resumes continuous focus, and frames stay
        // paused until onReady or onBusyChanged(false) clears animationPaused. Without animations,
        // the runnable clears the pause itself.
        if (UiStyleResolver.isAnimationEnabled()) {
            if (DocumentReaderManager.getInstance().lastResults != null) {
                documentTypeIds = DocumentReaderManager.getInstance().lastResults.getDocumentTypeIds();
            }
            overlayFragment.showImagePair(UiStyleResolver.getPrimaryIcon(this, documentTypeIds), UiStyleResolver.getIconScaleType(), UiStyleResolver.getIconMatrix(), UiStyleResolver.getSecondaryIcon(this, documentTypeIds), UiStyleResolver.getBannerScaleType(), UiStyleResolver.getBannerMatrix());
            resume = () -> {
                CameraFragment cameraFragmentLocal = cameraFragment;
                if (cameraFragmentLocal != null) {
                    cameraFragmentLocal.resumeContinuousFocus();
                }
            };
        } else {
            resume = () -> {
                synchronized (stateLock) {
                    animationPaused = false;
                }
            };
        }

        mainHandler.postDelayed(resume, getResources().getInteger(LayoutIds.animationDuration) * 3L);

        // In white-light mode the close button is shown now, and again on each onReady.
        if (ReaderPolicy.isWhiteLightEnabled()) {
            whiteLightOn = true;
            overlayFragment.showCloseButton();
        }

        synchronized (stateLock) {
            frameState.maxPages = 1;
            pageIndex++;
        }

        overlayFragment.showPreview(zoomLevel, UiStyleResolver.getDividerColor());
        frameState.ocrEnabled = true;
    }

    /**
     * Finish button. The previous page's result is published first. Then, in the never-supported
     * mode, queued bitmaps are batch-sent when getUnsetIndex is not 1, or stored pages are sent
     * when it is 1. Any other path ends the activity with state 0.
     */
    private void onStartClick() {
        overlayFragment.setCloseButtonVisible(false);
        overlayFragment.setCloseButtonVisible(false);
        overlayFragment.setProgressVisible(true);

        finishEncoding();

        DocumentReaderManager.getInstance().lastResults = lastResult;

        if (ReaderPolicy.isNeverSupported()) {
            if (ReaderPolicy.getUnsetIndex() != 1) {
                Executors.newSingleThreadExecutor().execute(() -> {
                    synchronized (pendingLock) {
                        if (pendingBitmaps != null && pendingBitmaps.size() > 0) {
                            finishRecognition(pendingBitmaps);
                        }
                    }
                });
                return;
            }

            if (processStoredPages()) return;
        }

        finishWithError(0, null);
    }

    /**
     * Starts manual crop when the reader requires it and results exist; otherwise it only logs.
     */
    private void manualCropIfNeeded(ScanResults scanResults, DocumentReaderCallback result) {
        if (DocumentReaderManager.getInstance().getNfcReader().needsManualCrop() && scanResults != null) {
            DocumentReaderManager.getInstance().logger.debug("Processing finished: start Manual Crop process");
            DocumentReaderManager.getInstance().startManualCrop(this, result);
            return;
        }

        DocumentReaderManager.getInstance().logger.debug("Processing finished: skip manual crop, results is null: " + (scanResults == null));
    }

    /**
     * A session is started only when recognition is possible.
     */
    private void registerCallback(SessionCallback callback) {
        if (canRecognize()) {
            DocumentReaderManager.getInstance().startNewSessionWithCallback(callback);
        }
    }

    private void enableOrientation() {
        if (orientationListener == null) return;
        orientationListener.enable();
    }

    /**
     * Starts a torch flash sequence. It refuses while the chameleon or BLE torch is flashing or
     * writing, clears earlier results, and needs a frame, falling back to the last saved one. It
     * locks focus, pauses the back pass and requests flashing. True tells onPictureTaken to stop
     * handling the current frame.
     */
    private boolean startFlashing() {
        if (CameraUtils.isChameleonDevice()) {
            if (FlashController.chameleonBusy || FlashController.chameleonFlashing) {
                DocumentReaderManager.getInstance().logger.debug("Already flashing chameleon");
                return false;
            }
        } else if (bleWrapper == null || torchFlashing || bleWrapper.isFlashing() || bleWrapper.isCommandWriting()) {
            DocumentReaderManager.getInstance().logger.debug("Already flashing using 1120 or 1110");
            return false;
        }

        DocumentReaderManager.getInstance().logger.debug("Start request flashing");
        frameState.clearResults();

        torchFlashing = true;

        if (frameState.frontResult == null) {
            frameState.frontResult = frameState.lastResult;
        }

        if (frameState.frontResult == null) return false;

        startTimeMillis = System.currentTimeMillis();
        if (cameraFragment != null) {
            cameraFragment.autoFocus(true, true);
            torchActive = true;
        }

        frameState.backEnabled = false;
        if (CameraUtils.isChameleonDevice()) {
            FlashController.startFlashing(bleListener);
        } else {
            bleWrapper.requestFlashing();
        }

        return true;
    }

    /**
     * Leaves the white-light step. Orientation and buttons come back, saved ISO and exposure are
     * restored, white light is turned off, the hologram is removed, and both hint runnables run at
     * once on the caller's thread.
     */
    private void resumeAfterFlash() {
        enableOrientation();
        frameState.frontDone = ReaderPolicy.isFocusPauseEnabled();
        frameState.backEnabled = true;

        overlayFragment.setFlashEnabled(true);
        overlayFragment.setPrimaryButtonEnabled(true);

        applyCameraState();

        controlWhiteLight(false);

        overlayFragment.releaseHologram();
        hideHintRunnable.run();
        showHintRunnable.run();
        frameState.nfcDone = false;
    }

    /**
     * Restores the place-document primary hint; showHintDelayed schedules it after a delay.
     */
    private final Runnable showHintRunnable = () -> showHint(true, DocumentReaderManager.getInstance().getLocalizedString(CaptureActivity3.this, null, StringIds2.hintPlaceDocument));

    private void disableOrientation() {
        if (orientationListener == null) return;
        orientationListener.disable();
    }

    /**
     * Restores the values from saveCameraState, converting exposure from seconds to nanoseconds
     * (0.01 becomes 10000000), and calls startRecording 1200 ms later.
     */
    private void applyCameraState() {
        DocumentReaderManager.getInstance().logger.debug("applyCameraState iso = " + savedIso + " exposureTime = " + savedExposure);

        if (savedIso != null) {
            Integer iso = savedIso;
            cameraFragment.setFlashMode(iso);
        }

        if (savedExposure != null) {
            float exposure = savedExposure;
            long currentExpTime = (long) (exposure * 1000000000);
            cameraFragment.setMaxDuration(currentExpTime);
        }

        mainHandler.postDelayed(() -> cameraFragment.startRecording(), 1200);
    }

    /**
     * Reopens the camera with the given id; the start time is reset for the switch log.
     */
    private void retryCapture(int cameraId) {
        createdTimeMillis = System.currentTimeMillis();
        syncCameraFlags();
        cameraFragment.openCamera(cameraId);
    }

    private void onPictureReady() {
        showHint(true, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintProcessing));
        overlayFragment.setProgressVisible(true);
        overlayFragment.fadeOutContainer();
    }

    /**
     * Replaces the camera fragment with one opened on cameraFacing for the IR stage. cameraReady
     * stops the next onCameraStarted from restarting video.
     */
    private void attachCameraFragment() {
        cameraReady = true;
        cameraFragment = createCameraFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("cameraID", cameraFacing);
        cameraFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.cameraLayout, cameraFragment, "cameraFragmentTag").commit();
        syncCameraFlags();
        cameraFragment.setVideoSize(ReaderPolicy.getPrimaryTimeout(scenario), ReaderPolicy.getSecondaryTimeout(scenario));
        cameraFragment.setZoomLevel(ReaderPolicy.getDefaultZoom());
        cameraFragment.setPreviewSizeType(3);
    }

    /**
     * Back-button handler. It switches to the camera that ReaderPolicy.nextPageIndex picks, resets
     * the core and restarts video.
     */
    private void finishCapture() {
        ReaderPolicy.noCoreInfo();

        DimensionProvider scenarioProvider = ScenarioRegistry.getCurrent();

        int nextCameraId = ReaderPolicy.nextPageIndex(this, scenarioProvider, cameraRotation, cameraFragment);
        retryCapture(nextCameraId);

        overlayFragment.setPrimaryButtonImage(UiStyleResolver.getHelpIcon(this));
        DocumentReaderManager.getInstance().reset();
        stopVideoRecording();
    }

    /**
     * The accelerometer is not unregistered here; onSensorChanged removes it after its first
     * reading.
     */
    private void unregisterSensors() {
        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }

        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    /**
     * Capture button. Mode 1 only switches to mode 0 and starts video. When the torch is ready,
     * the next frames start the manual white/UV sequence. Otherwise a still picture is taken and
     * recognized.
     */
    private void onCaptureClick() {
        if (captureMode == 1) {
            captureMode = 0;
            startEncoding();
            showHint(true, DocumentReaderManager.getInstance().getLocalizedString(CaptureActivity3.this, null, StringIds2.hintPlaceDocument));
            return;
        }

        if (!ReaderPolicy.isNeverSupported()) {
            resetCaptureUi();
        }

        frameState.pdfDone = true;
        overlayFragment.setFlashEnabled(false);

        if (isDeviceReady()) {
            DocumentReaderManager.getInstance().logger.debug("captureBtnClick - isManualWhiteUvProcess");

            // bitmapDone makes onPictureTaken start the flash path once the gate is open; mode 2
            // resets the core first.
            frameState.bitmapDone = true;
            frameState.clearResults();

            if (captureMode == 2) {
                DocumentReaderManager.getInstance().reset();
            }

            captureMode = 0;
            showHint(true, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintHoldStill));
        } else {
            cameraFragment.takePictureWithCallback(() -> onPictureReady(), bitmap -> {
                DocumentReaderManager.getInstance().logger.debug("Picture has taken");
                if (bitmap == null) {
                    overlayFragment.setFlashEnabled(true);
                    return;
                }

                // barcodeEnabled is cleared so that a second picture callback, and later preview
                // frames, are not sent.
                if (!frameState.barcodeEnabled) {
                    DocumentReaderManager.getInstance().logger.debug("Skip duplicated take picture");
                    return;
                }

                frameState.barcodeEnabled = false;
                // Polls every 100 ms until the running frame recognition ends (ocrEnabled). It
                // then recognizes the picture with the capture-button scenario if one is set.
                captureScheduler = Executors.newScheduledThreadPool(1);
                captureScheduler.scheduleAtFixedRate(() -> {
                    if (!frameState.ocrEnabled) {
                        DocumentReaderManager.getInstance().logger.debug("Wait until recognition frame will finish");
                        return;
                    }

                    DocumentReaderManager.getInstance().logger.debug("Started recognition bitmap from picture");

                    String currentScenario = DocumentReaderManager.getInstance().getNfcReader().getScenario();
                    DocumentReaderManager.getInstance().logger.debug("Picture taken, scenario: " + currentScenario);
                    if (DocumentReaderManager.getInstance().getNfcReader().captureButtonScenario != null) {
                        currentScenario = DocumentReaderManager.getInstance().getNfcReader().captureButtonScenario;
                        DocumentReaderManager.getInstance().logger.debug("Updated capture scenario to:" + currentScenario);
                    }

                    recognizeBitmap(bitmap, currentScenario);
                    captureScheduler.shutdown();
                }, 0, 100, TimeUnit.MILLISECONDS);
            });
        }
    }

    /**
     * Writes the preview rectangle into the frame metadata as the ROI, unless the frame mode is
     * "none" or a view is missing. For orientations other than 0 the rect is transposed: top 10,
     * left 20, bottom 300, right 400 becomes left 10, top 20, right 300, bottom 400. The rect is
     * then mapped between the containers and scaled from texture size to preview size.
     */
    private void applyRoi(CameraSettings settings) {
        CameraFragment cameraFragmentLocal = cameraFragment;
        View texture = cameraFragmentLocal.getView();
        DocumentPreviewFragment previewFragment = overlayFragment;

        if (zoomLevel.equals("none") || texture == null || previewFragment == null) return;

        Rect rectangle;
        if (orientation == 0) {
            rectangle = new Rect(previewFragment.getPreviewRect());
        } else {
            Rect localRect = previewFragment.getPreviewRect();
            if (localRect != null) {
                rectangle = new Rect(localRect.top, localRect.left, localRect.bottom, localRect.right);
            } else {
                rectangle = null;
            }
        }

        if (rectangle != null) {
            boolean portrait = cameraFragmentLocal.getSensorOrientation() == 270;
            Rect mappedRect = FileBitmapUtils.offsetRectBetweenViews(rectangle, previewContainer, overlayContainer, portrait);
            RegionMapper.clampScaledRect(settings, mappedRect, cameraFragmentLocal.getPreviewWidth(), cameraFragmentLocal.getPreviewHeight(), texture.getWidth(), texture.getHeight());
        }
    }

    /**
     * Switches the frame mode: "max" goes to the scenario default, and anything else goes to
     * "max".
     */
    private void resolveZoomLevel() {
        zoomLevel = zoomLevel.equals("max")
                ? ReaderPolicy.getDefaultCameraMode(scenario, DocumentReaderManager.getInstance().getNfcReader().needsManualCrop()) : "max";
        overlayFragment.setLeftButtonImage(getZoomDrawable(zoomLevel));
        overlayFragment.showPreview(zoomLevel, -1);
    }

    /**
     * Shows a debug message if overlays are enabled; each call restarts the one-second hide timer.
     */
    private void showOverlayMessage(String msg) {
        if (!ReaderPolicy.isOverlayEnabled()) return;

        overlayFragment.showMessage(msg);

        mainHandler.removeCallbacks(hideOverlayRunnable);
        mainHandler.postDelayed(hideOverlayRunnable, 1000);
    }

    /**
     * When the video can still be uploaded, the camera stops and the finishing state shows; the
     * encoder's finish listener then ends the activity with frameState.pageIndex. Otherwise the
     * activity ends now with processKey.
     */
    private void handleVideoDone(final int processKey) {
        if (encoder != null && encoder.getState() != 4 && canRecognize() && ReaderPolicy.isVideoEnabled()) {
            overlayFragment.setFlashEnabled(false);
            overlayFragment.setImagesVisible(false);
            overlayFragment.setPrimaryButtonEnabled(false);
            overlayFragment.setProgressVisible(true);

            showHint(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintFinishing));

            if (cameraFragment != null) {
                cameraFragment.stopCamera();
            }
            return;
        }

        finishWithError(processKey, null);
    }

    private final Runnable hideOverlayRunnable = new Runnable() {

        @Override
        public void run() {
            overlayFragment.setMessageVisible(false);
        }
    };

    private void deleteTempFile(File file) {
        if (DocumentReaderManager.getInstance().weakContext != null) {
            CallbackHelper.dispatch(DocumentReaderManager.getInstance().weakContext.get());
        }
    }

    /**
     * Closes the frame gate, presses the primary button only when the flash state differs from the
     * wanted one, and reopens the gate through onWhiteLightReady after 700 ms (on) or 300 ms
     * (off).
     */
    private void controlWhiteLight(boolean onOff) {
        DocumentReaderManager.getInstance().logger.debug("controlWhiteLight: " + onOff);
        setFrameFinished(false);
        int delay = onOff ? 700 : 300;
        if (onOff && !cameraFragment.isFlashSupported()) {
            overlayFragment.clickPrimaryButton();
        } else if (!onOff && cameraFragment.isFlashSupported()) {
            overlayFragment.clickPrimaryButton();
        }

        mainHandler.postDelayed(() -> onWhiteLightReady(), delay);
    }

    /**
     * Disables the capture controls and stops the sensors.
     */
    private void resetCaptureUi() {
        overlayFragment.setFlashEnabled(false);
        overlayFragment.setPrimaryButtonEnabled(false);
        overlayFragment.setImagesVisible(false);
        overlayFragment.setImagesVisible(false);

        unregisterSensors();
    }

    /**
     * Wraps camera bytes as an ImageBuffer with metadata. Returns null when the activity is
     * inactive, a fragment or its view is missing, or a still bitmap fails to decode. The buffer
     * holds a copy of the bytes; height holds the exposure index, type holds the page and width
     * holds the rotation index.
     */
    private ImageBuffer createFrame(byte[] bytes, int light, int exposureIndex, int framePage) {
        if (!isActive) return null;

        CameraFragment cameraFragmentLocal = cameraFragment;
        DocumentPreviewFragment previewFragment = overlayFragment;

        if (cameraFragmentLocal == null || previewFragment == null) return null;

        View texture = cameraFragmentLocal.getView();
        if (texture == null) return null;

        CameraSettings metaData;
        if (cameraFragmentLocal.isZoomSupported()) {
            Bitmap bitmap = CameraUtils.toBitmap(bytes, cameraFragmentLocal.getPictureWidth(), cameraFragmentLocal.getPictureHeight());
            if (bitmap == null) return null;
            metaData = createFrameData(bitmap.getWidth(), bitmap.getHeight(), 254);
        } else {
            metaData = createFrameData(cameraFragmentLocal.getPreviewWidth(), cameraFragmentLocal.getPreviewHeight(), cameraFragmentLocal.getPreviewFormat());
        }

        // A light of 0 keeps the value chosen in createFrameData.
        if (light != 0) {
            metaData.light = light;
        }

        boolean photoMode = cameraFragmentLocal.isZoomSupported();
        metaData.photoMode = photoMode ? 1 : 0;
        metaData.enabledFlag = isBleReady();
        metaData.format = cameraFragmentLocal.getPreviewFormat();

        applyRoi(metaData);

        int currentRotation = cameraFragmentLocal.getSensorOrientation();
        // The rotation index is the orientation's rotation angle minus the sensor orientation, in
        // quarter turns, made positive. An angle of 0 with sensor 270 gives -3, stored as 3; an
        // angle of 360 with sensor 0 gives 4, stored as 0.
        int angle = (OrientationUtils.getRotationAngle(orientation) - currentRotation) / 90;
        if (angle < 0) {
            angle *= -1;
        }

        if (angle == 4) {
            angle = 0;
        }

        ImageBuffer result = new ImageBuffer();
        result.setData(cameraFragmentLocal.wrapBuffer(Arrays.copyOf(bytes, bytes.length)));
        result.setBounds(metaData);
        result.setHeight(exposureIndex);
        result.setType(framePage);
        result.setWidth(angle);
        return result;
    }

    /**
     * Face detection runs only for scenarios that enable it; otherwise the result is null.
     */
    private FaceMetadata[] processFrameCore(ByteBuffer byteBuffer, int frameWidth, int frameHeight, int format, int rotation) {
        if (!scenario.faceDetection) return null;
        if (frameProcessor == null) {
            frameProcessor = new FaceDetectionHelper(getApplicationContext());
        }

        return frameProcessor.detectFaces(byteBuffer, frameWidth, frameHeight, format, rotation, 0);
    }

    private Drawable getZoomDrawable(String zoom) {
        if (zoom.equals("max")) {
            return UiStyleResolver.getNextDrawable(this);
        }

        return UiStyleResolver.getCloseDrawable(this);
    }

    /**
     * Builds the metadata for a frame. Mode 24 is used on the IR camera when the torch is
     * available, 67108870 when flash is supported and the white-light step has started (nfcDone),
     * and 6 otherwise.
     */
    private CameraSettings createFrameData(int width, int height, int format) {
        boolean ble;
        if (!CameraUtils.isChameleonDevice()) {
            ble = bleWrapper != null && bleWrapper.isConnected();
        } else {
            ble = true;
        }

        int mode;
        if (ReaderPolicy.isEqualPair(cameraFragment.getCameraId(), cameraFacing) && ble) {
            mode = 24;
        } else if (cameraFragment.isFlashSupported() && frameState.nfcDone) {
            mode = 67108870;
        } else {
            mode = 6;
        }

        return RegionMapper.buildRegionFromCapture(cameraFragment, width, height, format, orientation, mode);
    }

    /**
     * Camera API 2 from ReaderPolicy selects Camera2Fragment; any other value selects
     * Camera1Preview.
     */
    private CameraFragment createCameraFragment() {
        int cameraApi = ReaderPolicy.getCameraResolutionMode(ReaderPolicy.getPrimaryTimeout(scenario), ReaderPolicy.getSecondaryTimeout(scenario));
        if (cameraApi == 2) {
            return new Camera2Fragment();
        } else {
            return new Camera1Preview();
        }
    }

    /**
     * Final handling of a result, after first leaving the white-light step if it is active. More
     * pages are pending when the scenario is multi-page, capture was not forced, the reader allows
     * multipage and pageStatus is nonzero. With getCameraFacing 2 and two document images,
     * morePages becomes false and the session ends.
     */
    private void onResultReceived(ScanResults scanResults, int processStatus) {
        if (frameState.nfcDone) {
            resumeAfterFlash();
        }

        if (scanResults != null) {
            Boolean morePages = DocumentReaderManager.getInstance().getNfcReader().multipageProcessing;
            if (ReaderPolicy.getCameraFacing() > 0 && scanResults.getDocumentImageCount() >= ReaderPolicy.getCameraFacing()) {
                morePages = Boolean.FALSE;
            }

            if (!scenario.singlePage && !frameState.pdfDone && morePages != null && morePages && scanResults.pageStatus != 0) {
                DocumentReaderManager.getInstance().logger.debug("Visual Processing finished: More pages available for document");
                lastResult = scanResults;

                DocumentReaderManager.getInstance().notifyError(2, null);
                DocumentReaderManager.getInstance().startNewPage();
                overlayFragment.setProgressVisible(false);

                OrientationEventListener localOrientationListener = orientationListener;
                if (localOrientationListener != null && localOrientationListener.canDetectOrientation()) {
                    orientationListener.disable();
                }

                overlayFragment.setFlashEnabled(true);
                overlayFragment.setPrimaryButtonEnabled(true);
                overlayFragment.setImagesVisible(false);

                pendingMorePages = true;

                // For FullAuth on internal devices while the IR camera is open, the scenario
                // camera is reopened, and the next page is prepared when it starts and reaches
                // onReady.
                if (CameraUtils.isInternalDevice() && ReaderPolicy.isEqualPair(cameraFragment.getCameraId(), cameraFacing) && scenario.name.equals("FullAuth")) {
                    retryCapture(ReaderPolicy.getCameraId(this, scenario));
                    return;
                }

                completeCapture();
                return;
            }
        }

        finishEncoding();

        // With getUnsetIndex 1, stored pages go through finishRecognition instead of closing here.
        if (ReaderPolicy.getUnsetIndex() == 1 && processStoredPages()) return;

        DocumentReaderCallback callback = DocumentReaderManager.getInstance().resultCallback;
        DocumentReaderManager.getInstance().logger.debug("Processing finished: closing CaptureActivity");
        // The status is kept for the video upload listener, which ends the activity with it.
        frameState.pageIndex = processStatus;

        handleVideoDone(processStatus);
        manualCropIfNeeded(scanResults, callback);
    }

    /**
     * Finishes the current video and starts a new one from the current orientation.
     */
    private void stopVideoRecording() {
        if (encoder == null) return;

        encoder.finish(videoStatus);
        cameraIndex = orientation;
        resetVideo();
    }

    /**
     * Recognition is possible only with backend processing configured, outside the never-supported
     * mode, and not in mode 2 while the core is busy.
     */
    private boolean canRecognize() {
        return DocumentReaderManager.getInstance().getNfcReader().backendProcessing != null &&
                !ReaderPolicy.isNeverSupported() &&
                (!DocumentReaderManager.getInstance().coreProcessor.isProcessing() || captureMode != 2);
    }

    /**
     * The torch is used only in an active auth flow with a scenario that uses the UV torch.
     */
    @Override
    protected boolean shouldConnectBle() {
        return ReaderPolicy.isAuthFlowActive() && scenario.useUvTorch;
    }

    /**
     * Resets the focus-pause flag and still capture for a new camera fragment.
     */
    protected void syncCameraFlags() {
        if (cameraFragment == null) return;

        frameState.frontDone = ReaderPolicy.isFocusPauseEnabled();
        cameraFragment.setStillCaptureEnabled(ReaderPolicy.isAuthFlowActive());
    }

    /**
     * Starts a single video encoder in mode 0 once a camera index exists. When the video ends in a
     * state other than 2, an existing file is uploaded if recognition is possible, and the upload
     * callback ends the activity. Otherwise the file goes to deleteTempFile.
     */
    @Override
    protected void startEncoding() {
        if (ReaderPolicy.isVideoEnabled() && cameraIndex != -1 && captureMode == 0 && encoder == null) {
            encoder = new VideoEncoderImpl(this, false, DocumentReaderManager.getInstance().processingVideoPath);
            super.startEncoding();
            encoder.setOnFinishListener((state, path) -> {
                DocumentReaderManager.getInstance().logger.debug("Video finish with state = " + state);
                if (state != 2) {
                    File file = new File(path);
                    if (file.exists()) {
                        if (canRecognize()) {
                            Executors.newSingleThreadExecutor().execute(() -> {
                                byte[] videoBytes = FileUtils.readBytes(file);
                                JSONObject videoInfo = DeviceInfo.getVideoMetadata(file);
                                DocumentReaderManager.getInstance().forwardRequest(videoBytes, videoInfo, "processingVideo", (status, error) -> {
                                    deleteTempFile(file);
                                    finishWithError(frameState.pageIndex, error);
                                });
                            });
                            return;
                        }

                        deleteTempFile(file);
                    }
                }
            });
            recording = true;
        }
    }

    /**
     * Missing intent extras default to true, so only explicit false values end the activity, with
     * error 29 or 30.
     */
    @Override
    protected boolean isReaderReady() {
        if (!super.isReaderReady()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
                DocumentReaderManager.getInstance().logger.debug("Don't have permissions to use camera");
                finishWithError(4, new DocumentReaderException(29, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.errorNoPermission)));
                return false;
            }

            if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
                DocumentReaderManager.getInstance().logger.debug("Camera is not available");
                finishWithError(4, new DocumentReaderException(30, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.errorCameraUnavailable)));
                return false;
            }
        }

        if (!ReaderPolicy.isNeverSupported() && !ScanChecks.checkScenarioSupported(DocumentReaderManager.getInstance().resultCallback)) {
            DocumentReaderManager.getInstance().logger.debug("Scenario is invalid");
            DocumentReaderManager.getInstance().resetState();
            return false;
        }

        return true;
    }

    @Override
    public void handleReaderReady() {
        DocumentPreviewFragment previewFragment = overlayFragment;
        if (previewFragment == null) return;

        String primaryText = UiStyleResolver.getHintText();
        // Suppression is lifted only to show the custom text and is then set again, so later hints
        // cannot replace it; without custom text it stays lifted.
        if (primaryText != null) {
            if (!suppressPrimaryHint) {
                mainHandler.removeCallbacks(showHintRunnable);
            }

            suppressPrimaryHint = false;
            showHint(true, primaryText);
            suppressPrimaryHint = true;
        } else {
            suppressPrimaryHint = false;
        }

        String secondaryText = UiStyleResolver.getCustomSecondaryHint();
        if (secondaryText != null) {
            if (!suppressSecondaryHint) {
                mainHandler.removeCallbacks(hideHintRunnable);
            }

            suppressSecondaryHint = false;
            showHint(false, secondaryText);
            suppressSecondaryHint = true;
        } else {
            suppressSecondaryHint = false;
        }

        if (UiStyleResolver.isPrimaryHintVisible()) {
            primaryHintDelay = 0;
        } else {
            primaryHintDelay = 4;
        }

        previewFragment.setTextVisibility(true, primaryHintDelay);

        if (!UiStyleResolver.isSecondaryHintVisible()) {
            mainHandler.removeCallbacks(hideHintRunnable);
            secondaryHintDelay = 4;
        } else {
            secondaryHintDelay = 0;
        }

        previewFragment.setTextAngle(UiStyleResolver.getTextAlpha());
        previewFragment.setTextVisibility(false, secondaryHintDelay);
        previewFragment.setTextColor(true, UiStyleResolver.getTextColor());
        previewFragment.setTextSize(true, UiStyleResolver.getTextSizeSp());
        previewFragment.setTypeface(true, UiStyleResolver.getPrimaryTypeface());
        previewFragment.setPrimaryBackgroundTint(true, UiStyleResolver.getHintColor(this));
        previewFragment.setTextColor(false, UiStyleResolver.getAccentColor());
        previewFragment.setTextSize(false, UiStyleResolver.getSecondaryTextSize());
        previewFragment.setTypeface(false, UiStyleResolver.getSecondaryTypeface());
        previewFragment.setPrimaryBackgroundTint(false, UiStyleResolver.getSecondaryHintBackground(this));
        previewFragment.setMaskAlpha(UiStyleResolver.getDimAlpha());
        previewFragment.setRightButtonImage(UiStyleResolver.getInfoIcon(this));
        previewFragment.setFlashImage(UiStyleResolver.getBackIcon(this));
        previewFragment.setCornerRadius(UiStyleResolver.getFrameCornerRadius());
        previewFragment.setCornerStyle(UiStyleResolver.getFrameLineLength());
        previewFragment.setSideImage(UiStyleResolver.getPlaceholderDrawable(this), UiStyleResolver.getPreviewScaleType(), UiStyleResolver.getPreviewMatrix());
        previewFragment.setStrokeCap(UiStyleResolver.getStrokeCap());
        previewFragment.setShapeKind(UiStyleResolver.getAlignment());
        previewFragment.setCornerPercent(UiStyleResolver.shouldHideScenario(scenario, cameraFragment.getCameraId(), cameraFacing) ? UiStyleResolver.getFrameShift() : 0.0F);
        previewFragment.setButtonSize(UiStyleResolver.getIndicatorSizePx(this));
        previewFragment.setStrokeWidth((int) UiStyleResolver.getStrokeWidth());
        previewFragment.setSecondaryTextScale(UiStyleResolver.getMinScale());
        previewFragment.setTintColor(UiStyleResolver.getTintColor(this));
        previewFragment.setProgressTint(UiStyleResolver.getStrokeColor(this));
        previewFragment.setHtmlScale(UiStyleResolver.getScaleFactor());
        previewFragment.setFrameImage(UiStyleResolver.getFrameImage(this));
        previewFragment.setBackButtonImage(UiStyleResolver.getForwardIcon(this));
        previewFragment.setFrameToggleIcon(UiStyleResolver.getFrameToggleIcon(this));

        // The icon follows the torch state, as in toggleFlashlight.
        if (cameraFragment.isFlashSupported()) {
            previewFragment.setPrimaryButtonImage(UiStyleResolver.getRefreshIcon(this));
        } else {
            previewFragment.setPrimaryButtonImage(UiStyleResolver.getHelpIcon(this));
        }

        previewFragment.setLeftButtonImage(getZoomDrawable(zoomLevel));
        previewFragment.setBackgroundImage(UiStyleResolver.getBackgroundImage(this));
        previewFragment.setCornerPadding((int) UiStyleResolver.getDefaultDimension(this));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * While serial images are being recognized (backDone), Back does nothing. Otherwise
     * processingCanceled makes later core results and frames be ignored.
     */
    @Override
    public void onBackPressed() {
        if (frameState.backDone) return;

        processingCanceled = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // An activity whose start was refused (initFailed) skips the setup below.
        if (initFailed) {
            return;
        }

        // Auto capture first runs the "Locate" scenario; the real scenario is restored once a
        // document is found.
        if (ReaderPolicy.isAutoCaptureEnabled()) {
            pendingScenarioId = DocumentReaderManager.getInstance().getNfcReader().getScenario();
            DocumentReaderManager.getInstance().getNfcReader().setScenario("Locate");
        }

        long startMillis = System.currentTimeMillis();
        ReaderPolicy.noCoreInfo();
        scenario = ScenarioRegistry.getCurrent();
        if (ReaderPolicy.isNeverSupported()) {
            ReaderPolicy.noCoreInfo();
            documentService = new com.ralnevio.documentreader.api.internal.service.ConfiguredService.ServiceBuilder(null).build();
        }

        setContentView(StringIds.captureLayout);

        previewContainer = findViewById(ViewIds.previewLayout);
        overlayContainer = findViewById(ViewIds.cameraLayout);
        rootView = findViewById(ViewIds.rootLayout);

        // When the preview container's height changes, the overlay frame is redrawn.
        previewContainer.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (overlayFragment != null && bottom != oldBottom) {
                overlayFragment.showPreview(zoomLevel, UiStyleResolver.getDividerColor());
            }
        });

        int rawCameraId = ReaderPolicy.getCameraId(this, scenario);
        cameraFacing = ReaderPolicy.getInfraredDeviceId();

        zoomLevel = ReaderPolicy.resolveCameraMode(scenario, DocumentReaderManager.getInstance().getNfcReader().needsManualCrop(), rawCameraId, cameraFacing);
        captureMode = ReaderPolicy.getScenarioMode(scenario);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            if (ReaderPolicy.isMotionDetectionEnabled()) {
                linearAccelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            }
        }

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int angle) {
                onOrientationChange(angle);
            }
        };

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the existing camera fragment is reused by its tag.
        cameraFragment = (CameraFragment) fragmentManager.findFragmentByTag("cameraFragmentTag");
        if (cameraFragment == null) {
            cameraFragment = createCameraFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("cameraID", rawCameraId);
            cameraFragment.setArguments(arguments);
            DeviceInfo.currentCameraId = String.valueOf(rawCameraId);
            fragmentManager.beginTransaction().add(ViewIds.cameraLayout, cameraFragment, "cameraFragmentTag").commit();
            syncCameraFlags();
        }

        int cameraApi = ReaderPolicy.getCameraResolutionMode(ReaderPolicy.getPrimaryTimeout(scenario), ReaderPolicy.getSecondaryTimeout(scenario));
        cameraRotation = CameraInfoUtils.getCameraCount(this, cameraApi);
        cameraFragment.setVideoSize(ReaderPolicy.getPrimaryTimeout(scenario), ReaderPolicy.getSecondaryTimeout(scenario));
        cameraFragment.setZoomLevel(ReaderPolicy.getZoomForPage(rawCameraId));
        cameraFragment.setPreviewSizeType(3);

        gestureDetector = new GestureDetector(this, gestureListener);
        scaleDetector = new ScaleGestureDetector(this, scaleListener);

        long initStartTime = System.currentTimeMillis();
        DeviceInfo.init(getApplicationContext(), false);

        // The session starts at once; its callback clears frontEnabled when the session is ready.
        registerCallback(cameraStateCallback);

        DocumentReaderManager.getInstance().logger.debug("API version: 7.4.10090");
        DocumentReaderManager.getInstance().logger.debug("OnCreate finished, ms: " + (initStartTime - startMillis));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isActive && overlayFragment != null) {
            overlayFragment.onDestroy();
        }
        isActive = false;
        activityDestroyed = true;

        releaseBleDevice();

        if (frameProcessor != null) {
            frameProcessor.release();
            frameProcessor = null;
        }

        // All pending runnables, including hint and recheck timers, are dropped so that none touch
        // the destroyed views.
        mainHandler.removeCallbacksAndMessages(null);
        gestureDetector = null;
        scaleDetector = null;
        orientationListener = null;

        if (captureScheduler != null) {
            captureScheduler.shutdown();
            captureScheduler = null;
        }
    }

    /**
     * Closes the frame gate, stops the sensors, turns the torch off and stops face detection;
     * onResume reopens the gate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterSensors();
        setFrameFinished(false);
        if (overlayFragment != null) {
            overlayFragment.setProgressVisible(false);
        }

        if (cameraFragment != null) {
            cameraFragment.setTorch(false);
        }

        if (frameProcessor != null) {
            frameProcessor.stopDetection();
        }
    }

    /**
     * Either waits for a one-shot accelerometer reading or builds the overlay now. The frame gate
     * reopens unless a dialog is showing, which the torch connect handler dismisses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rootView.setBackgroundColor(UiStyleResolver.getShadowColor());

        if (startOrientation()) {
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            showCameraFragment();
        }

        if (dialogFragment != null && dialogFragment.isVisible()) {
            return;
        }

        setFrameFinished(true);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                int origin = 0;
                // x below -5 with y between -5 and 5 gives 90, and x above 5 gives -90. For
                // example, x=-8, y=1 gives 90 and is ignored, while x=0, y=9 gives 0 and is
                // forwarded.
                if (x < -5 && y < 5 && y > -5) {
                    origin = 90;
                } else if (x > 5 && y < 5 && y > -5) {
                    origin = -90;
                }

                if (origin == 0) {
                    onOrientationChange(origin);
                }

                // The accelerometer is used for this single reading only.
                sensorManager.unregisterListener(this, accelerometerSensor);
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                float accelX = sensorEvent.values[0];
                float accelY = sensorEvent.values[1];
                float accelZ = sensorEvent.values[2];

                long currentTime = System.currentTimeMillis();
                // Readings within 30 ms of the last accepted one count as still.
                if (currentTime - lastMotionTime > 30) {
                    long deltaTime = currentTime - lastMotionTime;
                    lastMotionTime = currentTime;

                    // Speed is the change of the summed components per millisecond, times 10000. A
                    // change of 0.5 over 40 ms gives 125, which counts as still; a change of 0.75
                    // gives 187.5, over 150, so the device counts as moving and a hold-steady hint
                    // shows for a second.
                    float deviceSpeed = Math.abs((accelX + accelY + accelZ) - lastAccelX - lastAccelY - lastAccelZ) / deltaTime * 10000;
                    if (deviceSpeed > 150.0F) {
                        synchronized (stateLock) {
                            deviceMoving = true;
                        }
                        showHintDelayed(false, DocumentReaderManager.getInstance().getLocalizedString(CaptureActivity3.this, null, StringIds2.hintHoldSteady), 1000);
                    } else {
                        synchronized (stateLock) {
                            deviceMoving = false;
                        }
                    }

                    lastAccelX = accelX;
                    lastAccelY = accelY;
                    lastAccelZ = accelZ;
                } else {
                    synchronized (stateLock) {
                        deviceMoving = false;
                    }
                }
        }
    }

    /**
     * Maps overlay buttons: close finishes, back moves to the next camera, flash captures, right
     * cancels with state 3, primary toggles the torch, and left switches the frame mode.
     */
    @Override
    public void onButtonClick(int id) {
        if (id == ViewIds.closeButton) {
            onStartClick();
            return;
        }

        if (id == ViewIds.backButton) {
            finishCapture();
            return;
        }

        if (id == ViewIds.flashButton) {
            onCaptureClick();
            return;
        }

        if (id == ViewIds.rightButton) {
            DocumentReaderManager.getInstance().logger.debug("Click on close button");
            resultReady = false;
            videoStatus = 1;
            finishEncoding();

            DocumentReaderManager.getInstance().lastResults = lastResult;
            processingCanceled = true;
            finishWithError(3, null);
            return;
        }

        if (id == ViewIds.primaryButton) {
            toggleFlashlight();
            return;
        }

        if (id == ViewIds.leftButton) {
            resolveZoomLevel();
        }
    }

    /**
     * Pinch gestures are processed only when zoom is enabled; taps always reach the gesture
     * detector.
     */
    @Override
    public void onRectTouch(MotionEvent motionEvent) {
        if (ReaderPolicy.isZoomEnabled(cameraFragment.isVideoEnabled()) && scaleDetector != null) {
            scaleDetector.onTouchEvent(motionEvent);
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
    }

    /**
     * Camera start callback. Resetting retryCount makes shouldSkipFrame drop the first three
     * frames. A failed start ends the activity with error 30.
     */
    @Override
    public void onCameraStarted(boolean isOn) {
        DocumentReaderManager.getInstance().logger.debug("switch camera, ms: " + (System.currentTimeMillis() - createdTimeMillis));

        frameState.retryCount = 0;
        frameState.frontEnabled = canRecognize() && frameState.frontEnabled;
        if (!isOn) {
            FaceDetectionHelper helper = frameProcessor;
            if (helper != null) {
                helper.stopDetection();
            }

            finishWithError(4, new DocumentReaderException(30, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.errorCameraUnavailable)));
            return;
        }

        int cameraId = cameraFragment.getCameraId();
        zoomLevel = ReaderPolicy.resolveCameraMode(scenario, DocumentReaderManager.getInstance().getNfcReader().needsManualCrop(), cameraId, cameraFacing);
        // On chameleon devices with the IR camera open, the flash switch is prepared and frames
        // are dropped for 300 ms.
        if (CameraUtils.isChameleonDevice() && cameraId == cameraFacing) {
            FlashController.prepareSwitch();
            frameState.frontEnabled = true;
            mainHandler.postDelayed(() -> frameState.frontEnabled = false, 300);
        }

        cameraSwitched = true;
        if (linearAccelSensor != null && sensorManager != null) {
            sensorManager.registerListener(this, linearAccelSensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (lightSensor != null && sensorManager != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Video restarts for the new camera unless attachCameraFragment asked to skip it.
        if (cameraIndex != -1 && !cameraReady) {
            resetVideo();
            recording = ReaderPolicy.isVideoEnabled();
        }

        cameraReady = false;
        // onReady runs here only if the overlay is already active; otherwise the overlay calls it.
        if (isActive) {
            onReady();
        }
    }

    /**
     * Recognition callback for frames and images; the returned action becomes the status. It is
     * ignored once the activity is destroyed or canceled.
     */
    @Override
    public void onCompleted(int action, ScanResults results, DocumentReaderException exception) {
        DocumentReaderManager.getInstance().logger.debug("onFrameProcessingCompleted: action, " + action + ", error: " + exception + ", isActivityDestroyed: " + activityDestroyed);
        if (activityDestroyed || processingCanceled) return;

        frameState.maxPages = action;
        if (frameState.backDone) {
            frameState.backDone = false;
            setTorchState(ReaderPolicy.isCaptureControlsEnabled());
        }

        updateInfoText();

        if (results != null && ReaderPolicy.isVideoEnabled() && DocumentReaderManager.getInstance().sessionId != null) {
            results.transactionInfo = DocumentReaderManager.getInstance().sessionId.toString();
        }

        int status = frameState.maxPages;
        // Statuses 0 and 6 end the frame stage. In auto-capture mode a still picture is taken and
        // recognized with the restored scenario; otherwise the result goes to onResultReceived.
        if (status == 0 || status == 6) {
            mainHandler.removeCallbacks(recheckRunnable);
            if (ReaderPolicy.isAutoCaptureEnabled()) {
                if (ReaderPolicy.isAutoCaptureEnabled()) {
                    if (pendingScenarioId != null && !pendingScenarioId.isEmpty()) {
                        DocumentReaderManager.getInstance().getNfcReader().scenario = pendingScenarioId;
                        frameState.maxPages = 1;
                    }

                    resetCaptureUi();
                    frameState.pdfDone = true;

                    cameraFragment.takePictureWithCallback(() -> onPictureReady(), bitmap -> recognizeBitmap(bitmap, DocumentReaderManager.getInstance().getNfcReader().scenario));
                }
            } else {
                onResultReceived(results, frameState.maxPages);
            }
            return;
        }

        // Status 4 ends the video and the activity with the error.
        if (status == 4) {
            finishEncoding();
            finishWithError(4, exception);
            return;
        }

        // Statuses 1, 5 and 102 continue capture. After a capture click (pdfDone), core results
        // are skipped and the gate reopens.
        if (status == 1 || status == 5 || status == 102) {
            if (frameState.pdfDone) {
                DocumentReaderManager.getInstance().logger.debug("Skip analyzing core results");
                onWhiteLightReady();
                return;
            }

            if (results != null) {
                CameraFragment cameraFragmentLocal = cameraFragment;
                if (cameraFragmentLocal != null) {
                    cameraFragmentLocal.setAutoExposure(results.enabled);
                }
            }

            // Status 102 starts the torch flash sequence with the buttons disabled.
            if (action == 102) {
                overlayFragment.setFlashEnabled(false);
                overlayFragment.setPrimaryButtonEnabled(false);
                frameState.clearResults();
                frameState.frontDone = ReaderPolicy.isFocusPauseEnabled();
                startFlashing();
            } else {
                CameraFragment cameraFragmentLocal = cameraFragment;
                if (cameraFragmentLocal != null && cameraFragmentLocal.isRecordingInProgress()) {
                    // Status 5 while recording starts the white-light step. Orientation and
                    // controls are frozen, camera settings are saved, the white light goes on and
                    // a hologram guide shows for the detected document.
                    if (frameState.maxPages == 5) {
                        disableOrientation();
                        overlayFragment.setFlashEnabled(false);
                        overlayFragment.setPrimaryButtonEnabled(false);

                        DocumentReaderManager.getInstance().notifyError(action, exception);

                        overlayFragment.setImagesVisible(false);
                        frameState.backEnabled = false;
                        frameState.frontDone = true;

                        // The white-light step starts once; when it already ran and flash is on,
                        // the status returns to 1 and the result label becomes the hint.
                        if (!frameState.nfcDone || !cameraFragment.isFlashSupported()) {
                            frameState.nfcDone = true;
                            cameraFragment.startPreview();

                            saveCameraState();
                            controlWhiteLight(true);

                            if (results != null) {
                                int documentType = results.getDocumentType();
                                int documentFormat = results.getDocumentFormat();
                                overlayFragment.showHologram(documentType, UiStyleResolver.getItemDrawable(this, documentFormat), UiStyleResolver.getAlphaScale(), UiStyleResolver.getFrameScaleType(), UiStyleResolver.getFrameMatrix());
                            }

                            showHint(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintWhiteLight));
                            return;
                        }

                        frameState.maxPages = 1;
                        if (results != null) {
                            overlayFragment.setHintText(new SpannableString(results.label));
                        }
                    } else if (frameState.maxPages == 1 && frameState.nfcDone && cameraFragment.isFlashSupported()) {
                        resumeAfterFlash();
                        return;
                    }
                } else {
                    // Without recording, processing continues as status 1.
                    frameState.frontDone = ReaderPolicy.isFocusPauseEnabled();
                    frameState.maxPages = 1;
                }
            }
        } else if (status == 103 && results != null) {
            results.fullAuthTime = (int) elapsedMillis;
        }

        // Hints from the document position on the current page: the hold-still hint, a debug angle
        // and brightness text, then at most one warning.
        boolean documentFound = false;
        if (results != null) {
            boolean warningShown = false;
            if (results.documentPositions.size() > pageIndex) {
                DocumentPolygon polygon = (DocumentPolygon) results.documentPositions.get(pageIndex);
                documentFound = true;
                showHint(true, DocumentReaderManager.getInstance().getLocalizedString(CaptureActivity3.this, null, StringIds2.hintHoldStill));

                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.labelAngle)).append(": ").append(polygon.angle);
                if (frameState.frontResult != null && frameState.frontResult.getBounds().brightnessValue != null && DocumentReaderManager.getInstance().getNfcReader().drawables.brightnessThreshold != null) {
                    messageBuilder.append("\n").append(DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.labelBrightness)).append(": ").append(frameState.frontResult.getBounds().brightnessValue);
                }

                showOverlayMessage(messageBuilder.toString());

                DocumentReaderManager.getInstance().logger.debug("Document tilt angle:" + polygon.angle);
                DocumentReaderManager.getInstance().logger.debug("Document occupied area:" + polygon.area);
                DocumentReaderManager.getInstance().logger.debug("Brightness:" + (frameState.frontResult != null ? frameState.frontResult.getBounds().brightnessValue : null));

                // An area below 50 asks to move closer, or to use white light during that step; an
                // angle above 5 with flash off asks to tilt. Otherwise a zero check result brings
                // the low-quality hint.
                if (polygon.area < 50) {
                    showHint(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, frameState.nfcDone ? StringIds2.hintWhiteLight : StringIds2.hintMoveCloser));
                    warningShown = true;
                } else if (polygon.angle > 5 && !cameraFragment.isFlashSupported()) {
                    showHint(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintTilt));
                    warningShown = true;
                }
            }

            if (!warningShown && !frameState.nfcDone && results.getCheckResult(0, -1, pageIndex) == 0) {
                showHint(false, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintLowQuality));
            }
        }

        // A found document highlights the frame; recheckRunnable restores the normal color once
        // the gate reopens, and the idle hint is scheduled with the stop delay.
        if (documentFound) {
            overlayFragment.showPreview(zoomLevel, UiStyleResolver.getHighlightColor());
            mainHandler.removeCallbacks(recheckRunnable);
            mainHandler.postDelayed(recheckRunnable, 1000);
            scheduleIdleHint(ReaderPolicy.getStopDelay(scenario.customMode));
        }

        DocumentReaderManager.getInstance().logger.debug("onCompleted: finished with status " + action);
        // Status 1 after a manual capture click switches to the white-flashlight status 5 and
        // drops saved frames. Otherwise the frame saved meanwhile is recognized right away.
        if (action == 1) {
            if (frameState.bitmapDone) {
                DocumentReaderManager.getInstance().logger.debug("onCompleted: changed processing status to PROCESS_WHITE_FLASHLIGHT");
                frameState.maxPages = 5;
                frameState.ocrEnabled = true;
                frameState.lastResult = null;
                frameState.frontResult = null;
                return;
            }

            if (results != null) {
                DocumentReaderManager.getInstance().notifyError(action, exception);
            }

            ImageBuffer img = frameState.lastResult;
            DocumentReaderManager.getInstance().logger.debug("onCompleted: starting to process frame from memory");
            recognizeFrame(img);
            frameState.lastResult = null;
            return;
        }

        // Every other status except 5 is reported, and the gate reopens for the next frame.
        if (action != 5) {
            DocumentReaderManager.getInstance().notifyError(action, exception);
        }
        DocumentReaderManager.getInstance().logger.debug("onCompleted: finished with status " + action);
        frameState.ocrEnabled = true;
    }

    /**
     * Runs when the overlay is ready. It starts video, activates the screen, applies the style,
     * chooses the start hint and configures buttons, then prepares a pending page.
     */
    @Override
    public void onReady() {
        if (scenario == null || overlayFragment == null) return;

        startEncoding();
        DocumentPreviewFragment previewFragment = overlayFragment;
        isActive = true;
        animationPaused = false;
        handleReaderReady();
        if (canRecognize() && frameState.frontEnabled) {
            overlayFragment.setProgressVisible(true);
        }

        // The start hint is skipped on the IR camera; torch scenarios show place-document only
        // once the torch is connected.
        if (!ReaderPolicy.isEqualPair(cameraFragment.getCameraId(), cameraFacing)) {
            if (ReaderPolicy.isMirrorMode(captureMode)) {
                showHint(true, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintTapCapture));
            } else if (shouldConnectBle()) {
                if (bleWrapper != null && bleWrapper.isConnected()) {
                    showHint(true, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintPlaceDocument));
                }
            } else {
                showHint(true, DocumentReaderManager.getInstance().getLocalizedString(this, null, StringIds2.hintPlaceDocument));
            }
        }

        previewFragment.setDimensionSource(scenario);
        previewFragment.setContent(DocumentReaderManager.getInstance().getNfcReader().customParams);
        // After a camera start the overlay is sized to the preview; the intro guide image shows
        // once per activity.
        if (cameraSwitched) {
            previewFragment.setContainerSize(cameraFragment.getSensorOrientation(), cameraFragment.getPreviewHeight(), cameraFragment.getPreviewWidth());
            previewFragment.setCustomMode(cameraFragment.isFrontCamera());
            previewFragment.showPreview(zoomLevel, UiStyleResolver.getDividerColor());
            if (UiStyleResolver.isGuideEnabled() && !introAnimationShown) {
                introAnimationShown = previewFragment.showSingleImage(UiStyleResolver.getScenarioIcon(this, scenario), UiStyleResolver.getOverlayScaleType(), UiStyleResolver.getOverlayMatrix());
            }
        }

        if (whiteLightOn) {
            previewFragment.showCloseButton();
        }

        scheduleIdleHint(ReaderPolicy.getStartDelay(scenario.customMode));
        previewFragment.setBackButtonVisible(ReaderPolicy.isMultiPageCapture(this, scenario, cameraRotation, cameraFragment));
        previewFragment.setPrimaryButtonVisible(cameraFragment.isRecordingInProgress() && ReaderPolicy.isTorchButtonEnabled());
        previewFragment.setRightButtonEnabled(ReaderPolicy.isCaptureControlsEnabled());
        previewFragment.setLeftButtonVisible(ReaderPolicy.isFrameButtonEnabled() && !zoomLevel.equals("none"));
        previewFragment.setIdleHintVisible(delayedHintShown);
        // The torch status image and indicator show only for torch scenarios; chameleon devices
        // hide the status image.
        if (shouldConnectBle()) {
            if (!CameraUtils.isChameleonDevice()) {
                previewFragment.setStatusImageVisible(true);
            }

            if (bleWrapper != null && bleWrapper.isConnected()) {
                previewFragment.setIndicatorState(true);
                if (!CameraUtils.isInternalDevice() && ReaderPolicy.isSpecialModel(bleWrapper)) {
                    setBatteryIcon(bleWrapper.getBatteryValue(), previewFragment.getStatusImage());
                }
            } else {
                previewFragment.setIndicatorState(false);
            }
        } else {
            previewFragment.setStatusImageVisible(false);
        }

        // Prepares the next page only if one is pending.
        completeCapture();
    }

    @Override
    public void handleUdtRequest(RequestResponseData data, boolean success, String tag) {
    }

    /**
     * Turns every BLE torch light off, and stops and releases chameleon flashing, before the base
     * release.
     */
    @Override
    protected void releaseBleDevice() {
        if (bleWrapper != null) {
            bleWrapper.requestTurnOffAll();
        }

        if (CameraUtils.isChameleonDevice()) {
            FlashController.stopFlashing();
            FlashController.releaseFlashing();
        }

        super.releaseBleDevice();
    }

    /**
     * While busy, frames are paused; when no longer busy, the current orientation is applied
     * again.
     */
    @Override
    public void onBusyChanged(boolean busy) {
        animationPaused = busy;
        if (!busy) {
            onOrientationChange(OrientationUtils.getRotationAngle(orientation));
        }
    }

    @Override
    protected LicenseCallback createBleCallback() {
        return bleListener;
    }

    /**
     * Checks every second until the frame gate opens, then redraws the preview frame in the
     * divider color.
     */
    private final Runnable recheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (frameState.ocrEnabled) {
                overlayFragment.showPreview(zoomLevel, UiStyleResolver.getDividerColor());
                return;
            }

            mainHandler.postDelayed(recheckRunnable, 1000);
        }
    };

    /**
     * Handles every preview frame. The frame is encoded into video, filtered, saved as lastResult,
     * and then it drives the flash sequence, the IR stage or normal recognition.
     */
    @Override
    public void onPictureTaken(byte[] bytes) {
        if (cameraIndex != -1) {
            encodeFrame(bytes);
        }

        if (shouldSkipFrame()) {
            DocumentReaderManager.getInstance().logger.debug("Skip frame");
            return;
        }

        if (cameraFragment.isRecordingStopped()) {
            DocumentReaderManager.getInstance().logger.debug("exposure stable");
        }

        frameState.lastResult = createFrame(bytes, 0, 0, 0);
        DocumentReaderManager.getInstance().logger.debug("onFrame: last frame saved to memory");

        // The flash path is active after a manual capture click with the gate open, or while
        // status is 102.
        boolean shouldFlash = (frameState.bitmapDone && frameState.ocrEnabled) || (frameState.maxPages == 102);

        if (shouldConnectBle()) {
            boolean checkFlash = true;
            if (CameraUtils.isChameleonDevice()) {
                if (!shouldFlash) checkFlash = false;
            } else {
                if (bleWrapper == null) return;

                if (isSearching()) {
                    DocumentReaderManager.getInstance().logger.debug("Searching BLE device, pausing");
                    return;
                }

                // Connection states 0 and 1 pause frame handling until the torch is connected.
                if (bleWrapper.getConnectionState() == 1 || bleWrapper.getConnectionState() == 0) {
                    DocumentReaderManager.getInstance().logger.debug("BLE device is connecting, pausing");
                    return;
                }

                if (!shouldFlash || bleWrapper.getConnectionState() != 2) checkFlash = false;
            }

            // A flash is requested while either UV slot is empty; a successful request ends
            // handling of this frame.
            if (checkFlash && (frameState.nfcResult == null || frameState.pdfResult == null)) {
                if (startFlashing()) return;
            }
        }

        if (cameraFragment.isCameraOpened() && cameraFragment.isPreviewStarted()) {
            if (shouldFlash) {
                // When the flash sequence has all its frames, internal and chameleon devices
                // switch to the IR camera with status 103 and request IR flashing; other devices
                // send the four frames for recognition.
                if (frameState.ocrEnabled && processCoupleImages(bytes)) {
                    frameState.barcodeResult = frameState.frontResult;
                    if (CameraUtils.isInternalDevice() || CameraUtils.isChameleonDevice()) {
                        frameState.maxPages = 103;
                        if (DocumentReaderManager.getInstance().getNfcReader().scenario.equals("Test3")) {
                            frameState.barcodeResult = frameState.lastResult;
                            if (!CameraUtils.isChameleonDevice()) {
                                bleWrapper.requestFlashingFullIR();
                            }
                        } else if (!CameraUtils.isChameleonDevice()) {
                            bleWrapper.requestFlashingLeftIR();
                        }

                        frameState.bitmapDone = false;
                        frameState.pdfDone = false;
                        attachCameraFragment();
                    } else {
                        overlayFragment.setProgressVisible(true);
                        recognizeSerialImages(frameState.frontResult, frameState.nfcResult, frameState.pdfResult, frameState.backResult);
                    }

                    frameState.backEnabled = true;
                }
            } else if (frameState.maxPages == 1) {
                // On the IR camera in the "Test" and "Test2" scenarios, only the elapsed time is
                // stored as a result field and the activity ends.
                if (ReaderPolicy.isEqualPair(cameraFragment.getCameraId(), cameraFacing) && (DocumentReaderManager.getInstance().getNfcReader().scenario.equals("Test") || DocumentReaderManager.getInstance().getNfcReader().scenario.equals("Test2"))) {
                    frameState.maxPages = 0;
                    if (DocumentReaderManager.getInstance().lastResults == null) {
                        DocumentReaderManager.getInstance().lastResults = new ScanResults();
                    }

                    long currentTime = System.currentTimeMillis();
                    DocumentReaderManager.getInstance().lastResults.elements = new DocumentPayload();
                    final DocumentField documentField = new DocumentField();
                    documentField.fieldType = 25;

                    DocumentValue documentValue = new DocumentValue();
                    documentValue.sourceType = 3;
                    documentValue.value = "Time: " + (currentTime - startTimeMillis) + " ms";
                    documentField.values.add(documentValue);

                    if (DocumentReaderManager.getInstance().lastResults.elements == null) {
                        DocumentReaderManager.getInstance().lastResults.elements = new DocumentPayload();
                    }

                    final DocumentPayload documentPayload = DocumentReaderManager.getInstance().lastResults.elements;
                    documentPayload.fields.add(documentField);

                    finishWithError(0, null);
                    return;
                }

                if (frameState.ocrEnabled) {
                    DocumentReaderManager.getInstance().logger.debug("onFrame: starting frame processing from camera");
                    recognizeFrame(frameState.lastResult);
                }
            } else if (ReaderPolicy.isEqualPair(cameraFragment.getCameraId(), cameraFacing) && frameState.maxPages == 103) {
                if (DocumentReaderManager.getInstance().getNfcReader().scenario.equals("Test3")) {
                    frameState.maxPages = 0;
                    long currentTime = System.currentTimeMillis();
                    DocumentReaderManager.getInstance().lastResults.elements = new DocumentPayload();
                    final DocumentField documentField = new DocumentField();
                    documentField.fieldType = 25;

                    DocumentValue documentValue = new DocumentValue();
                    documentValue.sourceType = 3;
                    documentValue.value = "Time: " + (currentTime - startTimeMillis) + " ms";
                    documentField.values.add(documentValue);

                    DocumentReaderManager.getInstance().lastResults.elements.fields.add(documentField);

                    bleWrapper.requestTurnOffAll();
                    cameraFragment.stopCamera();
                    finishWithError(0, null);
                    return;
                }

                // The first IR frame is stored with light 8, right IR flashing is requested and
                // frames are dropped for 100 ms.
                if (frameState.ocrResult == null) {
                    long currentTime = System.currentTimeMillis();
                    DocumentReaderManager.getInstance().logger.debug("first IR frame, ms: " + (currentTime - createdTimeMillis));

                    cameraFragment.autoFocus(false, true);
                    frameState.ocrResult = frameState.lastResult;
                    frameState.ocrResult.getBounds().light = 8;

                    if (!CameraUtils.isChameleonDevice()) {
                        bleWrapper.requestFlashingRightIR();
                    }

                    frameState.frontEnabled = true;
                    mainHandler.postDelayed(() -> frameState.frontEnabled = false, 100);
                    return;
                }

                // The second IR frame is stored with light 16. The torch and camera stop, and all
                // six frames go to recognition together.
                if (frameState.bitmapResult == null) {
                    elapsedMillis = System.currentTimeMillis() - startTimeMillis;
                    String elapsedTime = "Time: " + elapsedMillis + " ms";
                    DocumentReaderManager.getInstance().logger.debug("FullAuth time: " + elapsedTime);
                    frameState.bitmapResult = frameState.lastResult;
                    frameState.bitmapResult.getBounds().light = 16;
                    frameState.frontEnabled = true;

                    overlayFragment.setProgressVisible(true);
                    if (cameraFragment != null) {
                        cameraFragment.autoFocus(false, false);
                        torchActive = false;
                        if (CameraUtils.isChameleonDevice()) {
                            FlashController.stopFlashing();
                        } else {
                            bleWrapper.requestTurnOffAll();
                        }

                        cameraFragment.stopCamera();
                    }

                    finishEncoding();
                    recognizeSerialImages(frameState.barcodeResult, frameState.nfcResult, frameState.pdfResult, frameState.backResult, frameState.ocrResult, frameState.bitmapResult);
                }
            }
        }
    }
}
