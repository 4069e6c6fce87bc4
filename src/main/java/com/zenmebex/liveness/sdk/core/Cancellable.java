/*
 * Declares one no-argument cancel method for objects whose running work can be stopped.
 */
package com.zenmebex.liveness.sdk.core;

public interface Cancellable {
    void cancel();
}
