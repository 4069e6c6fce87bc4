package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class DigraphState {
    public char first;
    public char firstChar;
    public int firstColumn;
    public int firstRow;
    public int index;
    public int offset;
    public char second;
    public char secondChar;
    public int secondColumn;
    public int secondRow;
}
