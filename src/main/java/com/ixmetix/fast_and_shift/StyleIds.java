/*
 * Holds three literal ints in public static non-final fields. The values ascend but skip
 * 2131886081.
 */
package com.ixmetix.fast_and_shift;

public final class StyleIds {
    private StyleIds() {
    }

    public static int styleId1 = 2131886080;
    public static int styleId2 = 2131886082;
    public static int styleId3 = 2131886083;
}
