package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

public class ViewUtils {

    /**
     * Puts the view's scale, translation, rotation and alpha back to their defaults.
     */
    public static void reset(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setAlpha(1f);
    }
}
