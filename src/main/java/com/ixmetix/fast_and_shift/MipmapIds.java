/*
 * Holds one literal int in a public static, non-final field.
 */
package com.ixmetix.fast_and_shift;

public final class MipmapIds {
    private MipmapIds() {
    }

    public static int mipmapId1 = 2131689472;
}
