/*
 * Holds a single public int field and has no behavior.
 */
package com.zenmebex.internal;

public class Offset {
    public int verticalPosition;
}
