/*
 * Pairs a string key with a string value; both start as null.
 */
package docreader.json;

public class KeyValuePair {
    public String key;
    public String value;
}
