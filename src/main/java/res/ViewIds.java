package res;

import com.ixmetix.fast_and_shift.R;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static int actionButton = R.id.actionButton;
    public static int closeButton = R.id.closeButton;
    public static int contentLayout = R.id.contentLayout;
    public static int controls = R.id.controls;
    public static int faceFrame = R.id.faceFrame;
    public static int firstAnimation = R.id.firstAnimation;
    public static int hintText = R.id.hintText;
    public static int imageView = R.id.imageView;
    public static int infoText = R.id.infoText;
    public static int overlay = R.id.overlay;
    public static int previewView = R.id.previewView;
    public static int secondAnimation = R.id.secondAnimation;
    public static int statusText = R.id.statusText;
    public static int textureView = R.id.textureView;
    public static int timerText = R.id.timerText;
    public static int titleText = R.id.titleText;
}
