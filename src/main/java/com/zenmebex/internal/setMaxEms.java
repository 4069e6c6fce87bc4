package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class setMaxEms {
    public int cancel;
    public int setX;

    public static char[] getVerticalPosition(long key, char[] chars, int count) {
        return (char[]) JournalObserver.callHelper("getVerticalPosition", key, chars, count);
    }
}
