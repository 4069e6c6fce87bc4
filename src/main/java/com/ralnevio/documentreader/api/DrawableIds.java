/*
 * Holds two drawable resource ids as public static ints, assigned when the class first loads.
 */
package com.ralnevio.documentreader.api;

public final class DrawableIds {
    public static int backgroundIcon;
    public static int foregroundIcon;

    private DrawableIds() {
    }

    static {
        backgroundIcon = 2130837542;
        foregroundIcon = 2130837544;
    }
}
