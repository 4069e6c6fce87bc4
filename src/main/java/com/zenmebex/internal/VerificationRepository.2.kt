package com.zenmebex.internal

import android.text.TextUtils
import android.view.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VerificationRepository {

    // Waits, asks the API to cancel the session and, on success, updates the stored flag.
    internal class CharTableDecoder(
        private val delayMillis: Long,
        private val api: ApiNotInitializedException,
        private val session: Session,
        private val cancelCode: String,
        private val cancelMessage: String,
        private val cancelDetails: String,
        private val repository: VerificationRepository,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // runCatching also swallows the CancellationException thrown by delay, so a cancelled
            // scope ends quietly here and onSuccess is skipped.
            runCatching<Unit> {
                delay(delayMillis)
                api.cancel(session.id(), CancelRequest(cancelCode, cancelMessage, cancelDetails))
            }.onSuccess {
                // Only primary sessions clear the pending cancel and set the flag; other kinds
                // stop after the API call.
                if (session.kind() == Session.Kind.PRIMARY) {
                    repository.clearPendingCancel()
                    val key = arrayOfNulls<Any>(1)
                    decode(
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 67,
                        TextUtils.indexOf("", ""),
                        (53586 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                        key,
                    )
                    // The flag name comes from key[0], which decode must fill. This runs outside
                    // runCatching, so a failed cast propagates.
                    FlagStore.setFlag((key[0] as String).intern(), true)
                }
            }
        }
    }
}
