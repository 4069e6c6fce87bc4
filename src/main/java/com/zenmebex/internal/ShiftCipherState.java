package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class ShiftCipherState {
    public int current;
    public int index;
    public int key;
    public int left;
    public int right;
    public int shift;
}
