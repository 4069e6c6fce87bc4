/*
 * Wraps a pair of lambdas as a ResultCallback, forwarding success results and OzException failures
 * to them unchanged.
 */
package com.zenmebex.liveness.sdk.core

import com.zenmebex.liveness.sdk.exceptions.OzException

/**
 * Utility function for creating callbacks from functions
 */
fun <T> createCallback(
    onSuccess: (T) -> Unit,
    onFailure: (OzException) -> Unit,
    onProgress: (String) -> Unit = {}
): ResultCallback<T> {
    // Each call builds a new anonymous object that captures the given lambdas.
    return object : ResultCallback<T> {
        override fun onSuccess(result: T) = onSuccess(result)
        override fun onFailure(exception: OzException) = onFailure(exception)
    }
}
