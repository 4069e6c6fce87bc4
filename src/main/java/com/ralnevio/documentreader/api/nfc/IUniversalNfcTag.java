package com.ralnevio.documentreader.api.nfc;

/**
 * A document chip the reader talks to, over the phone's NFC or an external reader: it connects,
 * has a transceive timeout in milliseconds and answers APDU commands.
 */
public interface IUniversalNfcTag {
    void connect();

    int getTransceiveTimeout();

    void setTransceiveTimeout(int timeoutMs);

    /**
     * The chip's response; null or empty when the chip did not answer.
     */
    byte[] sendApduCommand(byte[] command);
}
