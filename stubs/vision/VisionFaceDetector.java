// Stand-in for the on-device face-detection engine (Google Play services vision), which Maven
// Central does not serve. No engine is here: the detector is never operational, so
// FaceDetectionHelper skips every frame, and detect finds no face.
package vision;

import android.content.Context;
import android.util.SparseArray;

import imaging.VisionFrame;

public class VisionFaceDetector {
    private boolean released;

    VisionFaceDetector() {
    }

    public boolean isOperational() {
        return false;
    }

    public SparseArray<VisionFace> detect(VisionFrame frame) {
        if (released) {
            throw new IllegalStateException("Detector released");
        }
        return new SparseArray<>();
    }

    public void release() {
        released = true;
    }

    public static class VisionFaceDetectorBuilder {
        public VisionFaceDetectorBuilder(Context context) {
        }

        public VisionFaceDetectorBuilder setMinFaceSize(float proportion) {
            return this;
        }

        public VisionFaceDetectorBuilder setTrackingEnabled(boolean enabled) {
            return this;
        }

        public VisionFaceDetector build() {
            return new VisionFaceDetector();
        }
    }
}
