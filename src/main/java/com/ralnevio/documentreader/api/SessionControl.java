/*
 * Session controls the reader singleton exposes: the shared ReaderParams, readiness, reset and log
 * switching.
 */
package com.ralnevio.documentreader.api;

import app.params.ReaderParams;

interface SessionControl {

    ReaderParams getNfcReader();

    boolean isReady();

    void reset();

    void setLogsEnabled(Boolean bool);
}
