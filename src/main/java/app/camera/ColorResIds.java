package app.camera;

import com.ixmetix.fast_and_shift.R;

/**
 * Contains references to color resources.
 */
public final class ColorResIds {

    /**
     * Fixed resource ids; they must match the generated R values of the build.
     */
    public static int colorPrimary = 2131100462;
    public static int colorAccent = 2131100503;
    public static int colorSurface = 2131100504;
    public static int colorDivider = 2131100506;

    private ColorResIds() {
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int focusFailure = R.color.focus_failure;
    public static int focusSuccess = R.color.focus_success;
}
