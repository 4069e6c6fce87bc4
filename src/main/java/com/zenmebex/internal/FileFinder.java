package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class FileFinder {
    public int index;
    public int length;
    public int offset;

    public static char[] prepareBuffer(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("prepareBuffer", key, chars, count);
    }
}
