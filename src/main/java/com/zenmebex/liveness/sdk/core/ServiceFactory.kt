/*
 * Builds the internal service lazily from the SDK context; this fails before init.
 */
package com.zenmebex.liveness.sdk.core

import com.zenmebex.internal.InternalService

internal object ServiceFactory : () -> InternalService {
    override fun invoke(): InternalService {
        return InternalService(LivenessSdk.requireContext())
    }
}
