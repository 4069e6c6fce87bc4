/*
 * Receives LicenseInitTask's results and publishes them on the DocumentReaderManager singleton:
 * the NFC transceiver, the scenarios appended to its images list, and any non-null server info,
 * status and session data. It then reports the status error code and message to the reader's
 * pending init completion, or -1 and "unknown" when status is null. Last, it clears that
 * completion so a new init can start.
 */
package com.ralnevio.documentreader.api;

import app.docreader.ResultDispatcher;

import docreader.json.CoreInfo;

import java.util.List;

class ReaderInitCallback implements LicenseInitTask.InitCallback {
    final DocumentReaderBase reader;

    ReaderInitCallback(DocumentReaderBase r) { this.reader = r; }

    @Override
    public void onTransceiverReady(UniversalDataTransceiver t) {
        DocumentReaderManager.getInstance().nfcTransceiver = t;
    }

    @Override
    public void onScenariosLoaded(List scenarios) {
        DocumentReaderManager.getInstance().images.addAll(scenarios);
    }

    @Override
    public void onLicenseResult(DocumentInfo info, LicenseStatus status, CoreInfo sessionData) {
        if (info != null) DocumentReaderManager.getInstance().serverInfo = info;
        if (status != null) DocumentReaderManager.getInstance().statusInfo = status;
        if (sessionData != null) DocumentReaderManager.getInstance().sessionData = sessionData;
        ResultDispatcher.dispatch(
            status != null ? status.getErrorCode() : -1,
            status != null ? status.getMessage() : "unknown",
            reader.initCompletion);
        reader.initCompletion = null;
    }
}
