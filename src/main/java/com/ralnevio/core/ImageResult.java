package com.ralnevio.core;

import androidx.annotation.Keep;

/**
 * An image as the native core takes and gives it; CoreImageData copies its public fields into
 * these by name.
 */
@Keep
public class ImageResult {
    public int exposure;
    public double exposureTime;
    public int height;
    public byte[] imgBytes;
    public int iso;
    public int light;
    public int pageIndex;
    public int type;
    public int width;
}
