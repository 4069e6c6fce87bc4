/*
 * Plain mutable record of two chars and six ints with no methods.
 */
package com.zenmebex.internal;

public class Cursor {
    public char verticalChar;
    public int x;
    public int y;
    public int drawableState;
    public char displayHint;
    public int cancelFlag;
    public int expiresAt;
    public int position;
}
