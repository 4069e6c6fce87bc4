/*
 * Holds three color resource ids as public static ints, set once by the static initializer at
 * class load.
 */
package com.ralnevio.documentreader.api;

public final class ColorIds {
    public static int primaryColor;
    public static int secondaryColor;
    public static int accentColor;

    private ColorIds() {
    }

    static {
        primaryColor = 2131099684;
        secondaryColor = 2131100500;
        accentColor = 2131100502;
    }
}
