package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class TableState {
    public int idx;
    public int seed;
}
