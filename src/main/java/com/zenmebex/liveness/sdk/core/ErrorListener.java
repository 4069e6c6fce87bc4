/*
 * Declares one callback that receives the Throwable reported by a failing operation.
 */
package com.zenmebex.liveness.sdk.core;

public interface ErrorListener {
    void onError(Throwable error);
}
