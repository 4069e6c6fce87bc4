package app.camera;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class StyleResIds {
    private StyleResIds() {
    }

    public static int recordingTheme = R.style.RecordingTheme;
}
