package app.reader;

import android.widget.TextView;

/**
 * Turns the overlay title by the text angle; -1 (the default) keeps it as laid out.
 */
public final class TitleStyler {

    public static void apply(TextView title, double textAngle, int orientation) {
        if (textAngle != -1) {
            title.setRotation((float) textAngle);
        }
    }
}
