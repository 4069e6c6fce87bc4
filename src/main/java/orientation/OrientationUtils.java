package orientation;

import android.view.Surface;

/**
 * Screen orientation helpers.
 */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    /**
     * A Surface rotation constant in degrees: ROTATION_90 gives 90, ROTATION_270 gives 270; any
     * other value gives 0.
     */
    public static int getRotationAngle(int surfaceRotation) {
        switch (surfaceRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
