package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class ReverseCursor {
    public int index;
    public int length;
    public int position;
}
