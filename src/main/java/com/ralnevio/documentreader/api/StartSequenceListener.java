/*
 * Makes the idle bob loop: each time the bottom set ends, including by cancel, it restarts the
 * activity's current bottom and top sets.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StartSequenceListener extends AnimatorListenerAdapter {
    final IntroAnimationRunnable introRunnable;

    StartSequenceListener(IntroAnimationRunnable introRunnable) {
        this.introRunnable = introRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        introRunnable.activity.bottomAnimatorSet.start();
        introRunnable.activity.topAnimatorSet.start();
    }
}
