/*
 * Plain holder of two public int counters with no behavior.
 */
package com.zenmebex.internal;

public class Counters {
    public int displayHint;
    public int cancelCount;
}
