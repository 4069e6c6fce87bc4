package com.ralnevio.documentreader.api;

/**
 * Layout resource ids, assigned once when the class loads.
 */
public final class LayoutIds {
    public static int mainLayout;
    public static int captureLayout;
    public static int resultLayout;
    public static int dialogLayout;

    private LayoutIds() {
    }

    static {
        mainLayout = 2131427401;
        captureLayout = 2131427403;
        resultLayout = 2131427404;
        dialogLayout = 2131427405;
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int animationDuration = R.integer.animation_duration;
    public static int rfidLayout = R.layout.rfid_layout;
    public static int slideDuration = R.integer.slide_duration;
}
