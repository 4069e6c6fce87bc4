package com.zenmebex.internal

import android.content.Context
import app.attempt.ActionType
import app.config.LivenessSession

/** One capture of the liveness SDK: the context, the SDK settings and the action it records. */
internal class CameraSession(
    val context: Context,
    private val settings: LivenessSession,
    val action: ActionType,
)
