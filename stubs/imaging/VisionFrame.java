// Stand-in for the frame type of the on-device face-detection engine the document reader uses
// (Google Play services vision), which Maven Central does not serve: it carries the image data and
// rotation that FaceDetectionHelper builds; the stand-in detector never reads them.
package imaging;

import java.nio.ByteBuffer;

public class VisionFrame {
    final ByteBuffer data;
    final int width;
    final int height;
    final int rotation;

    VisionFrame(ByteBuffer data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public static class VisionFrameBuilder {
        private ByteBuffer data;
        private int width;
        private int height;
        private int rotation;

        public VisionFrameBuilder setImageData(ByteBuffer data, int width, int height, int format) {
            this.data = data;
            this.width = width;
            this.height = height;
            return this;
        }

        public VisionFrameBuilder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public VisionFrame build() {
            return new VisionFrame(data, width, height, rotation);
        }
    }
}
