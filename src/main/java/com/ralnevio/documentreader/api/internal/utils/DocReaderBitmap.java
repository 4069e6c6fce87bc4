package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image of a scan result, kept as its encoded bytes.
 */
public class DocReaderBitmap {
    public byte[] data;

    /**
     * Decodes the bytes; null when there are none or they are not an image.
     */
    public Bitmap getBitmap() {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
