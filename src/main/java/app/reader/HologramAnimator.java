/*
 * Rocks an image around its X and/or Y axis in a loop chosen by an orientation code, and stops it
 * on reset. play throws away the previous AnimatorSet and builds a new one from three-step
 * rotation sequences. An end listener keeps it looping by restarting the set while the image is
 * visible. reset hides the image before cancelling so that listener won't restart it, then sets
 * both rotations back to zero.
 */
package app.reader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.internal.utils.HologramRectView;

public final class HologramAnimator {
    private final ImageView imageView;
    private final HologramRectView hologramView;
    private final float negativeAngle = -20.0f;
    private final float positiveAngle = 20.0f;
    private final int animationDuration = 1200;
    private AnimatorSet currentSet = new AnimatorSet();

    public HologramAnimator(ImageView imageView, HologramRectView hologramView) {
        this.imageView = imageView;
        this.hologramView = hologramView;
    }

    /**
     * Same sequence as createRotationSet with -20 and 20: 0 to -20 in 600 ms; a 500 ms pause, then
     * -20 to 20 in 1200 ms; another 500 ms pause, then back to 0 in 600 ms. One cycle takes 3400
     * ms.
     */
    private AnimatorSet createSweep(View view, Property property) {
        ObjectAnimator orientation = ObjectAnimator.ofFloat(view, property, 0.0f, negativeAngle);
        orientation.setDuration(300 * 2);
        orientation.setInterpolator(new LinearInterpolator());
        ObjectAnimator linearOrientation = ObjectAnimator.ofFloat(view, property, negativeAngle, positiveAngle);
        linearOrientation.setStartDelay(500);
        linearOrientation.setDuration(animationDuration);
        linearOrientation.setInterpolator(new LinearInterpolator());
        ObjectAnimator reverseOrientation = ObjectAnimator.ofFloat(view, property, positiveAngle, 0.0f);
        reverseOrientation.setDuration(300 * 2);
        reverseOrientation.setStartDelay(500);
        reverseOrientation.setInterpolator(new LinearInterpolator());
        AnimatorSet rotationSet = new AnimatorSet();
        rotationSet.playSequentially(orientation, linearOrientation, reverseOrientation);
        return rotationSet;
    }

    /**
     * Every step is linear, so the angle changes at a constant rate within each segment;
     * startAngle and endAngle are the two extremes of the swing.
     */
    private AnimatorSet createRotationSet(View view, Property property, float startAngle, float endAngle) {
        ObjectAnimator orientation = ObjectAnimator.ofFloat(view, property, 0.0f, startAngle);
        orientation.setDuration(300 * 2);
        orientation.setInterpolator(new LinearInterpolator());
        ObjectAnimator linearOrientation = ObjectAnimator.ofFloat(view, property, startAngle, endAngle);
        linearOrientation.setStartDelay(500);
        linearOrientation.setDuration(this.animationDuration);
        linearOrientation.setInterpolator(new LinearInterpolator());
        ObjectAnimator reverseOrientation = ObjectAnimator.ofFloat(view, property, endAngle, 0.0f);
        reverseOrientation.setDuration(300 * 2);
        reverseOrientation.setStartDelay(500);
        reverseOrientation.setInterpolator(new LinearInterpolator());
        AnimatorSet rotationSet = new AnimatorSet();
        rotationSet.playSequentially(orientation, linearOrientation, reverseOrientation);
        return rotationSet;
    }

    public void play(int orientation) {
        // Listeners are removed and children cancelled first so a running loop does not restart on
        // its own end callback.
        currentSet.removeAllListeners();
        for (Animator animator : currentSet.getChildAnimations()) {
            animator.cancel();
        }
        currentSet.cancel();
        currentSet = new AnimatorSet();
        // Codes 1 and 2 rock around Y or X alone, and 8 tilts both axes the same way. Codes 4 and
        // 0 build the same set, with X moving opposite to Y. Any other code leaves the set empty.
        switch (orientation) {
            case 1:
                currentSet.playTogether(createSweep(imageView, View.ROTATION_Y));
                break;
            case 8:
                currentSet.playTogether(
                        createRotationSet(imageView, View.ROTATION_Y, negativeAngle, positiveAngle),
                        createRotationSet(imageView, View.ROTATION_X, negativeAngle, positiveAngle));
                break;
            case 2:
                currentSet.playTogether(createSweep(imageView, View.ROTATION_X));
                break;
            case 4:
                currentSet.playTogether(
                        createRotationSet(imageView, View.ROTATION_Y, negativeAngle, positiveAngle),
                        createRotationSet(imageView, View.ROTATION_X, positiveAngle, negativeAngle));
                break;
            case 0:
                currentSet.playTogether(
                        createRotationSet(imageView, View.ROTATION_Y, negativeAngle, positiveAngle),
                        createRotationSet(imageView, View.ROTATION_X, positiveAngle, negativeAngle));
                break;
            default:
                break;
        }
        // The 400 ms delay applies only to the first run, because the end listener sets it to 0
        // before each restart.
        currentSet.setStartDelay(400);
        currentSet.start();
        currentSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked at the end of every cycle, so hiding the image is what stops the loop.
                if (imageView.getVisibility() == View.VISIBLE) {
                    currentSet.setStartDelay(0);
                    currentSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        imageView.setVisibility(View.VISIBLE);

    }

    public void reset() {
        // Cancelling an Animator also calls onAnimationEnd on its listeners, so the image is
        // hidden first to keep the loop listener from restarting the set.
        if (currentSet != null && currentSet.isRunning()) {
            imageView.setVisibility(View.INVISIBLE);
            currentSet.cancel();
        }
        if (hologramView != null) {
            hologramView.setVisibility(View.INVISIBLE);
            hologramView.cancelAnimation();
        }
        // Cancelling leaves the view at whatever angle it had reached, so both rotations are reset
        // to 0 here, even when nothing was running.
        imageView.setRotationY(0);
        imageView.setRotationX(0);
    }
}
