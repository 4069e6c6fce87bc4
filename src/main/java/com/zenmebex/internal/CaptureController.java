/*
 * Contract for a controller that owns a capture screen's lifecycle. It exposes its Context,
 * starts, pauses, hides, cancels or shuts down the capture, and adjusts the on-screen hint, scale
 * and alpha. The two static helpers let a caller leave out trailing arguments by passing a bit
 * mask; they then forward to the instance method.
 */
package com.zenmebex.internal;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.attempt.MediaSource;
import app.config.FrameConfig;

import java.util.List;

public interface CaptureController extends LifecycleOwner {

    Context getContext();

    void start();

    void shutDown(int status, List<MediaSource> errors, String feedbackMessage);

    void cancel();

    void hide();

    void setPaused(boolean isPaused);

    void updateHint(int hintTextRes, FrameConfig frameConfig);

    void setScale(float scale);

    void setAlpha(float alpha);

    /**
     * Bit 2 of i replaces the error list with null and bit 4 replaces the feedback message with
     * null, so i = 6 calls shutDown(statusCode, null, null). A non-null obj is rejected before any
     * call is made.
     */
    static void shutDownWithDefaults(CaptureController captureController, int statusCode, List list, String str, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: shutDown");
        }
        if ((i & 2) != 0) {
            list = null;
        }
        if ((i & 4) != 0) {
            str = null;
        }
        captureController.shutDown(statusCode, list, str);
    }

    /**
     * Only bit 2 of i matters: it replaces frameConfig with null before forwarding, and any other
     * bits are ignored.
     */
    static void updateHintWithDefaults(CaptureController captureController, int hintTextRes, FrameConfig frameConfig, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateHint");
        }
        if ((i & 2) != 0) {
            frameConfig = null;
        }
        captureController.updateHint(hintTextRes, frameConfig);
    }
}
