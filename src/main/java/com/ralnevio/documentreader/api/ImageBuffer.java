/*
 * Mutable holder for one image's byte buffer, dimensions, type code and camera settings. It has
 * plain getters and setters and no validation; fields stay null or zero until set.
 */
package com.ralnevio.documentreader.api;

import app.json.CameraSettings;

import java.nio.ByteBuffer;

class ImageBuffer {
    private CameraSettings bounds;
    private ByteBuffer data;
    private int height;
    private int imageType;
    private int width;

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public ByteBuffer getData() {
        return this.data;
    }

    public CameraSettings getBounds() {
        return this.bounds;
    }

    public int getType() {
        return this.imageType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Keeps the buffer reference as given, with whatever position and limit the caller left on it.
     */
    public void setData(ByteBuffer byteBuffer) {
        this.data = byteBuffer;
    }

    public void setBounds(CameraSettings cameraSettings) {
        this.bounds = cameraSettings;
    }

    public void setType(int imageType) {
        this.imageType = imageType;
    }
}
