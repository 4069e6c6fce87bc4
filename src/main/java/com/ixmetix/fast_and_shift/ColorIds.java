package com.ixmetix.fast_and_shift;

/**
 * Same pattern as the other id holders: a private constructor and public static int fields that
 * can be reassigned.
 */
public final class ColorIds {
    private ColorIds() {
    }

    /**
     * The numeric order of the values does not follow the field numbering. For example, colorId8
     * holds a smaller value than colorId1, so code must not assume the ids rise with the index in
     * the name.
     */
    public static int colorId1 = 2131100522;
    public static int colorId2 = 2131100534;
    public static int colorId3 = 2131100536;
    public static int colorId4 = 2131100540;
    public static int colorId5 = 2131100543;
    public static int colorId6 = 2131100545;
    public static int colorId7 = 2131100547;
    /**
     * From here on the values are lower than those of colorId1 to colorId7. The numbering of the
     * names restarts its value range at this point.
     */
    public static int colorId8 = 2131099681;
    public static int colorId9 = 2131099688;
    public static int colorId10 = 2131099724;
    public static int colorId11 = 2131099772;
    public static int colorId12 = 2131099776;
    public static int colorId13 = 2131099780;
    public static int colorId14 = 2131099781;
    public static int colorId15 = 2131099782;
    public static int colorId16 = 2131099783;
    public static int colorId17 = 2131099784;
    public static int colorId18 = 2131099785;
    public static int colorId19 = 2131099786;
    public static int colorId20 = 2131099787;
    public static int colorId21 = 2131099789;
    public static int colorId22 = 2131099790;
    public static int colorId23 = 2131100236;
    public static int colorId24 = 2131100237;
    public static int colorId25 = 2131100465;
    public static int colorId26 = 2131100477;
    public static int colorId27 = 2131100479;
    public static int colorId28 = 2131100480;
    public static int colorId29 = 2131100488;
    public static int colorId30 = 2131100490;
    public static int colorId31 = 2131100491;
    public static int colorId32 = 2131100493;
    public static int colorId33 = 2131100520;
}
