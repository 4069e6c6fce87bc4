package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class IndexCursor {
    public int index;
    public int limit;
    public int position;
}
