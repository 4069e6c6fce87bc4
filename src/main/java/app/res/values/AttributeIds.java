/*
 * Holds one mutable static int; the private constructor prevents instances.
 */
package app.res.values;

public final class AttributeIds {
    public static int attributeId=2130969690;
    private AttributeIds() {
    }
}
