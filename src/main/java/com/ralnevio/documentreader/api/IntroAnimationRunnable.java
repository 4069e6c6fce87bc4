/*
 * Builds the repeating idle bob for the two card images and makes it loop. Each run posts two
 * builders that fill the activity's shared topAnimatorSet and bottomAnimatorSet with three-step
 * sequences and start them. It also hangs one StartSequenceListener on the bottom set, which
 * restarts both sets whenever the bottom set ends. The sets must be fresh when run() is called,
 * which startIntroAnimations ensures.
 */
package com.ralnevio.documentreader.api;

import app.reader.TagReader;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Builds the repeating idle bob on the activity's shared animator sets. Each run replaces the
 * StartSequenceListener on the bottom set.
 */
class IntroAnimationRunnable implements Runnable {
    final RfidActivity activity;

    IntroAnimationRunnable(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted so the sizes are read on the UI thread after already queued work. Example: card
        // height 400 gives step 40, so the top card goes 10 to 5, then 5 to 0, then 0 to 10.
        activity.topCardImage.post(() -> {
            float height = activity.getCardHeight();
            float step = height / 10;
            ObjectAnimator top1 = ObjectAnimator.ofFloat(activity.topCardImage, View.TRANSLATION_Y, step / 4, step / 8);
            top1.setStartDelay(1000);
            top1.setDuration(800);
            ObjectAnimator top2 = ObjectAnimator.ofFloat(activity.topCardImage, View.TRANSLATION_Y, step / 8, 0);
            top2.setStartDelay(2500);
            top2.setDuration(800);
            ObjectAnimator top3 = ObjectAnimator.ofFloat(activity.topCardImage, View.TRANSLATION_Y, 0, step / 4);
            top3.setStartDelay(300);
            top3.setDuration(800);
            activity.topAnimatorSet.playSequentially(top1, top2, top3);
            activity.topAnimatorSet.start();
        });
        activity.bottomCardImage.post(() -> {
            int mrzVersion = TagReader.getVersion(DocumentReaderManager.getInstance().lastResults);
            // Example: icon height 300 gives 60. For USA with version 2 it becomes 120 with scale
            // 1.2, so bottom1 ends near 16.7 and bottom2 at 72. For any other version it becomes
            // 42 with scale 1, ending at 7 and 21.
            float height = activity.getIconHeight() / 5;
            float scale = 1;
            String country = activity.getCountry();
            if (country != null && mrzVersion == 2 && country.equals("USA")) {
                height *= 2;
                scale = 1.2f;
            } else if (mrzVersion != 2) {
                height *= .7f;
            }
            ObjectAnimator bottom1 = ObjectAnimator.ofFloat(activity.bottomCardImage, View.TRANSLATION_Y, 0, height / (6 * scale));
            bottom1.setStartDelay(1000);
            bottom1.setDuration(800);
            // A single value animates from wherever bottom1 left the view, and bottom3 then
            // returns it to 0.
            ObjectAnimator bottom2 = ObjectAnimator.ofFloat(activity.bottomCardImage, View.TRANSLATION_Y, scale * height / 2);
            bottom2.setStartDelay(2500);
            bottom2.setDuration(800);
            ObjectAnimator bottom3 = ObjectAnimator.ofFloat(activity.bottomCardImage, View.TRANSLATION_Y, 0);
            bottom3.setStartDelay(500);
            bottom3.setDuration(800);
            activity.bottomAnimatorSet.playSequentially(bottom1, bottom2, bottom3);
            activity.bottomAnimatorSet.start();
        });
        // Earlier restart listeners are removed before adding this run's one, so only one stays.
        ArrayList<Animator.AnimatorListener> listeners = activity.bottomAnimatorSet.getListeners();
        if (listeners != null) {
            for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof StartSequenceListener) {
                    activity.bottomAnimatorSet.removeListener(listener);
                }
            }
        }
        activity.bottomAnimatorSet.addListener(new StartSequenceListener(this));
    }
}
