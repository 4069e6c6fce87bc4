/*
 * Holds three public int fields for callers to use as shared counters, plus two static helpers for
 * int arrays.
 */
package com.zenmebex.internal;

public class withClaimPresence {

    public int cancel;
    public int dispatchDisplayHint;
    public int setX;

    /**
     * Swaps from both ends toward the middle, so [1,2,3] becomes [3,2,1] and the middle of an
     * odd-length array stays put.
     */
    public static void reverse(int[] values) {
        for (int i = 0; i < values.length / 2; i++) {
            int temp = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = temp;
        }
    }

    // Blowfish-style round function over four S-boxes.
    public static int tableHash(int one) {
        int[][] sBoxes = CipherTables.current.sBoxes;
        // Java precedence groups this as ((S0 + S1) ^ S2) + S3, with each box indexed by one byte
        // of the input.
        return (sBoxes[0][one >>> 24 & 0xff] + sBoxes[1][one >>> 16 & 0xff] ^ sBoxes[2][one >>> 8 & 0xff]) + sBoxes[3][one & 0xff];
    }

}
