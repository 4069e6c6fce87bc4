package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class BackgroundIds {
    private BackgroundIds() {
    }

    public static int card_background_0 = R.drawable.card_background_0;
    public static int card_background_2 = R.drawable.card_background_2;
    public static int card_background_3 = R.drawable.card_background_3;
    public static int card_background_4 = R.drawable.card_background_4;
    public static int card_background_5 = R.drawable.card_background_5;
}
