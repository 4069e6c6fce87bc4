package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class PairCursor {
    public char current;
    public int index;
    public int key;
    public int length;
    public int limit;
    public int position;
    public int rotation;
}
