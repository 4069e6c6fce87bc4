package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class IndexHolder {
    public int index;
    public int position;
    public int value;
}
