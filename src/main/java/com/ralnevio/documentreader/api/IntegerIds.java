package com.ralnevio.documentreader.api;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class IntegerIds {
    private IntegerIds() {
    }

    public static int retryDelay = R.integer.retry_delay;
}
