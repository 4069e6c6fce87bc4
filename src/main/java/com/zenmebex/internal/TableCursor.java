package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class TableCursor {
    public int count;
    public int index;
    public int offset;
}
