package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class FontIds {
    private FontIds() {
    }

    public static int searchInputFont = R.font.google_sans_regular;
}
