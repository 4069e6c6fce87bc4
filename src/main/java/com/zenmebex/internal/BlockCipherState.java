package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class BlockCipherState {
    public int count;
    public char current;
    public int index;
    public int key;
    public int left;
    public int offset;
    public int position;
    public char previous;
    public int right;
    public int shift;
    public char source;
    public int sourceIndex;
    public char swap;
}
