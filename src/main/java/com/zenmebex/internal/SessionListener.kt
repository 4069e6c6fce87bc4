package com.zenmebex.internal

import android.content.Context
import app.attempt.ActionType
import app.config.LivenessSession

/**
 * What the capture screen hands [SessionFactory]: the function that opens a [CameraSession] (the
 * context whose private folder holds the recording, the SDK settings and the action recorded) for
 * each action the recorder captures. [CameraSessionFactory.INSTANCE] is the SDK's own.
 */
internal typealias SessionListener = (Context, LivenessSession, ActionType) -> CameraSession
