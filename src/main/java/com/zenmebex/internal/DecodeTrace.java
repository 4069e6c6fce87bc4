package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class DecodeTrace {
    public int index;
    public int length;
    public int offset;
}
