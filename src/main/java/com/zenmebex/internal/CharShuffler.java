package com.zenmebex.internal;

public class CharShuffler {
    public int index;
    public int cancelCount;

    /**
     * Moves up to four characters whose mask bit equals {@code bit} to the front,
     * the rest follow from position four on.
     */
    public static char[] permute(long mask, char[] source, int bit) {
        char[] result = new char[source.length];
        int i = 0;

        int i2 = i + 4;
        for(int i3 = 0; i3 < source.length; ++i3) {
            if ((mask >>> i3 & 1L) == (long)bit && i < 4) {
                result[i++] = source[i3];
            } else if (i2 < result.length) {
                result[i2++] = source[i3];
            } else {
                result[i++] = source[i3];
            }
        }

        return result;
    }
}
