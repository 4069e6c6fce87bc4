/*
 * Holds the settings for authenticating against a server: a base URL, an AuthType, optional
 * credentials and tokens with an expiry value, and a list of AuthToken pins, each field bound to a
 * JSON key through Gson's SerializedName. Both factory methods build TOKEN-type configurations,
 * one from a single access token and one from a LabeledValue. toString builds its text from label
 * strings that the private companion helpers produce at call time. decodeBlocks swaps int halves
 * through 16 keyed rounds, decodeChars maps a char table through two reflective calls, and
 * decodeName sums table bytes into method names. Every reflective target goes through
 * invokeCached, which keeps each resolved Method in the shared JournalObserver.methodCache under a
 * fixed int key.
 */
package com.zenmebex.liveness.sdk.network

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.zenmebex.internal.BlockCipherState
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.withClaimPresence
import com.zenmebex.internal.LabeledValue
import com.zenmebex.internal.OzAttemptsSettings
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only baseUrl and type are required; every other property defaults to null or an empty pin list.
 * As a data class, equals, hashCode and copy cover all eight properties, while toString is
 * replaced below.
 */
data class ServerAuthConfig(
    @field:JsonKey("base_url")
    val baseUrl: String,
    @field:JsonKey("type")
    val type: AuthType,
    @field:JsonKey("username")
    val username: String? = null,
    @field:JsonKey("access_token")
    val accessToken: String? = null,
    @field:JsonKey("refresh_token")
    val refreshToken: String? = null,
    @field:JsonKey("expire_date")
    val expireDate: Long? = null,
    @field:JsonKey("password")
    val password: String? = null,
    @field:JsonKey("ssl_pins")
    val sslPins: List<AuthToken> = emptyList()
) {

    /**
     * Each property value is preceded by a label decoded into a one-slot out array, and the text
     * ends with a closing parenthesis; nullable fields that are unset appear as null through
     * string concatenation.
     */
    override fun toString(): String {
        val prefix = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), 21 - Gravity.getAbsoluteGravity(0, 0), prefix)
        val typeLabel = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 7, typeLabel)
        val usernameLabel = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), 10 - MotionEvent.axisFromString(""), usernameLabel)
        val accessTokenLabel = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), KeyEvent.getDeadChar(0, 0) + 14, accessTokenLabel)
        val refreshTokenLabel = arrayOfNulls<Any>(1)
        // The refresh-token label is the one label that comes from decodeChars; its count,
        // char-table offset and key come from arithmetic on platform values.
        decodeChars(
            TextUtils.lastIndexOf("", '0') + 16,
            ViewConfiguration.getPressedStateDuration() shr 16,
            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
            refreshTokenLabel
        )
        val expireDateLabel = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), TextUtils.indexOf("", "", 0) + 13, expireDateLabel)
        val passwordLabel = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), View.MeasureSpec.getSize(0) + 11, passwordLabel)
        val sslPinsLabel = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), 10 - (Process.myTid() shr 22), sslPinsLabel)
        // Each cast to String relies on the decode call above having filled its slot, and each
        // label is interned before it is joined.
        return (prefix[0] as String).intern() + baseUrl +
            (typeLabel[0] as String).intern() + type +
            (usernameLabel[0] as String).intern() + username +
            (accessTokenLabel[0] as String).intern() + accessToken +
            (refreshTokenLabel[0] as String).intern() + refreshToken +
            (expireDateLabel[0] as String).intern() + expireDate +
            (passwordLabel[0] as String).intern() + password +
            (sslPinsLabel[0] as String).intern() + sslPins + ")"
    }

    /**
     * These tables are read only by the decode helpers: cipherKeys supplies round keys to
     * decodeBlocks, charSeed and charTable feed decodeChars, and nameBytes is summed by
     * decodeName.
     */
    companion object {
        private val nameBytes: ByteArray? = byteArrayOf()
        private val nameTableTag = 213
        private val cipherKeys: IntArray? = intArrayOf()
        private val charSeed = -7261073939348948575L
        private val charTable: CharArray = charArrayOf()

        @kotlin.jvm.JvmStatic
        @JvmOverloads
        fun create(baseUrl: String, accessToken: String, sslPins: List<AuthToken> = emptyList()): ServerAuthConfig =
            ServerAuthConfig(
                baseUrl = baseUrl,
                type = AuthType.TOKEN,
                username = null,
                accessToken = accessToken,
                refreshToken = null,
                expireDate = null,
                password = null,
                sslPins = sslPins
            )

        /**
         * Maps the LabeledValue onto the token fields: label() becomes the access token, value()
         * the refresh token and timestamp() the expiry, while username and password stay null.
         */
        fun fromTokens(baseUrl: String, tokens: LabeledValue, sslPins: List<AuthToken>): ServerAuthConfig =
            ServerAuthConfig(
                baseUrl = baseUrl,
                type = AuthType.TOKEN,
                username = null,
                accessToken = tokens.label(),
                refreshToken = tokens.value(),
                expireDate = tokens.timestamp(),
                password = null,
                sslPins = sslPins
            )

        // Runs a static method looked up through JournalObserver and cached under the key;
        // failures surface as the invoked method's own exception.
        private fun invokeCached(key: Int, args: Array<Any?>, resolve: () -> Method): Any? {
            // The resolve lambda runs only on a cache miss, and later calls with the same key
            // reuse the stored Method, so each key must always stand for one method signature.
            try {
                val cache = JournalObserver.methodCache
                var method = cache[key]
                if (method == null) {
                    method = resolve()
                    cache[key] = method
                }
                // Invoking with a null receiver requires the resolved method to be static.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps the target's exception in InvocationTargetException; rethrowing
                // its cause hands callers the original exception, and a throwable with no cause is
                // rethrown as it is.
                throw e.cause ?: e
            }
        }

        /**
         * Returns a new array of the same length with each key passed through one reflective int
         * call; the input array is not written.
         */
        private fun transformKeys(keys: IntArray): IntArray {
            val transformed = IntArray(keys.size)
            for (index in keys.indices) {
                transformed[index] = invokeCached(-546115345, arrayOf<Any?>(keys[index])) {
                    val owner = JournalObserver.resolveClass(
                        39 - (KeyEvent.getMaxKeyCode() shr 16),
                        Process.getGidForName("") + 600,
                        (24431 - Color.alpha(0)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(7, 0, 0, name)
                    // The method name comes from decodeName with seed 7, and the lookup expects a
                    // single primitive int parameter.
                    owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                } as Int
            }
            return transformed
        }

        // Deciphers pairs of ints (two chars each) in 16 rounds and keeps the first textLength chars.
        private fun decodeBlocks(data: IntArray, textLength: Int, out: Array<Any?>) {
            val state = BlockCipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            // The key table is transformed twice: the first result only sets keyCount, and the
            // second is copied into roundKeys, so the reversals below work on a private copy.
            var keys = cipherKeys
            if (keys != null) {
                keys = transformKeys(keys)
            }
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            var sourceKeys = cipherKeys
            if (sourceKeys != null) {
                sourceKeys = transformKeys(sourceKeys)
            }
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount)
            state.position = 0
            // Nothing else in the loop changes state.position, so the loop moves forward only
            // through the reflective call at its end.
            while (state.position < data.size) {
                val index = state.position
                val high = data[index]
                block[0] = (high shr 16).toChar()
                block[1] = high.toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                block[3] = data[index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // roundKeys goes through withClaimPresence.reverse before the rounds and again
                // after the block, so the two calls bracket the work on each block.
                withClaimPresence.reverse(roundKeys)
                // Each round XORs the left word with the next round key, mixes it through
                // tableHash and the reflective call, then moves right into left and the call's
                // result into right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = withClaimPresence.tableHash(state.left)
                    val next = invokeCached(436635183, arrayOf<Any?>(state, mixed, state, state)) {
                        (JournalObserver.resolveClass(
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 41,
                            346 - TextUtils.lastIndexOf("", '0'),
                            (41010 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                    } as Int
                    state.left = state.right
                    state.right = next
                }
                // After the rounds the halves are exchanged and roundKeys[16] and roundKeys[17]
                // are XORed in, so the key table needs at least 18 entries.
                val previousLeft = state.left
                state.left = state.right
                val previousRight = state.left
                state.right = previousLeft
                val newRight = previousLeft xor roundKeys[16]
                state.right = newRight
                val newLeft = previousRight xor roundKeys[17]
                state.left = newLeft
                // ushr splits each output word back into two unsigned 16-bit chars.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                withClaimPresence.reverse(roundKeys)
                val position = state.position
                // Four chars go out from index position * 2, matching the two ints read at
                // data[position] and data[position + 1].
                chars[position * 2] = block[0]
                chars[position * 2 + 1] = block[1]
                chars[position * 2 + 2] = block[2]
                chars[position * 2 + 3] = block[3]
                invokeCached(-2057570962, arrayOf<Any?>(state, state)) {
                    val owner = JournalObserver.resolveClass(
                        51 - TextUtils.getCapsMode("", 0, 0),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1401,
                        (TextUtils.indexOf("", "") + 39211).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(8, 0, 0, name)
                    owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                }
            }
            // Only the first textLength chars form the result, so textLength must not exceed
            // data.size * 2.
            out[0] = String(chars, 0, textLength)
        }

        // Decodes count chars of the char table starting at offset, keyed by key.
        private fun decodeChars(count: Int, offset: Int, key: Char, out: Array<Any?>) {
            // settings.index is the loop counter, and it moves only through the reflective call
            // keyed 637251923.
            val settings = OzAttemptsSettings()
            val values = LongArray(count)
            settings.index = 0
            while (settings.index < count) {
                val index = settings.index
                // Reads charTable at offset + index, so offset + count must stay within the table.
                val encoded = charTable[offset + index]
                // The char code is first mapped to a Long, then a second call combines that mask
                // with the index, charSeed and key to give the stored value.
                val mask = invokeCached(2108520347, arrayOf<Any?>(encoded.code)) {
                    val owner = JournalObserver.resolveClass(
                        46 - View.MeasureSpec.getMode(0),
                        3165 - Color.argb(0, 0, 0, 0),
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 42119).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                } as Long
                val value = invokeCached(
                    1754185712,
                    arrayOf<Any?>(mask, settings.index.toLong(), charSeed, key.code)
                ) {
                    // The first resolveClass argument is 47, 46 or 45 for positive, zero or
                    // negative scroll friction, and the second is 3647, 3646 or 3645 by the sign
                    // of the thread time.
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val owner = JournalObserver.resolveClass(
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 46,
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 3646,
                        View.MeasureSpec.getSize(0).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(2, 0, 0, name)
                    val longType = Long::class.javaPrimitiveType
                    owner.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                } as Long
                values[index] = value
                invokeCached(637251923, arrayOf<Any?>(settings, settings)) {
                    val elapsed = SystemClock.elapsedRealtime()
                    (JournalObserver.resolveClass(
                        Color.red(0) + 51,
                        TextUtils.indexOf("", "", 0) + 4098,
                        ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                }
            }
            // The second pass keeps only the low 16 bits of each Long, so 65601 becomes char 65,
            // because 65601 - 65536 = 65.
            val chars = CharArray(count)
            settings.index = 0
            while (settings.index < count) {
                val index = settings.index
                chars[index] = values[index].toInt().toChar()
                // This shares cache key 637251923 with the first loop, so this lambda runs only if
                // that one never resolved the method.
                invokeCached(637251923, arrayOf<Any?>(settings, settings)) {
                    (JournalObserver.resolveClass(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 51,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 4098,
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                }
            }
            out[0] = String(chars)
        }

        // Builds a string from running sums over the byte table.
        private fun decodeName(seed: Int, halfLength: Short, offset: Byte, out: Array<Any?>) {
            // Starts from 120 - seed and writes halfLength * 2 + 1 bytes, each the running sum so
            // far cut to a byte; seed 7 gives a first byte of 113, and table bytes 2 and -1 would
            // follow it with 115 and 114.
            var value = 120 - seed
            val last = halfLength * 2
            val table = nameBytes
            // Reading begins at offset * 2 + 4; when there is no table, the start value and the
            // position are shifted instead.
            var position = offset * 2 + 4
            val bytes = ByteArray(last + 1)
            var index = 0
            if (table == null) {
                value = last + position
                position++
            }
            while (true) {
                bytes[index] = value.toByte()
                // The loop ends right after index last is written, so halfLength 0 yields a
                // one-char string.
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so
                    // negative bytes become chars 128 to 255.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += table!![position]
                position++
            }
        }
    }
}
