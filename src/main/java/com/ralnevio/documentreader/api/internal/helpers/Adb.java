package com.ralnevio.documentreader.api.internal.helpers;

/**
 * Helpers for the Bluetooth reader device's identity.
 */
public final class Adb {
    private Adb() {
    }

    /**
     * The device's hardware id as the licence request's torch id, in hexadecimal; null without an
     * id.
     */
    public static String toTorchId(Long hardwareId) {
        return hardwareId == null ? null : Long.toHexString(hardwareId);
    }
}
