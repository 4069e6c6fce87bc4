/*
 * Pins a view's four edges to its ConstraintLayout parent and reapplies its layout parameters.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutUtils {

    public static void resetConstraints(View view) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        clearConstraintParams(layoutParams);
        view.setLayoutParams(layoutParams);
    }

    public static void clearConstraintParams(ConstraintLayout.LayoutParams layoutParams) {
        // Zero is ConstraintLayout.LayoutParams.PARENT_ID, so each edge is attached to the
        // parent's matching edge.
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;
        layoutParams.rightToRight = 0;
        layoutParams.bottomToBottom = 0;
    }
}
