package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class CharCipher {
    public int index;
    public int offset;
    public int position;

    public static char[] unscramble(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("unscramble", key, chars, count);
    }

    public static char[] prepare(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("prepare", key, chars, count);
    }
}
