package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class PairCipherState {
    public char current;
    public char first;
    public int firstColumn;
    public int firstRow;
    public int index;
    public int key;
    public int left;
    public int position;
    public int right;
    public char second;
    public int secondColumn;
    public int secondRow;
    public int shift;
}
