package com.ixmetix.fast_and_shift;

/**
 * A non-instantiable holder of reassignable int fields.
 */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * The three values are consecutive, differing by one each.
     */
    public static int viewId1 = 2131296256;
    public static int viewId2 = 2131296257;
    public static int viewId3 = 2131296258;

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int chipFont = R.font.chip_font;
    public static int google_sans_regular = R.font.google_sans_regular;
    public static int google_sans_semibold = R.font.google_sans_semibold;
}
