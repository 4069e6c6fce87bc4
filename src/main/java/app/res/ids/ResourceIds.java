/*
 * Holds one mutable static int; the private constructor prevents instances.
 */
package app.res.ids;

public final class ResourceIds {
    public static int resourceId=2131363693;
    private ResourceIds() {
    }
}
