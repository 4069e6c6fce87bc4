package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class setZ {
    public char dispatchDisplayHint;
    public int setX;
}
