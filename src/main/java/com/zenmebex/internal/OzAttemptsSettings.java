/*
 * A mutable holder of eleven public int fields with no behaviour; callers read and write the
 * fields directly.
 */
package com.zenmebex.internal;

public class OzAttemptsSettings {

    public int attempts;
    public int acceptExpiresAt;
    public int cancel;
    public int decodeIndex;
    public int dispatchDisplayHint;
    public int getDrawableState;
    public int getVerticalPosition;
    public int index;
    public int position;
    public int setX;
    public int setY;
}
