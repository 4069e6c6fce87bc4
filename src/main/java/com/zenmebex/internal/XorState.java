package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class XorState {
    public int count;
    public int index;
    public int seed;
}
