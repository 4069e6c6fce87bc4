/*
 * Generic callback pair: one method takes the typed success value, the other an OzException on
 * failure.
 */
package com.zenmebex.liveness.sdk.core;

import com.zenmebex.liveness.sdk.exceptions.OzException;

public interface ResultCallback<T> {
    void onSuccess(T value);

    void onFailure(OzException error);
}
