package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class acceptExpiresAt {
    public int cancel;
    public int dispatchDisplayHint;
    public int setX;
}
