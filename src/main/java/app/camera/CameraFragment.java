/*
 * Abstract camera fragment that keeps the state its concrete camera back ends share, while they do
 * the device work through abstract methods such as startCamera, releaseCamera, capture and
 * applyFocusAreas. The lifecycle drives it: onResume calls startCamera, and onPause calls
 * stopPreview, which drops pending main-thread work, turns the torch off, releases the camera and
 * cancels any focus reset. A still capture goes through takePicture, which first focuses at a
 * central point through focusAt when focus is available and retries a failed focus up to twice
 * before capturing; deliverBitmap ends the capture by clearing the busy flag. Zoom requests are
 * clamped to 1..10 and mapped to a step, and findBestSize picks a video frame size by aspect ratio
 * and previewSizeType.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.controller.CameraController;
import app.telemetry.AppLogger;
import app.telemetry.CameraUtils;
import app.telemetry.ZoomCalculator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CameraFragment extends Fragment {
    protected PictureCallback pictureCallback;
    protected int sensorOrientation;
    protected int cameraRotation;
    protected View previewView;
    protected CameraListener cameraListener;
    private BitmapCallback bitmapCallback;
    /**
     * Preview-running flag: stopPreview clears it, and sendFrameToListener needs it set before any
     * frame reaches the listener.
     */
    protected boolean capturing;
    /**
     * When false, setZoomLevel only stores the level and does not call applyZoom; isCameraOpened
     * reports this flag.
     */
    protected boolean zoomEnabled;
    /**
     * Busy flag for a still capture: takePicture sets it and deliverBitmap, onAttach and the retry
     * path clear it; while it is set, new capture requests are dropped and frames are not sent on.
     */
    protected boolean focusing;
    protected boolean pendingCapture;
    protected boolean stillCaptureEnabled;
    protected boolean focusAvailable;
    protected boolean tapToFocus;
    protected boolean aspectMatched;
    protected boolean recordingStopped;
    protected boolean supportsVideo;
    /**
     * Target video size, 1920x1080 by default; findBestSize matches sizes against its aspect
     * ratio, and setVideoSize replaces each side only with a positive value.
     */
    protected int videoWidth = 1920;
    protected int videoHeight = 1080;

    protected int zoomIndex = 0;
    /**
     * Upper bound from getMaxZoomStep, which caps the step that getZoomStep returns.
     */
    protected int lastZoomStep = 0;
    protected float zoomLevel = 1.0f;

    /**
     * Zoom ratios in hundredths, read at zoomIndex by getZoomRatio, so 250 means 2.5x.
     */
    protected List<Integer> zoomRatios = new ArrayList<Integer>();

    /**
     * Guards the listener assignment in onAttach.
     */
    protected final Object cameraLock = new Object();

    /**
     * stopPreview removes every message this handler has posted; focusHandler's tasks are not
     * affected and are cancelled through cancelFocusReset.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 until openCamera or the "cameraID" argument sets it; isFrontCamera treats id 1 as
     * front.
     */
    protected int cameraId = -1;
    /**
     * Failed focus attempts during the current capture; deliverBitmap resets it to 0.
     */
    protected int retryCount = 0;

    protected boolean focusIdle = true;

    /**
     * Picks the rule in findBestSize, from 1 to 4; any other value keeps the widest matching size.
     */
    protected int previewSizeType = 1;

    protected final Handler focusHandler = new Handler(Looper.getMainLooper());

    protected boolean previewPaused;
    protected int lastState;
    protected int maxZoomIndex;
    protected float zoomFactor;
    protected int previewParentWidth;
    protected int previewParentHeight;
    private boolean autoFocusDone;

    /**
     * Non-null only while a delayed return to continuous focus is scheduled on focusHandler.
     */
    protected Runnable focusResetTask;

    protected float focusX;

    protected float focusY;
    protected float pinchDistance;

    /**
     * Maps the display rotation constants 1, 2 and 3 to 90, 180 and 270 degrees; any other value,
     * or a detached fragment, gives 0.
     */
    private int getDisplayRotation() {
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;

            default:
                return 0;
        }
    }

    public void stopCamera() {
        stopPreview();
    }

    public abstract void applyZoom(int zoomStep);

    public abstract void resumeContinuousFocus();

    /**
     * Clamps the request to 1..10, so 12.5 is stored as 10 and 0.5 as 1; applyZoom runs only when
     * zoomEnabled is set.
     */
    public void setZoomLevel(float level) {
        if (level >= 1.0f) {
            this.zoomLevel = Math.min(level, 10.0f);
        } else {
            this.zoomLevel = 1.0f;
        }
        if (this.zoomEnabled) {
            applyZoom(getZoomStep());
        }
    }

    public abstract void setTorch(boolean on);

    protected void setFocusIdle(boolean idle) {
        // After this call previewPaused is always the inverse of focusIdle.
        this.previewPaused = !idle;
        this.focusIdle = idle;
    }

    public abstract Float getMaxZoom();

    /**
     * Resizes view to the preview aspect ratio unless the two ratios differ by at most 0.1, in
     * which case the size stays as given and aspectMatched is set. Example: a portrait 1080x2400
     * view with a 1920x1080 preview gives ratios 1.78 and 2.22; 2400 is at least 1080×1.78=1920,
     * so the height becomes 1920 and the width stays 1080.
     */
    protected void fitPreviewToView(View view, int width, int height, int previewWidth, int previewHeight) {
        this.cameraRotation = getDisplayRotation();
        int orientation = getResources().getConfiguration().orientation;
        double previewRatio = (double) previewWidth / previewHeight;
        // In both orientations the view ratio is long side over short side, so it compares
        // directly with previewWidth/previewHeight.
        double viewRatio = orientation == 1 ? (double) height / width : (double) width / height;
        int longSide = orientation == 1 ? height : width;
        int shortSide = orientation == 1 ? width : height;
        if (orientation == 1) {
            if (!(Math.abs(previewRatio - viewRatio) > 0.1d)) {
                this.aspectMatched = true;
            } else if (!(longSide >= width * previewRatio)) {
                shortSide = (int) (height / previewRatio);
            } else {
                longSide = (int) (width * previewRatio);
            }
        } else if (!(Math.abs(previewRatio - viewRatio) > 0.1d)) {
            this.aspectMatched = true;
        } else if (!(longSide >= height * previewRatio)) {
            shortSide = (int) (width / previewRatio);
        } else {
            longSide = (int) (height * previewRatio);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = orientation == 1 ? shortSide : longSide;
        this.previewParentWidth = layoutParams.width;
        // In landscape the short side becomes the height and the long side becomes the width.
        if (orientation != 1) {
            longSide = shortSide;
        }
        layoutParams.height = longSide;
        this.previewParentHeight = layoutParams.height;
        AppLogger.logDebug("previewParentWidth " + this.previewParentWidth);
        AppLogger.logDebug("previewParentHeight " + this.previewParentHeight);
        view.setLayoutParams(layoutParams);
    }

    public final ByteBuffer wrapBuffer(byte[] data) {
        return ByteBuffer.wrap(data);
    }

    /**
     * Releases the current camera before changing the id, then starts the new one and resets the
     * recording, pause and focus flags.
     */
    public final void openCamera(int id) {
        stopPreview();
        this.cameraId = id;
        startCamera();
        this.recordingStopped = false;
        this.previewPaused = false;
        this.focusIdle = true;
    }

    public final int getCameraId() {
        return this.cameraId;
    }

    /**
     * The zoom factor last asked for, 1..10; the applied ratio is getZoomRatio().
     */
    public final float getZoomLevel() {
        return this.zoomLevel;
    }

    /**
     * True from the moment the camera device opens until it is released or lost.
     */
    public final boolean isCameraOpened() {
        return this.zoomEnabled;
    }

    /**
     * True once the preview runs and frames may come.
     */
    public final boolean isPreviewStarted() {
        return this.capturing;
    }

    /**
     * Ignored while a capture is already focusing. The focus point takes half the parent height as
     * x and half the parent width as y. A failed focus raises retryCount: the first and second
     * failures each schedule a new attempt, and the third failure, or any success, captures
     * anyway.
     */
    protected void takePicture(final ShutterCallback shutterCallback) {
        if (this.focusing) {
            return;
        }
        this.focusing = true;
        if (this.focusAvailable) {
            Point point = new Point(getParentHeight() / 2, getParentWidth() / 2);
            focusAt(point, new PictureCallback() {
                @Override
                public void onFinished(boolean success) {
                    if (!success) {
                        CameraFragment cameraFragment = CameraFragment.this;
                        cameraFragment.retryCount++;
                        if (cameraFragment.retryCount <= 2) {
                            // The handler is bound to the looper of the thread running the
                            // callback, so the retry runs after the current callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    CameraFragment cameraFragment = CameraFragment.this;
                                    // Cleared first because takePicture returns at once while
                                    // focusing is set.
                                    cameraFragment.focusing = false;
                                    cameraFragment.takePicture(shutterCallback);
                                }
                            });
                            return;
                        }
                    }
                    CameraFragment.this.capture(shutterCallback);
                }
            });
            return;
        }
        capture(shutterCallback);
    }

    public final int getSensorOrientation() {
        return this.sensorOrientation;
    }

    /**
     * A request made while focusing is dropped, and the callback stored earlier stays in place for
     * deliverBitmap.
     */
    public final void takePictureWithCallback(final ShutterCallback shutterCallback, BitmapCallback callback) {
        if (this.focusing) {
            return;
        }
        this.bitmapCallback = callback;
        takePicture(shutterCallback);
    }

    public final CameraController getCameraFacing() {
        return createCameraInfo(null, this.cameraId);
    }

    protected abstract void applyFocusAreas(List<FocusArea> areas);

    public abstract CameraController createCameraInfo(Context context, int id);

    public abstract void startPreview();

    public abstract void setAutoExposure(boolean enabled);

    /**
     * A level of 1 or less gives step 0, and so does a step of 1 or less or a null or empty ratio
     * list; larger steps are capped at getMaxZoomStep.
     */
    protected int getZoomStep() {
        float level = this.zoomLevel;
        if (level <= 1.0f) {
            return 0;
        }
        int step = ZoomCalculator.toZoomStep(this, level);
        if (step <= 1.0f || this.zoomRatios == null || this.zoomRatios.size() == 0) {
            return 0;
        }
        return Math.min(step, getMaxZoomStep());
    }

    protected List buildFocusArea(Point point) {
        // Hands the tap point, the parent size with height before width, the camera facing,
        // whether this is a Camera2Fragment and both rotations to CameraUtils.computeFocusAreas.
        return CameraUtils.computeFocusAreas(point.x, point.y, getParentHeight(), getParentWidth(), isFrontCamera(), this instanceof Camera2Fragment, this.cameraRotation, this.sensorOrientation);
    }

    protected ByteBuffer createPreviewBuffer(int width, int height) {
        // Size is width×height×bits per pixel ÷ 8, so a 12-bit format at 640x480 gives
        // 640·480·12/8 = 460800 bytes.
        return ByteBuffer.wrap(new byte[((width * height * ImageFormat.getBitsPerPixel(getPreviewFormat())) / 8)]);
    }

    public abstract int getPreviewFormat();

    public abstract int getPreviewHeight();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        synchronized (this.cameraLock) {
            // The host activity must implement CameraListener, or the cast throws
            // ClassCastException.
            this.cameraListener = (CameraListener) getActivity();
            this.focusing = false;
        }
    }

    public abstract int getPreviewWidth();

    public final int getMaxZoomStep() {
        return this.lastZoomStep;
    }

    public abstract int getPictureWidth();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this fragment instance, and its camera state, across configuration changes.
        setRetainInstance(true);
        AppLogger.logDebug("Common version: 7.4.1818");
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent but a bundle exists.
            this.cameraId = getArguments().getInt("cameraID");
        }
    }

    public abstract int getPictureHeight();

    public final int getParentHeight() {
        // Reports 0 until a preview view exists; after that it gives the size that
        // fitPreviewToView last set.
        if (this.previewView == null) {
            return 0;
        }
        return this.previewParentHeight;
    }

    public final int getParentWidth() {
        if (this.previewView == null) {
            return 0;
        }
        return this.previewParentWidth;
    }

    public abstract Float getMinZoom();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    public abstract Float getExposureLevel();

    @Override
    public void onDetach() {
        super.onDetach();
        this.cameraListener = null;
    }

    public abstract Integer getFlashMode2();

    public abstract int getLayoutId();

    public final int getZoomIndex() {
        return this.zoomIndex;
    }

    public final float getZoomRatio() {
        // With no ratios the zoom is 1.0; otherwise the value at zoomIndex is divided by 100, so
        // 150 gives 1.5.
        if (getZoomRatios() == null || getZoomRatios().size() == 0) {
            return 1.0f;
        }
        return ((float) ((Integer) getZoomRatios().get(getZoomIndex())).intValue()) / 100.0f;
    }

    public final List getZoomRatios() {
        return this.zoomRatios;
    }

    public boolean isRecordingStopped() {
        return this.recordingStopped;
    }

    public boolean isFrontCamera() {
        return getCameraId() == 1;
    }

    public abstract boolean isZoomSupported();

    public boolean isPreviewPaused() {
        return this.previewPaused;
    }

    public final boolean isAspectMatched() {
        return this.aspectMatched;
    }

    public abstract boolean isAutoFocusSupported();

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    public abstract boolean isFlashSupported();

    public abstract boolean isTapToFocusSupported();

    public final boolean isVideoEnabled() {
        return this.supportsVideo;
    }

    public abstract void resetFocus();

    protected abstract void capture(ShutterCallback shutterCallback);

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    /**
     * One-shot: the callback is cleared after it runs, so a second call does nothing.
     */
    protected void invokePendingCallback(boolean success) {
        PictureCallback callback = this.pictureCallback;
        if (callback != null) {
            callback.onFinished(success);
        }
        this.pictureCallback = null;
    }

    protected void sendFrameToListener(byte[] data) {
        CameraListener listener = this.cameraListener;
        // Frames go out only while the preview runs and no still capture is focusing.
        if (listener != null && this.capturing && !this.focusing) {
            listener.onPictureTaken(data);
        }
    }

    /**
     * Resets the capture state so the next takePicture is accepted, whether or not a callback was
     * waiting.
     */
    protected void deliverBitmap(Bitmap bitmap) {
        BitmapCallback callback = this.bitmapCallback;
        if (callback != null) {
            callback.onBitmap(bitmap);
        }
        this.bitmapCallback = null;
        this.retryCount = 0;
        this.focusing = false;
    }

    protected abstract void startCamera();

    protected abstract void releaseCamera();

    /**
     * Cancels any scheduled focus reset and replaces an earlier callback without calling it before
     * the subclass applies the new areas.
     */
    public final void focusAt(Point point, PictureCallback callback) {
        clearCallbacks();
        this.pictureCallback = callback;
        applyFocusAreas(buildFocusArea(point));
    }

    protected void stopPreview() {
        // The torch is switched off before releaseCamera so that setTorch still has a device to
        // act on.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.capturing = false;
        setTorch(false);
        releaseCamera();
        cancelFocusReset();
    }

    /**
     * Ends a focus attempt: reports the result to the waiting callback, then resumes continuous
     * focus after 2000 ms unless cancelFocusReset runs first.
     */
    protected void scheduleFocusReset(boolean success) {
        setFocusIdle(true);
        invokePendingCallback(success);
        this.focusResetTask = new Runnable() {
            @Override
            public void run() {
                AppLogger.logDebug("Reset continuous focus");
                CameraFragment.this.focusResetTask = null;
                CameraFragment.this.resumeContinuousFocus();
            }
        };
        this.focusHandler.postDelayed(this.focusResetTask, 2000);
    }

    protected void cancelFocusReset() {
        if (this.focusResetTask != null) {
            this.focusHandler.removeCallbacks(this.focusResetTask);
            this.focusResetTask = null;
        }
    }

    public abstract void autoFocus(boolean continuous, boolean manual);

    public abstract void startRecording();

    public void clearCallbacks() {
        cancelFocusReset();
        this.pictureCallback = null;
        this.focusIdle = true;
    }

    public abstract void setMaxDuration(long delay);

    public final boolean isRecordingInProgress() {
        // True when either pendingCapture or autoFocusDone is set.
        return this.pendingCapture || this.autoFocusDone;
    }

    public void setStillCaptureEnabled(boolean enabled) {
        this.stillCaptureEnabled = enabled;
    }

    public final boolean isFocusAvailable() {
        return this.focusAvailable;
    }

    public abstract void setFlashMode(int mode);

    /**
     * With isMax false, a size exactly equal to the target is returned as soon as it is found.
     */
    Size chooseOptimalSize(Size[] sizes) {
        return findBestSize(sizes, false);
    }

    public final void setVideoSize(int width, int height) {
        if (width > 0) {
            this.videoWidth = width;
        }
        if (height > 0) {
            this.videoHeight = height;
        }
    }

    /**
     * Keeps only sizes whose width/height float exactly equals the target ratio, sorts them widest
     * first and applies previewSizeType: 1 gives the largest, 2 the smallest, 3 the smallest not
     * below the target and 4 the largest not above it. Example with target 1920x1080 and sizes
     * 3840x2160, 2560x1440 and 1280x720: types 1 to 4 give 3840, 1280, 2560 and 1280 wide. With no
     * matching size it returns sizes[0], which throws on an empty array.
     */
    Size findBestSize(Size[] sizes, boolean isMax) {
        AppLogger.logDebug("Getting best suitable size for video frames");
        AppLogger.logDebug("Looking for: " + this.videoWidth + "x" + this.videoHeight + " previewSizeType=" + this.previewSizeType + " isMax=" + isMax);
        float ratio = ((float) this.videoWidth) / ((float) this.videoHeight);
        ArrayList<Size> matching = new ArrayList<>();
        AppLogger.logDebug("List of available sizes: ");
        for (Size size : sizes) {
            AppLogger.logDebug(size.getWidth() + "*" + size.getHeight());
            if (ratio == ((float) size.getWidth()) / ((float) size.getHeight())) {
                matching.add(size);
                if (!isMax && size.getWidth() == this.videoWidth && size.getHeight() == this.videoHeight) {
                    return size;
                }
            }
        }
        // Largest width first
        Collections.sort(matching, (first, second) -> Integer.compare(second.getWidth(), first.getWidth()));
        Size best = null;
        for (Size candidate : matching) {
            if (best == null) {
                best = candidate;
            }
            int i = this.previewSizeType;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            continue;
                        }
                        if (candidate.getWidth() <= this.videoWidth && candidate.getHeight() <= this.videoHeight) {
                            return candidate;
                        }
                    } else if (candidate.getWidth() < this.videoWidth || candidate.getHeight() < this.videoHeight) {
                        // The sizes go down in width, so the previous candidate is the smallest
                        // that still covers the target.
                        return best;
                    }
                } else if (candidate.getHeight() > best.getHeight() || candidate.getWidth() > best.getWidth()) {
                    continue;
                }
            } else if (candidate.getHeight() < best.getHeight() || candidate.getWidth() < best.getWidth()) {
                continue;
            }
            best = candidate;
        }
        // For types 3 and 4 the loop can end without returning, leaving the last, smallest
        // candidate in best.
        return best == null ? sizes[0] : best;
    }

    public void setPreviewSizeType(int type) {
        this.previewSizeType = type;
    }

    /**
     * Receives the result of a focus attempt started through focusAt.
     */
    public interface PictureCallback {
        void onFinished(boolean success);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    /**
     * A focus rectangle and its weight, as the list that applyFocusAreas takes.
     */
    public static class FocusArea {
        public final Rect area;
        public final int weight;

        public FocusArea(Rect rect, int weight) {
            this.area = rect;
            this.weight = weight;
        }
    }
}
