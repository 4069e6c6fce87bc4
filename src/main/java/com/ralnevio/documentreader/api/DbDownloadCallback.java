/*
 * Relays DatabaseDownloader events back into DocumentReaderBase. Progress goes to
 * postProcessResult. Completion first clears the reader's downloader reference, then
 * postPrepareDbResult delivers the result to the caller's callback on the main thread.
 */
package com.ralnevio.documentreader.api;

import callbacks.CompletionCallback;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import progress.ProgressEvent;

class DbDownloadCallback implements DatabaseDownloader.DownloadListener {
    final DocumentReaderBase reader;
    final CompletionCallback callback;

    DbDownloadCallback(DocumentReaderBase r, CompletionCallback cb) {
        this.reader = r; this.callback = cb;
    }

    @Override
    public void onProgress(ProgressEvent event) {
        reader.postProcessResult(callback, event);
    }

    @Override
    public void onComplete(boolean ok, String msg, DocumentReaderException err) {
        reader.dbDownloader = null;
        reader.postPrepareDbResult(callback, ok, err);
    }
}
