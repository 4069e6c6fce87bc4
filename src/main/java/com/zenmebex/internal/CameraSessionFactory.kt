/*
 * Wraps the CameraSession constructor as a three-argument function value that can be passed
 * wherever a session builder is expected.
 */
package com.zenmebex.internal

import app.attempt.ActionType
import android.content.Context
import kotlin.jvm.internal.Lambda
import app.config.LivenessSession

internal class CameraSessionFactory : Lambda<CameraSession>(3),
    (Context, LivenessSession, ActionType) -> CameraSession {

    override fun invoke(context: Context, livenessSession: LivenessSession, actionType: ActionType): CameraSession {
        return CameraSession(context, livenessSession, actionType)
    }

    companion object {
        /**
         * Stateless, so one static instance is shared.
         */
        @JvmField
        val INSTANCE = CameraSessionFactory()
    }
}
