package com.ixmetix.fast_and_shift;

/**
 * A non-instantiable holder of reassignable int fields. The values rise with the name index, but
 * with irregular gaps.
 */
public final class StringIds {
    private StringIds() {
    }

    public static int stringId1 = 2131951625;
    public static int stringId2 = 2131951626;
    public static int stringId3 = 2131951627;
    public static int stringId4 = 2131951635;
    public static int stringId5 = 2131951642;
    public static int stringId6 = 2131951646;
    public static int stringId7 = 2131951648;
    public static int stringId8 = 2131951649;
    public static int stringId9 = 2131951650;
    public static int stringId10 = 2131951653;
    public static int stringId11 = 2131951654;
    public static int stringId12 = 2131951657;
}
