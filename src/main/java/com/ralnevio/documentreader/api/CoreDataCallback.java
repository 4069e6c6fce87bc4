/*
 * Receives the outcome of CoreProcessor's asynchronous core initialisation and turns it into a
 * CompletionCallback result. A failed result or an error completes with failure. A success that
 * needs a database passes the same context, path and callback on to startDbDownload, so the caller
 * hears only once the download finishes. A success without that need completes with success at
 * once.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import callbacks.CompletionCallback;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

class CoreDataCallback implements CoreProcessor.ProcessCallback {
    final DocumentReaderBase reader;
    final Context context;
    final String path;
    final CompletionCallback callback;

    CoreDataCallback(DocumentReaderBase r, Context c, String p, CompletionCallback cb) {
        this.reader = r; this.context = c; this.path = p; this.callback = cb;
    }

    @Override
    public void onResult(boolean ok, boolean needsDb) {
        if (!ok) {
            callback.onCompleted(false, new DocumentReaderException(500, "Processed core data cannot be null"));
            return;
        }
        if (needsDb) {
            reader.startDbDownload(context, path, callback);
        } else {
            callback.onCompleted(true, null);
        }
    }

    @Override
    public void onError(DocumentReaderException e) {
        callback.onCompleted(false, e);
    }
}
