/*
 * Holds three mutable public ints with no behaviour of its own.
 */
package com.zenmebex.internal;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
