/*
 * Holds two layout resource IDs as public, reassignable static ints.
 */
package app.device;

public final class LayoutIds {

    public static int layoutMain = 2131558818;
    public static int layoutSecondary = 2131558819;

    private LayoutIds() {
    }
}
