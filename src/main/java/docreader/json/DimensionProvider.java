package docreader.json;

/**
 * A recognition scenario the licence allows, by name, with the settings the reader reads from it.
 */
public class DimensionProvider {
    public final String name;
    public boolean multiPageEnabled;
    public int processingMode;
    public boolean fullFrame;
    public double offsetX;
    public double offsetY;
    public boolean customMode;
    public int primaryTimeoutDefault;
    public int secondaryTimeoutDefault;
    public double cardAspectRatio;
    public double defaultAspectRatio;
    public double photoAspectRatio;
    public double defaultPhotoAspectRatio;
    public boolean singlePage;
    public boolean faceDetection;
    public boolean useUvTorch;

    public DimensionProvider(String name) {
        this.name = name;
    }
}
