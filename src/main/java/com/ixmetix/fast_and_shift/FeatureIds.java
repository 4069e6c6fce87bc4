package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class FeatureIds {
    private FeatureIds() {
    }

    public static int favoritesScreen = R.id.favoritesFragment;
}
