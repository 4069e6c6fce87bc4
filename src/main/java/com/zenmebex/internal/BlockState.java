package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class BlockState {
    public int left;
    public int position;
    public int right;
}
