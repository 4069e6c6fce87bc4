package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class ImageFormats {
    private ImageFormats() {
    }

    public static int mapStyle = R.raw.map_style_light;
}
