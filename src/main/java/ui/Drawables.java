package ui;

import com.ixmetix.fast_and_shift.R;

/** Drawable ids of the liveness capture screen, in the same pattern as the other id holders. */
public final class Drawables {
    private Drawables() {
    }

    public static int defaultLogo = R.drawable.sdk_default_logo;
}
