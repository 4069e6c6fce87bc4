/*
 * Helpers for the four-word key state that DecryptingInputStream uses. initKeyState packs two
 * seeds into word 0 and derives words 1 to 3 from it. mixState then updates one word of each state
 * per block.
 */
package com.zenmebex.internal;

public abstract class KeyStateMath {
    static void mixState(long[] stateA, long[] stateB, int step) {
        long fold = stateA[step % 4] * 2147483085L;
        long carry = stateB[(step + 2) % 4];
        // nextA is computed before stateA is overwritten, and stateB's new slot is computed from
        // the old stateA value in that same slot.
        long nextA = (fold + carry) % 2147483647L;
        int slot = (step + 3) % 4;
        stateB[slot] = (stateA[slot] * 2147483085L + carry) / 2147483647L;
        stateA[slot] = nextA;
    }

    static long[] initKeyState(int seedHigh, int seedLow) {
        long[] keyState = new long[4];
        // The masks stop sign extension of the seeds: seedHigh 1 with seedLow -1 gives
        // 0x00000001FFFFFFFF.
        keyState[0] = (seedLow & 0xffffffffL) | ((seedHigh & 0xffffffffL) << 32);
        for (int i = 1; i < 4; i++) {
            keyState[i] = seedNext(keyState[i - 1], i);
        }
        return keyState;
    }

    private static long seedNext(long seed, int index) {
        return lcgStep(seed, 1812433253L, 30, index);
    }

    private static long lcgStep(long state, long multiplier, int shift, int increment) {
        return multiplier * (state ^ (state >> shift)) + increment;
    }
}
