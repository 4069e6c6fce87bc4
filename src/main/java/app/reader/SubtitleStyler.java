package app.reader;

import android.util.TypedValue;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Styles the overlay's secondary text like the title: the same angle, its size scaled by scale
 * (values of 0 or less keep it), and in portrait it sits below the title.
 */
public final class SubtitleStyler {

    public static void apply(TextView text, double textAngle, double scale, int orientation, int titleId) {
        TitleStyler.apply(text, textAngle, orientation);
        if (scale > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (text.getTextSize() * scale));
        }
        ViewGroup.LayoutParams lp = text.getLayoutParams();
        if (orientation == Surface.ROTATION_0 && lp instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) lp).topToBottom = titleId;
            text.setLayoutParams(lp);
        }
    }
}
