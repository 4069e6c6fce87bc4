package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class LongCursor {
    public char current;
    public int index;
    public int key;
    public int rotation;
}
