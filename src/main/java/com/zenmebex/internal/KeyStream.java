package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class KeyStream {
    public int index;
    public int offset;

    public static char[] expand(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("expand", key, chars, count);
    }
}
