/*
 * Holds fixed drawable resource ids for the camera controls as static ints; the private
 * constructor keeps the class from being instantiated outside itself.
 */
package app.camera;

/**
 * Contains references to drawable resources.
 */
public final class DrawableResIds {

    public static int iconShutter = 2131231344;
    public static int iconSwitchCamera = 2131231345;
    public static int iconFlash = 2131231346;
    public static int iconRecord = 2131231347;
    public static int iconStop = 2131231351;
    public static int iconZoomIn = 2131231352;
    public static int iconZoomOut = 2131231353;

    private DrawableResIds() {
    }
}
