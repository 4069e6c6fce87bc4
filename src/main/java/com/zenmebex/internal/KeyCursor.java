package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class KeyCursor {
    public int key;
    public int position;
}
