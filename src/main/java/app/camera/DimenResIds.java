package app.camera;

import com.ixmetix.fast_and_shift.R;

/**
 * Contains references to dimension resources.
 */
public final class DimenResIds {

    /**
     * Fixed resource ids; a resource change leaves these values stale.
     */
    public static int marginSmall = 2131166189;
    public static int marginMedium = 2131166192;
    public static int marginLarge = 2131166194;
    public static int paddingSmall = 2131166195;
    public static int paddingMedium = 2131166196;
    public static int paddingLarge = 2131166197;

    private DimenResIds() {
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int focusIndicatorWidth = R.dimen.focus_indicator_width;
}
