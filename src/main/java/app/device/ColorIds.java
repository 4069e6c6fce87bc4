/*
 * Holds color resource IDs as public, reassignable static ints; the class cannot be instantiated.
 */
package app.device;

public final class ColorIds {
    private ColorIds() {
    }

    public static int colorPrimary = 2131100553;
    public static int colorSecondary = 2131100554;
    public static int colorAccent = 2131100557;
    public static int colorSurface = 2131100558;
}
