package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class CharDecodeState {
    public int cancel;
    public char current;
    public int dispatchDisplayHint;
    public int index;
    public int key;
    public int position;
    public int shift;
}
