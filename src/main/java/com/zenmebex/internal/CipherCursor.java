package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class CipherCursor {
    public int cipherKey;
    public int index;
    public int limit;
    public int position;
}
