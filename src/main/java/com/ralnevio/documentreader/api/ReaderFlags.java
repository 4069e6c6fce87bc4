package com.ralnevio.documentreader.api;

/**
 * Container for shared static flags
 */
class ReaderFlags {
    /**
     * These statics are read and written without synchronization.
     */
    static SessionState currentState = null;
    static boolean ready = false;
    static boolean processing = false;


    /**
     * Holds the values of a session state
     */
    static class SessionState {
        int status;
        boolean cancelled;
        int retryCount;
    }
}
