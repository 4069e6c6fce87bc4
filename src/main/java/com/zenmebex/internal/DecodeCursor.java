package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class DecodeCursor {
    public int count;
    public char current;
    public int end;
    public int index;
    public int len;
    public int length;
    public int pos;
    public int position;
    public char previous;
    public int shift;
}
