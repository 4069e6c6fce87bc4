/*
 * Animator listener that runs its stored task when the animation ends, including ends caused by
 * cancel. It skips the task while the activity is processing.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunOnAnimationEnd extends AnimatorListenerAdapter {
    final RfidActivity activity;
    final Runnable runnable;

    RunOnAnimationEnd(RfidActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!activity.isProcessing) runnable.run();
    }
}
