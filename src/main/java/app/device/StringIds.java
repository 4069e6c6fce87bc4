/*
 * Holds three string resource IDs as public, reassignable static ints.
 */
package app.device;

public final class StringIds {
    public static int stringOne = 2132020168;
    public static int stringTwo = 2132020169;
    public static int stringThree = 2132020170;

    private StringIds() {
    }
}
