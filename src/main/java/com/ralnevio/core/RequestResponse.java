package com.ralnevio.core;

import androidx.annotation.Keep;

/**
 * A request from the native core to the Java side, or the reply to one: the command number, its
 * JSON and a binary buffer.
 */
@Keep
public class RequestResponse {
    public int command;
    public byte[] json;
    public byte[] buffer;
}
