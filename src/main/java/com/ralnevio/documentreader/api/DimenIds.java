/*
 * Holds one dimension resource id, assigned by the static initializer when the class loads.
 */
package com.ralnevio.documentreader.api;

public final class DimenIds {
    public static int marginDimen;

    private DimenIds() {
    }

    static {
        marginDimen = 2131165330;
    }
}
