package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class CipherState {
    public char ch1;
    public char ch2;
    public int col1;
    public int col2;
    public int count;
    public char current;
    public int i;
    public int index;
    public int key;
    public int left;
    public char nextChar;
    public int offset;
    public int position;
    public char previous;
    public int right;
    public int row1;
    public int row2;
    public int shift;
    public char source;
    public int sourceIndex;
    public char swap;
    public char value;
}
