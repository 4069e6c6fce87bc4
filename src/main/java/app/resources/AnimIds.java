/*
 * Holds fixed int values as public static fields, read by name.
 */
package app.resources;

public final class AnimIds {

    public static int animA = 2131427331;
    public static int animB = 2131427373;
    public static int animC = 2131427385;

    private AnimIds() {

    }
}
