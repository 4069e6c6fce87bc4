package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class DecodeState {
    public int count;
    public char current;
    public int index;
    public int len;
    public int length;
    public int limit;
    public int pos;
    public int position;
    public char previous;
    public int shift;

    public static char[] read(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("read", key, chars, count);
    }
}
