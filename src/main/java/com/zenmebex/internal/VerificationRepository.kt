/*
 * Cancels a verification session after a delay and, on success, records a flag in SecurePrefs.
 * VerificationRepository keeps a pending Job reference, and CharTableDecoder is a suspend function
 * object that the caller launches in a coroutine scope. After a successful cancel of a PRIMARY
 * session, it clears that reference and builds the preference key through its companion's decode.
 * The companion's init fills the character table and offset before decode runs. Session carries
 * the id and connection type that the cancel call reads.
 */
package com.zenmebex.internal

import android.text.TextUtils
import android.view.ViewConfiguration
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class VerificationRepository {
    /**
     * The only write shown is clearPendingCancel, which drops the reference without cancelling the
     * job.
     */
    private var pendingCancel: Job? = null

    fun clearPendingCancel() {
        pendingCancel = null
    }

    // Waits, asks the API to cancel the session and, on success, updates the stored flag.
    internal class CharTableDecoder(
        private val delayMillis: Long,
        private val api: OzApi,
        private val session: Session,
        private val cancelCode: String,
        private val cancelMessage: String,
        private val cancelDetails: String,
        private val repository: VerificationRepository,
    ) : suspend (CoroutineScope) -> Unit {
        private var lastValue: Any? = null
        private var apiClient: VerificationRepository? = null
        private var packageName: String? = null
        private var argument: Any? = null
        private var label: Int = 0
        private var callback: Any? = null
        private var deviceId: String? = null
        private var pendingArg: Any? = null
        private var firstResult: Any? = null
        private var canceller: OzApi? = null
        private var baseUrl: String? = null
        private var context: AttemptCounter? = null

        /**
         * runCatching wraps both the delay and the API call, so an exception from either,
         * including coroutine cancellation during delay, is swallowed and the flag is left
         * untouched.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            runCatching<Unit> {
                delay(delayMillis)
                api.cancel(session.id(), CancelRequest(cancelCode, cancelMessage, cancelDetails))
            }.onSuccess {
                // Only PRIMARY sessions clear the pending job and set the flag; any other kind
                // finishes with no side effect.
                if (session.kind() == ConnectionType.PRIMARY) {
                    repository.clearPendingCancel()
                    // This one-slot array is an out parameter that decode fills. The code here
                    // runs outside runCatching, so anything thrown while decoding or casting
                    // reaches the caller.
                    val key = arrayOfNulls<Any>(1)
                    decode(
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 67,
                        TextUtils.indexOf("", ""),
                        (53586 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                        key,
                    )
                    // The decoded key is cast to String and interned, and the flag is stored as
                    // true under it.
                    SecurePrefs.putBoolean((key[0] as String).intern(), true)
                }
            }
        }

        companion object {
            private val keyBytes: ByteArray? = null
            private val keyOffset: Int = 0
            private val dataBytes: ByteArray? = null
            private val dataLength: Int = 0
            private var rotorC: Int = 0
            private var seedValue: Int = 0
            private var callCounter: Int = 0
            private var lastIndex: Int = 0
            private var baseOffset: Long = 0L
            private var charTable: CharArray? = null
            private const val STR_LEN: Int = 1388

            /**
             * The companion init runs on first access, so charTable and baseOffset are set before
             * any decode call reads them.
             */
            init {
                initKeyTable()
                rotorC = 0x0
                seedValue = 0x1
                initDataTable()
                callCounter = 0x0
                lastIndex = 0x1
                baseOffset = 7019349490439563947L
                // The character table is stored as UTF-16 code units packed into ISO-8859-1 bytes.
                val chars = CharArray(STR_LEN)
                // asCharBuffer reads two big-endian bytes per char, and get needs at least STR_LEN
                // chars available or it throws BufferUnderflowException.
                ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, STR_LEN)
                charTable = chars
            }

            // The key and data tables are the empty ones above in this build.
            private fun initKeyTable() {
            }

            private fun initDataTable() {
            }

            // Decodes a string from the character table through the SDK's hidden helpers.
            private fun decode(offset: Int, start: Int, key: Char, out: Array<Any?>) {
                // The decoded value is whatever the helper returns for these arguments, placed in
                // slot 0 for the caller to cast.
                out[0] = JournalObserver.callHelper("decode", charTable, offset, start, key, baseOffset)
            }
        }
    }
}

/** A session on the SDK server: its id and which connection it belongs to. */
class Session(private val id: String, private val kind: ConnectionType) {
    fun id(): String = id

    fun kind(): ConnectionType = kind
}
