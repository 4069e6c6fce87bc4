package app.telemetry;

import app.camera.CameraFragment;

import java.util.List;

/**
 * Turns a zoom factor into a step of the camera's zoom ratio table.
 */
public final class ZoomCalculator {
    private ZoomCalculator() {
    }

    /**
     * The first step whose ratio (in hundredths, 100 = no zoom) reaches the factor, or the last
     * step when none does; 0 without a table. For example 1.5 on [100, 120, 150, 200] gives 2.
     */
    public static int toZoomStep(CameraFragment fragment, float factor) {
        List ratios = fragment.getZoomRatios();
        if (ratios == null || ratios.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < ratios.size(); i++) {
            if (((Number) ratios.get(i)).floatValue() >= factor * 100) {
                return i;
            }
        }
        return ratios.size() - 1;
    }

    /**
     * The zoom factor after a pinch: the factor last asked for times the gesture's scale factor;
     * setZoomLevel keeps it within 1..10.
     */
    public static float computeZoom(CameraFragment fragment, float scaleFactor) {
        return fragment.getZoomLevel() * scaleFactor;
    }
}
