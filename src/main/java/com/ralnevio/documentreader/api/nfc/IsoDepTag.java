package com.ralnevio.documentreader.api.nfc;

import android.nfc.tech.IsoDep;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.io.IOException;

/**
 * The document chip on the phone's own NFC: an IsoDep tag the reader connects to and sends APDU
 * commands through. A failed exchange answers null, as the reader expects of a silent chip.
 */
public class IsoDepTag implements IUniversalNfcTag {
    private final IsoDep isoDep;

    public IsoDepTag(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public void connect() {
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
        } catch (IOException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
    }

    @Override
    public int getTransceiveTimeout() {
        return isoDep.getTimeout();
    }

    @Override
    public void setTransceiveTimeout(int timeoutMs) {
        isoDep.setTimeout(timeoutMs);
    }

    @Override
    public byte[] sendApduCommand(byte[] command) {
        try {
            return isoDep.transceive(command);
        } catch (IOException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
            return null;
        }
    }
}
