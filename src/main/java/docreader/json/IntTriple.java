/*
 * Holds three int values with no behaviour of its own; each starts at 0.
 */
package docreader.json;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
