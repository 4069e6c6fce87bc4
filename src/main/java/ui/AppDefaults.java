package ui;

import com.ixmetix.fast_and_shift.R;

/**
 * Default colour ids of the liveness SDK's UI settings (hint, frame, background), in the same
 * pattern as the other id holders.
 */
public final class AppDefaults {
    private AppDefaults() {
    }

    public static int defaultColor = R.color.sdk_default_color;
    public static int defaultRankColor = R.color.sdk_default_rank_color;
    public static int defaultAccentColor = R.color.sdk_default_accent_color;
    public static int lightBackground = R.color.sdk_light_background;
}
