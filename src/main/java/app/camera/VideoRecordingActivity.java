/*
 * Activity base that feeds camera preview frames from cameraFragment into a VideoEncoderImpl while
 * recording. startEncoding prepares the encoder at the current preview size and sets its rotation;
 * encodeFrame writes each frame with the time since the previous one; finishEncoding passes
 * videoStatus to the encoder's finish. A "finishActivity" broadcast runs finishEncoding before the
 * base class closes the activity.
 */
package app.camera;

import android.content.Intent;

import app.controller.CameraController;
import app.telemetry.AppLogger;
import app.video.VideoEncoderImpl;

public abstract class VideoRecordingActivity extends ImmersiveActivity {
    protected VideoEncoderImpl encoder;
    public CameraFragment cameraFragment;
    /**
     * Handed to encoder.finish when encoding completes.
     */
    protected int videoStatus = 0;
    protected boolean recording = false;

    /**
     * While this is -1, encodeFrame writes nothing.
     */
    protected int cameraIndex = -1;
    /**
     * Zero means no frame has been written since startEncoding.
     */
    private long lastFrameTime;

    @Override
    public void handleFinishIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null && !action.isEmpty()) {
            // Encoding is completed before the base class unregisters the receiver and finishes.
            if (action.equals("finishActivity")) {
                finishEncoding();
            }
            super.handleFinishIntent(intent);
        }
    }

    public void encodeFrame(byte[] data) {
        if (this.encoder != null && this.recording && this.cameraIndex != -1) {
            // A frame is skipped when either width or height differs from the preview.
            if (this.encoder.getWidth() != this.cameraFragment.getPreviewWidth() || this.encoder.getHeight() != this.cameraFragment.getPreviewHeight()) {
                AppLogger.logDebug("Skip frame which is not the same size as was set up");
                return;
            }
            // The first frame gets 0; later frames get the gap between currentTimeMillis readings,
            // so frames read at 1000 and 1033 ms give 33.
            long presentationTimeUs = 0;
            if (this.lastFrameTime > 0) {
                presentationTimeUs = System.currentTimeMillis() - this.lastFrameTime;
                AppLogger.logDebug("Performance: Time between video frames " + presentationTimeUs);
            }
            this.lastFrameTime = System.currentTimeMillis();
            // The last argument is true when the fragment's camera facing equals
            // CameraController.FRONT.
            this.encoder.writeFrame(data, presentationTimeUs, this.cameraIndex, this.cameraFragment.getCameraFacing() == CameraController.FRONT);
        }
    }

    protected void finishEncoding() {
        AppLogger.logDebug("Complete video encode with videoStatus: " + this.videoStatus);
        if (this.encoder != null) {
            this.encoder.finish(this.videoStatus);
        }
    }

    protected void startEncoding() {
        if (this.encoder != null) {
            // Reset so the first frame of a new recording gets a time of 0.
            this.lastFrameTime = 0;
            this.encoder.prepare(this.cameraFragment.getPreviewWidth(), this.cameraFragment.getPreviewHeight());
            VideoEncoderImpl videoEncoderImpl = this.encoder;
            boolean rotated = true;
            // Rotation is set only for a sensor orientation of 90 or 270 and only when cameraIndex
            // is 0.
            if (this.cameraFragment.getSensorOrientation() != 90 && this.cameraFragment.getSensorOrientation() != 270) {
                rotated = false;
            }
            videoEncoderImpl.setRotated(rotated && this.cameraIndex == 0);
        }
    }
}
