// Stand-in for a face found by the on-device face-detection engine (Google Play services vision),
// which Maven Central does not serve: position, size and roll, as FaceDetectionHelper reads them.
package vision;

import android.graphics.PointF;

public class VisionFace {
    private final PointF position;
    private final float width;
    private final float height;
    private final float rollAngle;

    public VisionFace(PointF position, float width, float height, float rollAngle) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.rollAngle = rollAngle;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRollAngle() {
        return rollAngle;
    }
}
