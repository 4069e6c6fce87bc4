package com.zenmebex.internal;

public class CharCursor {
    public int index;
    public char displayHint;
}
