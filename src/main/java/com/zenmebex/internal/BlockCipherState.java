package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class BlockCipherState {
    public int count;
    public char current;
    public int index;
    public int key;
    public int left;
    public int offset;
    public int position;
    public char previous;
    public int right;
    public int shift;
    public char source;
    public int sourceIndex;
    public int swap;

    public static void mixKeys(int[] keys) {
        JournalObserver.callHelper("mixKeys", (Object) keys);
    }

    public static void permuteKeys(int[] keys) {
        JournalObserver.callHelper("permuteKeys", (Object) keys);
    }

    public static void prepare(int[] keys) {
        JournalObserver.callHelper("prepare", (Object) keys);
    }

    public static int roundFunction(int value) {
        return (Integer) JournalObserver.callHelper("roundFunction", value);
    }

    public static int feistel(int value) {
        return (Integer) JournalObserver.callHelper("feistel", value);
    }

    public static int round(int value) {
        return (Integer) JournalObserver.callHelper("round", value);
    }
}
