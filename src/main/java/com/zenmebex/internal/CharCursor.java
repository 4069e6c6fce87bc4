/*
 * Mutable state that decodeString advances per character and shares with reflected helpers.
 */
package com.zenmebex.internal;

public class CharCursor {
    public int index;
    public char displayHint;
    public int key;
    public int position;
}
