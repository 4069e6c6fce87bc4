package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class ShiftCursor {
    public char current;
    public int index;
    public int key;
    public int length;
    public int rotation;
    public int shift;
}
