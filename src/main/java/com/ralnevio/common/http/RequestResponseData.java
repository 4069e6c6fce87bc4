package com.ralnevio.common.http;

import com.ralnevio.core.RequestResponse;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The Java side's copy of a native RequestResponse: the command number, its JSON and a binary
 * buffer.
 */
public class RequestResponseData implements Serializable {
    public int command;
    public byte[] json;
    public byte[] buffer;

    public String getJsonString() {
        return json != null ? new String(json, StandardCharsets.UTF_8) : null;
    }

    public void setNativeObject(Object nativeObject) {
        RequestResponse request = (RequestResponse) nativeObject;
        command = request.command;
        json = request.json;
        buffer = request.buffer;
    }

    public Object toNativeObject() {
        RequestResponse response = new RequestResponse();
        response.command = command;
        response.json = json;
        response.buffer = buffer;
        return response;
    }
}
