package com.ixmetix.fast_and_shift;

/**
 * A non-instantiable holder of reassignable int fields. The three values are consecutive.
 */
public final class AnimIds {
    private AnimIds() {
    }

    public static int animId1 = 2131820544;
    public static int animId2 = 2131820545;
    public static int animId3 = 2131820546;
}
