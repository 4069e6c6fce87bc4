/*
 * A plain mutable holder for three public ints, with no checks on their values.
 */
package app.scan;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
