package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class RangeCursor {
    public int limit;
    public int position;
}
