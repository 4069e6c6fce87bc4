package app.telemetry;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A copy of a YUV_420_888 camera frame: its size and its three planes with their row and pixel
 * strides, so the camera's buffer can be given back before the slow conversion.
 */
public final class Camera2Image {
    final int width;
    final int height;
    final byte[][] planes = new byte[3][];
    final int[] rowStrides = new int[3];
    final int[] pixelStrides = new int[3];

    private Camera2Image(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Throws IllegalStateException when the image is already closed.
     */
    public static Camera2Image fromImage(Image image) {
        Camera2Image copy = new Camera2Image(image.getWidth(), image.getHeight());
        Image.Plane[] source = image.getPlanes();
        for (int i = 0; i < 3; i++) {
            ByteBuffer buffer = source[i].getBuffer();
            copy.planes[i] = new byte[buffer.remaining()];
            buffer.get(copy.planes[i]);
            copy.rowStrides[i] = source[i].getRowStride();
            copy.pixelStrides[i] = source[i].getPixelStride();
        }
        return copy;
    }
}
