package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the busy flag of the core and the two executors work runs on: one background thread
 * shared by the processing calls, and the main thread for the callbacks.
 */
abstract class BaseProcessor {
    protected volatile boolean processing;

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    boolean isProcessing() {
        return processing;
    }

    Executor backgroundExecutor() {
        return background;
    }

    Executor mainExecutor() {
        return mainHandler::post;
    }
}
