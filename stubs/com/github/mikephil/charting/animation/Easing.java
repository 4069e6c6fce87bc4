// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which only JitPack serves:
// the easing curves the spending chart animates with.
package com.github.mikephil.charting.animation;

public enum Easing {
    Linear,
    EaseInOutQuad;

    /** The eased fraction of an animation at fraction {@code t} of its duration. */
    public float getInterpolation(float t) {
        if (this == Linear) return t;
        return t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
    }
}
