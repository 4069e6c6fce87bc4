/*
 * Holds dimension references: eleven numbered int literals and named fields read from R.dimen, all
 * public static and reassignable.
 */
package com.ixmetix.fast_and_shift;

public final class DimenIds {
    private DimenIds() {
    }

    /**
     * The values ascend with gaps. dimenId6 jumps from dimenId5's 2131165474 to 2131166181, and
     * dimenId9 to dimenId11 are consecutive, 2131166320 to 2131166322.
     */
    public static int dimenId1 = 2131165423;
    public static int dimenId2 = 2131165434;
    public static int dimenId3 = 2131165441;
    public static int dimenId4 = 2131165453;
    public static int dimenId5 = 2131165474;
    public static int dimenId6 = 2131166181;
    public static int dimenId7 = 2131166223;
    public static int dimenId8 = 2131166254;
    public static int dimenId9 = 2131166320;
    public static int dimenId10 = 2131166321;
    public static int dimenId11 = 2131166322;

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int appBarBottom = R.dimen.app_bar_bottom;
    public static int appBarOverlayHeight = R.dimen.app_bar_overlay_height;
    public static int cornerRadius = R.dimen.corner_radius;
    public static int dimen10 = R.dimen.dimen10;
    public static int dimen9 = R.dimen.dimen9;
    public static int viewfinderCornerRadius = R.dimen.viewfinder_corner_radius;
}
