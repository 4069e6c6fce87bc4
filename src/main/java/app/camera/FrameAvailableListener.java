/*
 * Handles each ImageReader frame on the camera thread. A frame is dropped while another is still
 * in flight, as tracked by readyForFrame. Otherwise it is copied into a Camera2Image and the Image
 * is closed at once. The copy is converted to NV21 on the frame thread, then delivered on the main
 * thread: as a bitmap when captureState is 3 (a still picture was taken), or as NV21 bytes to the
 * frame listener. Every exit path after readyForFrame is cleared sets it true again.
 */
package app.camera;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.View;
import app.telemetry.AppLogger;
import app.telemetry.Camera2Image;
import app.telemetry.CameraUtils;

class FrameAvailableListener implements ImageReader.OnImageAvailableListener {

    final Camera2Fragment fragment;

    FrameAvailableListener(Camera2Fragment camera) {
        this.fragment = camera;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        AppLogger.logDebug("Received new image");
        long start = System.currentTimeMillis();
        AppLogger.logDebug("Performance: onImageAvailable duration between frame = " +
                (start - fragment.lastFrameTime));
        fragment.lastFrameTime = System.currentTimeMillis();

        // acquireNextImage returns null when no image is pending.
        Image image = reader.acquireNextImage();

        if (image == null) {
            AppLogger.logDebug("Image object is null");
            return;
        }

        if (!fragment.readyForFrame) {
            AppLogger.logDebug("onImageAvailable is busy, skip Image frame");
            // Skipped images are closed too, because the reader holds only 3 and unclosed ones
            // stop new frames arriving.
            image.close();
            return;
        }

        // Shows the texture view, hidden by releaseCamera, only once per start, when the first
        // frame is accepted.
        if (!fragment.firstFrameShown) {
            fragment.firstFrameShown = true;
            fragment.mainHandler.post(() -> {
                if (fragment.textureView.getVisibility() == View.INVISIBLE) {
                    fragment.textureView.setVisibility(View.VISIBLE);
                }
            });
        }

        fragment.readyForFrame = false;
        Camera2Image camera2Image = null;
        try {
            camera2Image = Camera2Image.fromImage(image);
        } catch (IllegalStateException e) {
            AppLogger.logException(e);
        }
        // Closed right after the copy, whether or not it succeeded, so the buffer goes back to the
        // reader before the slower conversion.
        image.close();
        if (camera2Image == null) {
            fragment.readyForFrame = true;
            return;
        }
        long compress = System.currentTimeMillis();
        AppLogger.logDebug(String.format(
                "Performance: Getting camera frame to Camera2Image object: %1$d ms",
                compress - start));

        // Captured now, so the frame is handled by the state at its arrival, not by the state when
        // the posted work runs.
        final int state = fragment.captureState;
        Handler handler = fragment.frameHandler;

        // A null handler means the threads were stopped; the frame is dropped and the gate
        // reopened.
        if (handler == null) {
            fragment.readyForFrame = true;
            return;
        }
        final Camera2Image frame = camera2Image;
        handler.post(() -> {
            long time = System.currentTimeMillis();
            byte[] nv21 = CameraUtils.toNv21(frame);
            AppLogger.logDebug(String.format(
                    "Performance: Convert Image frame to NV21: %1$d ms", System.currentTimeMillis() - time));
            Bitmap bitmap = null;
            // state 3: a still picture was taken
            if (state == 3) {
                try {
                    // The bitmap is built at the preview dimensions; a failed conversion drops the
                    // frame.
                    bitmap = CameraUtils.toBitmap(nv21, fragment.getPreviewWidth(), fragment.getPreviewHeight());
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                if (bitmap == null) {
                    fragment.readyForFrame = true;
                    return;
                }
            }
            final Bitmap finalBitmap = bitmap;
            fragment.mainHandler.post(() -> {
                if (state == 3) {
                    fragment.deliverBitmap(finalBitmap);
                } else {
                    long notifyStart = System.currentTimeMillis();
                    fragment.sendFrameToListener(nv21);
                    AppLogger.logDebug(String.format(
                            "Performance: Notify callback with frame: %1$d ms", System.currentTimeMillis() - notifyStart));
                }
                AppLogger.logDebug(String.format(
                        "Performance: Full processing of one frame: %1$d ms", System.currentTimeMillis() - start));
                // Reopened only after delivery, so the next frame is accepted once this one has
                // fully reached the main thread.
                fragment.readyForFrame = true;
            });
        });
    }
}
