package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class BlockCursor {
    public int columnA;
    public int columnB;
    public char firstChar;
    public int index;
    public int position;
    public int rowA;
    public int rowB;
    public char secondChar;
}
