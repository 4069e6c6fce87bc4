/*
 * Models the outcome of a liveness run as a sealed hierarchy. Success carries an optional list of
 * MediaSource items, and its equality and hash depend on that list alone. Its toString builds a
 * prefix at run time through decrypt, which turns entries of a char table into longs and back
 * through reflectively resolved helpers cached in JournalObserver.methodCache. The companion's
 * static cancel ignores both arguments and only records status code 204 with StatusCodeTracker.
 */
package com.zenmebex.liveness.sdk.core

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.graphics.Color
import app.attempt.MediaSource
import com.zenmebex.internal.StatusCodeTracker
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.OzAttemptsSettings
import java.lang.reflect.Method

sealed class LivenessResult {
    /**
     * equals, hashCode and toString are written out below, so the data class generation supplies
     * only copy and component1.
     */
    data class Success(val items: List<MediaSource>?) : LivenessResult() {
        companion object {
            private var nameBytes: ByteArray? = null
            private var nameSeed: Int = 0
            private var cipherKey: Long = 3833214270337981647L
            private var encodedChars: CharArray = charArrayOf()

            /**
             * Runs when the companion is loaded, so the tables are set before decrypt or
             * decodeName is used.
             */
            init {
                initStatics()
            }

            private fun initStatics() {
                nameBytes = byteArrayOf()
                nameSeed = 54
            }

            @JvmStatic
            fun cancel(first: Long, second: Long) {
                StatusCodeTracker.recordCode(204)
            }

            // Decodes an obfuscated string from the char table through reflectively resolved helpers.
            private fun decrypt(length: Int, start: Int, key: Char): String {
                // Serves only as a mutable position holder, which the reflected advance helper
                // steps forward.
                val settings = OzAttemptsSettings()
                val values = LongArray(length)
                settings.position = 0
                try {
                    // In the first pass, each table char is widened to a long and then mixed with
                    // its position, cipherKey and the key char.
                    while (true) {
                        val position = settings.position
                        // Only the advance helper changes settings.position, so this exit depends
                        // on it stepping forward.
                        if (position >= length) {
                            break
                        }
                        val encoded = encodedChars[start + position]
                        val methodCache = JournalObserver.methodCache
                        var widen = methodCache[2108520347]
                        if (widen == null) {
                            val widenClass = JournalObserver.resolveClass(
                                KeyEvent.normalizeMetaState(0) + 46,
                                Gravity.getAbsoluteGravity(0, 0) + 3165,
                                (Color.rgb(0, 0, 0) + 16819335).toChar()
                            ) as Class<*>
                            widen = widenClass.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                            methodCache[2108520347] = widen
                        }
                        val widened = (widen as Method).invoke(null, encoded.code) as Long

                        var mix = methodCache[1754185712]
                        if (mix == null) {
                            val mixClass = JournalObserver.resolveClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 47,
                                MotionEvent.axisFromString("") + 3648,
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                            ) as Class<*>
                            val longType = Long::class.javaPrimitiveType
                            mix = mixClass.getMethod(
                                decodeName(0, 1, 0),
                                longType,
                                longType,
                                longType,
                                Int::class.javaPrimitiveType
                            )
                            methodCache[1754185712] = mix
                        }
                        values[position] =
                            (mix as Method).invoke(null, widened, position.toLong(), cipherKey, key.code) as Long

                        // Both loops use the same cache key, so whichever loop resolves the
                        // advance helper first stores it for the other.
                        var advance = methodCache[637251923]
                        if (advance == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            advance = (JournalObserver.resolveClass(
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 50,
                                4097 - ExpandableListView.getPackedPositionChild(0L),
                                (Color.rgb(0, 0, 0) + 16777216).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache[637251923] = advance
                        }
                        (advance as Method).invoke(null, settings, settings)
                    }
                    // The second pass narrows each long to its low 16 bits as a char; for example,
                    // 0x10041 becomes 0x0041. The position is reset first because the first pass
                    // left it at length.
                    val chars = CharArray(length)
                    settings.position = 0
                    while (true) {
                        val position = settings.position
                        if (position >= length) {
                            return String(chars)
                        }
                        chars[position] = values[position].toInt().toChar()
                        val methodCache = JournalObserver.methodCache
                        var advance = methodCache[637251923]
                        if (advance == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            advance = (JournalObserver.resolveClass(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 51,
                                currentThreadTimeMillis.compareTo(-1L) + 4097,
                                View.resolveSizeAndState(0, 0, 0).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methodCache[637251923] = advance
                        }
                        (advance as Method).invoke(null, settings, settings)
                    }
                } catch (e: Throwable) {
                    // Unwraps the cause of a failed reflective call, so the helper's own exception
                    // reaches the caller.
                    throw e.cause ?: e
                }
            }

            // Builds a method name from the byte table; each byte becomes one char with a zero high byte.
            private fun decodeName(seed: Int, start: Int, lengthKey: Int): String {
                // With lengthKey 0 the length is 1, so position is incremented once but the table
                // is never read.
                var value = 120 - start * 2
                val length = lengthKey * 2 + 1
                var position = 3 - seed * 3
                val table = nameBytes
                val bytes = ByteArray(length)
                // If the table were null, the first value would be lowered by the length before it
                // is written.
                if (table == null) {
                    value += -length
                }
                var index = 0
                while (true) {
                    position++
                    val next = index + 1
                    bytes[index] = value.toByte()
                    if (next == length) {
                        return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                    }
                    // Reads the table only when more than one char is needed.
                    value += -table!![position]
                    index = next
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Any object that is not a Success, including null, is unequal. Items are compared
            // with List equality, so two null lists count as equal.
            if (other !is Success) {
                return false
            }
            val success = other as Success
            val differs: Boolean = items != success.items
            return !differs
        }

        override fun hashCode(): Int {
            val list: List<MediaSource>? = items
            // Null items hash to 0, which matches equals treating two null lists as equal.
            if (list == null) return 0
            return list.hashCode()
        }

        override fun toString(): String {
            // These platform values only feed decrypt's arguments. getTrimmedLength of an empty
            // string is 0, so the length is 14, and with a positive timeout and uptime the start
            // is 0 and the key is char 0.
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // The prefix is stored obfuscated and decoded on each call.
            return decrypt(
                14 - TextUtils.getTrimmedLength(""),
                1 - zoomControlsTimeout.compareTo(0L),
                (elapsedRealtimeNanos.compareTo(0L) - 1).toChar()
            ).intern() + items + ")"
        }
    }
}
