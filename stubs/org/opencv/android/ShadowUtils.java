// Stand-in for the Android half of OpenCV's native library: Utils' bitmap <-> Mat copies
// (nBitmapToMat2/nMatToBitmap2) live only in the Android build of libopencv_java4, while the app
// runs under Robolectric on OpenCV's desktop build, which has every other OpenCV call. Robolectric
// hands Utils' copies to this shadow (registered in src/test/resources/robolectric.properties).
// Like the native code it copies an ARGB_8888 bitmap into an 8-bit RGBA Mat of the same size, and
// a 1-, 3- or 4-channel 8-bit Mat (gray, RGB, RGBA) back into a bitmap of the Mat's size; alpha is
// carried as is.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Utils.class)
public class ShadowUtils {

    @Implementation
    protected static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] colors = new int[width * height];
        bmp.getPixels(colors, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[colors.length * 4];
        for (int i = 0; i < colors.length; i++) {
            int c = colors[i];
            rgba[4 * i] = (byte) (c >> 16);
            rgba[4 * i + 1] = (byte) (c >> 8);
            rgba[4 * i + 2] = (byte) c;
            rgba[4 * i + 3] = (byte) (c >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    @Implementation
    protected static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        if (mat.depth() != CvType.CV_8U || mat.rows() != bmp.getHeight() || mat.cols() != bmp.getWidth()) {
            throw new IllegalArgumentException("Mat and Bitmap differ in size or the Mat is not 8-bit");
        }
        int channels = mat.channels();
        byte[] data = new byte[(int) mat.total() * channels];
        mat.get(0, 0, data);
        int[] colors = new int[(int) mat.total()];
        for (int i = 0; i < colors.length; i++) {
            int r = data[channels * i] & 0xff;
            int g = channels == 1 ? r : data[channels * i + 1] & 0xff;
            int b = channels == 1 ? r : data[channels * i + 2] & 0xff;
            int a = channels == 4 ? data[channels * i + 3] & 0xff : 0xff;
            colors[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(colors, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}
