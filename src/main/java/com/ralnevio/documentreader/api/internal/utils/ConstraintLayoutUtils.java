package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutUtils {

    /**
     * Assumes the view's layout params are ConstraintLayout params; any other type throws
     * ClassCastException.
     */
    public static void resetConstraints(View view) {
        ConstraintLayout.b_2 layoutParams = (ConstraintLayout.b_2) view.getLayoutParams();
        clearConstraintParams(layoutParams);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets these four constraint fields to 0 in place.
     */
    public static void clearConstraintParams(ConstraintLayout.b_2 layoutParams) {
        layoutParams.l = 0;
        layoutParams.v = 0;
        layoutParams.t = 0;
        layoutParams.i = 0;
    }
}
