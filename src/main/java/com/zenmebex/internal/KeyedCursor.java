package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class KeyedCursor {
    public int count;
    public int index;
    public int key;
    public int offset;
    public int position;

    public static char[] expand(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("expand", key, chars, count);
    }
}
