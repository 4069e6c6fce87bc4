/*
 * Adds an authorization header to every outgoing OkHttp request, first refreshing the cached token
 * when it is close to expiry. The interceptor keeps one mutable token, checks its expiry per
 * request, and replaces it through a blocking call to the API client. Header names and URL
 * fragments come from a companion decoder that runs character pairs through sixteen rounds of
 * reflectively resolved methods, caching each resolved method in JournalObserver.methodCache.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * cachedToken is replaced in place by refreshToken, so later requests through this instance send
 * the refreshed label.
 */
internal class TokenInterceptor(
    private val client: OzApi,
    private var cachedToken: LabeledValue,
) : Interceptor {

    /**
     * Only URLs whose text lacks the decoded fragment are checked for expiry; matching URLs skip
     * any refresh but still receive the header.
     */
    private fun shouldIntercept(url: HttpUrl): Boolean =
        !url.toString().contains(decode("", View.resolveSize(0, 0) + 24).intern())

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url
        if (shouldIntercept(url)) {
            if (cachedToken.isExpired) {
                refreshToken()
            }
        }
        // The header value is read after any refresh, so it carries the new label; header()
        // replaces an existing header of the same name rather than adding a second one.
        val request = chain.request().newBuilder()
            .header(
                decode("", ViewConfiguration.getGlobalActionKeyTimeout().sign + 22).intern(),
                cachedToken.label(),
            )
            .build()

        return chain.proceed(request)
    }

    // True when the token has a refresh value and expires within 5000 seconds.
    private val LabeledValue?.isExpired: Boolean
        get() {
            // A missing token, refresh value or timestamp counts as not expired, so no refresh is
            // attempted.
            val token = this ?: return false
            token.value() ?: return false
            val expireSeconds = token.timestamp() ?: return false
            // The timestamp is compared in seconds: with an expiry of 1000000 and a current time
            // of 995500, 4500 <= 5000 gives true.
            return expireSeconds - System.currentTimeMillis() / 1000 <= 5000
        }

    private fun refreshToken() {
        // Blocks the calling OkHttp thread until the refresh call returns; any exception it throws
        // propagates out of intercept. The non-null assertion holds on the path from intercept
        // because isExpired returns true only when value() is non-null.
        runBlocking(Dispatchers.IO) {
            client.refresh(
                cachedToken.label(),
                RefreshTokenRequest(cachedToken.value()!!),
            )
        }.also { authSession ->
            cachedToken = LabeledValue(
                authSession.accessToken,
                authSession.expireToken,
                authSession.expireDate?.toLong(),
            )
        }
    }

    companion object {
        private const val KEY_MASK = 0xd9b5308ba10e31e5UL
        private val firstRoundKey = '\u5df8'
        private val firstMixKey = '\uba22'
        private val secondMixKey = '\ud74a'
        private val secondRoundKey = 'n'
        private val nameTable: ByteArray? = byteArrayOf()

        /**
         * toInt and toChar keep only the low 16 bits, so just the low 16 bits of KEY_MASK affect
         * the result.
         */
        private fun mask(key: Char): Int =
            (key.code.toLong() xor KEY_MASK.toLong()).toInt().toChar().code

        // Decodes a protected string: each character pair runs through sixteen reflective rounds.
        private fun decode(encoded: String, length: Int): String {
            val input = encoded.toCharArray()
            val cursor = CharPairCursor()
            val output = CharArray(input.size)
            cursor.position = 0
            val pair = CharArray(2)
            val intType = Int::class.javaPrimitiveType
            try {
                // Characters are consumed two at a time, so the input needs an even length or
                // reading position + 1 goes out of bounds.
                while (cursor.position < input.size) {
                    pair[0] = input[cursor.position]
                    pair[1] = input[cursor.position + 1]
                    val cache = JournalObserver.methodCache
                    // The round constant starts at 58224 and drops by 40503 after each of the 16
                    // rounds.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val second = pair[1]
                        val first = pair[0]
                        val firstMix = (first.code + sum) xor ((first.code shl 4) + mask(firstMixKey))
                        // Each method is resolved once via reflection and then reused from the
                        // shared cache under its integer key.
                        var roundMethod = cache[-851597664]
                        if (roundMethod == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            roundMethod = (JournalObserver.resolveClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 38,
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 210,
                                (Color.alpha(0) + 31174).toChar(),
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = roundMethod
                        }
                        val firstResult = (roundMethod as Method)
                            .invoke(null, second.code, firstMix, first.code ushr 5, firstRoundKey.code) as Char
                        // The second half-round reads this updated pair[1], so the two invocations
                        // must stay in this order.
                        pair[1] = firstResult
                        val left = pair[0]
                        val secondMix = (firstResult.code + sum) xor ((firstResult.code shl 4) + mask(secondMixKey))
                        var secondMethod = cache[-851597664]
                        if (secondMethod == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            secondMethod = (JournalObserver.resolveClass(
                                Gravity.getAbsoluteGravity(0, 0) + 38,
                                212 - elapsedCpuTime.sign,
                                (31175 - uptimeMillis.sign).toChar(),
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = secondMethod
                        }
                        pair[0] = (secondMethod as Method)
                            .invoke(null, left.code, secondMix, firstResult.code ushr 5, secondRoundKey.code) as Char
                        sum -= 40503
                    }
                    // Only the pair left after all sixteen rounds is written to the output.
                    output[cursor.position] = pair[0]
                    output[cursor.position + 1] = pair[1]
                    var advanceMethod = cache[805147713]
                    if (advanceMethod == null) {
                        val holder = JournalObserver.resolveClass(
                            TextUtils.lastIndexOf("", '0') + 49,
                            1506 - KeyEvent.keyCodeFromString(""),
                            (1846 - TextUtils.indexOf("", '0', 0)).toChar(),
                        ) as Class<*>
                        val seed: Byte = 0
                        advanceMethod = holder.getMethod(
                            decodeName(seed, seed, (seed - 1).toByte()),
                            Any::class.java,
                            Any::class.java,
                        )
                        cache[805147713] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                }
            } catch (error: Throwable) {
                // Reflective invoke wraps thrown exceptions, so the underlying cause is rethrown
                // when one exists.
                throw error.cause ?: error
            }
            // length must not exceed the input size, or the String constructor throws.
            return String(output, 0, length)
        }

        private fun decodeName(lengthSeed: Byte, valueSeed: Byte, indexSeed: Byte): String {
            // The result has 1 - 3 * lengthSeed bytes; with a lengthSeed of 0 the first byte is
            // returned at once and the table is never read.
            val scaledLength = lengthSeed * 3
            var index = indexSeed + 4
            val table = nameTable
            // The first byte is valueSeed * 2 + 98, and each later byte adds the table entry at
            // the next index.
            var value = valueSeed * 2 + 98
            val bytes = ByteArray(1 - scaledLength)
            val last = 0 - scaledLength
            var position = 0
            // When the table is null, the starting index is folded into the first value instead.
            if (table == null) {
                value += index
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val step = table!![index]
                position++
                value += step
            }
        }
    }
}
