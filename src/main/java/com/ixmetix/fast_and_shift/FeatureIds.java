package com.ixmetix.fast_and_shift;

/** Navigation destinations the code reads through this holder (res/navigation). */
public final class FeatureIds {
    private FeatureIds() {
    }

    public static int favoritesScreen = R.id.addFavoritesOrGroupFragment;
}
