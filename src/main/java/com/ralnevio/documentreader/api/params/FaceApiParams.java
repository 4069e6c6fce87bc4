package com.ralnevio.documentreader.api.params;

import org.json.JSONObject;

/**
 * Settings of the face matching service the reader can call.
 */
public class FaceApiParams {
    public JSONObject toJsonObject() {
        return new JSONObject();
    }
}
