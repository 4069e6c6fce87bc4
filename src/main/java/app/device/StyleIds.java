/*
 * Holds the resource ID that Beeper opens as its raw sound.
 */
package app.device;

public final class StyleIds {
    public static int styleDefault = 2131951660;

    private StyleIds() {
    }
}
