/*
 * Holds one mutable public static int, read as MiscIds.miscA.
 */
package app.resources;

public final class MiscIds {

    public static int miscA = 2131886081;

    private MiscIds() {

    }
}
