package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class KeyStreamState {
    public char first;
    public int firstColumn;
    public int firstRow;
    public int index;
    public int offset;
    public char second;
    public int secondColumn;
    public int secondRow;

    public static char[] prepare(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("prepare", key, chars, count);
    }
}
