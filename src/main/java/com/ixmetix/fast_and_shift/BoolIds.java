/*
 * Holds six literal ints in public static, non-final fields. The values step by one up to
 * 2131755012, then jump to 2131755019.
 */
package com.ixmetix.fast_and_shift;

public final class BoolIds {
    private BoolIds() {
    }

    public static int boolId1 = 2131755008;
    public static int boolId2 = 2131755009;
    public static int boolId3 = 2131755010;
    public static int boolId4 = 2131755011;
    public static int boolId5 = 2131755012;
    public static int boolId6 = 2131755019;
}
