package res;

import com.ixmetix.fast_and_shift.R;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static int cameraScreen = R.layout.fragment_liveness;
}
