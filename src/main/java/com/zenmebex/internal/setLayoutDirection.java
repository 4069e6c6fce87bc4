package com.zenmebex.internal;

/** Decoder state: the position and characters a hidden-string decoder works on. */
public class setLayoutDirection {
    public int acceptExpiresAt;
    public int cancel;
    public char dispatchDisplayHint;
    public int getDrawableState;
    public char getVerticalPosition;
    public int setX;
    public int setY;
}
