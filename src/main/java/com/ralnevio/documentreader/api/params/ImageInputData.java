package com.ralnevio.documentreader.api.params;

import android.graphics.Bitmap;

/**
 * One image to recognise, as a bitmap or as raw bytes with their size, with its type, light and
 * page index.
 */
public class ImageInputData {
    private Bitmap bitmap;
    private byte[] imgBytes;
    private int width;
    private int height;
    private int light;
    private int type;
    private int pageIndex;

    public ImageInputData(Bitmap bitmap, int type, int pageIndex) {
        this.bitmap = bitmap;
        this.type = type;
        this.pageIndex = pageIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImgBytes() {
        return imgBytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLight() {
        return light;
    }

    public int getType() {
        return type;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
