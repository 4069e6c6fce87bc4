/*
 * An OkHttp interceptor that rebuilds each request with a fixed set of headers before passing it
 * down the chain: a device label built from a name or install id plus model, the OS release,
 * locale language, package name, a fresh UUID, and several constant values. None of the header
 * names or constant values are literals. They come from two private decoders in the companion
 * object: decodeWithReflection, a Feistel loop over int pairs, and decodeCipherString, a TEA-style
 * loop over char pairs. Each decoder writes its string into slot 0 of a one-element array. Both
 * decoders reach helper methods through JournalObserver.resolveClass and memoize them in
 * JournalObserver.methodCache under fixed int keys, so the reflection lookup happens only on a
 * cache miss.
 */
package com.zenmebex.internal

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.lang.reflect.Method
import java.util.UUID

// Adds client headers and a random request id to every outgoing request.
class HeaderInterceptor
    (private val context: Context?): Interceptor {

    // Every call decodes each name and constant again; intern() makes equal results share one
    // String instance. Request.Builder.header replaces any value already set under the same name,
    // so upstream headers with these names are overwritten rather than duplicated.
    override fun intercept(chain: Interceptor.Chain): Response {
        // Fallback chain: the device name is used unless it is empty or equals a decoded string;
        // otherwise the install id is used if non-empty; otherwise a decoded default is used. For
        // example, an empty device name and install id "abc" give deviceId "abc".
        val deviceId = DeviceInfo.getDeviceName().takeIf {
            // The anonymous function is invoked inside the predicate, so the comparison string is
            // decoded only when the device name is non-empty.
            it.isNotEmpty() && it != fun(): String {
                val encoded = intArrayOf()
                val length = 7
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern()
            }()
        }
            ?: DeviceInfo.getInstallId().takeIf { it.isNotEmpty() }
            ?: fun(): String {
                val encoded = intArrayOf()
                val length = 7
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern()
            }()
        // An empty model is replaced by a decoded default, so the combined header below never has
        // an empty second half.
        val model = DeviceInfo.getModel().takeIf { it.isNotEmpty() }
            ?: fun(): String {
                val encoded = intArrayOf()
                val length = 7
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern()
            }()
        // Configuration.locales is an API 24+ call. A null context or any null link yields a null
        // locale, and the language header then falls back to "".
        val locale = context?.resources?.configuration?.locales?.get(0)
        // newBuilder copies the original request, so its URL, method and body pass through
        // unchanged and only headers are added or replaced.
        val request = chain.request().newBuilder()
            .header(fun(): String { val encoded = intArrayOf()
                val length = 22
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern() }(),
                fun(): String { val encoded = intArrayOf()
                    val length = 7
                    val result = arrayOfNulls<Any>(1)
                    decodeWithReflection(encoded, length, result)
                    return (result[0] as String).intern() }())
            .header(fun(): String { val encoded = intArrayOf()
                val length = 24
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern() }(), Build.VERSION.RELEASE)
            .header(fun(): String { val encoded = intArrayOf()
                val length = 20
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                // The value joins the two fallbacks with one space; deviceId "abc" and model "X1"
                // give "abc X1".
                return (result[0] as String).intern() }(), "$deviceId $model")
            .header(fun(): String { val encrypted = ""
                val length = 20
                val result = arrayOfNulls<Any>(1)
                decodeCipherString(encrypted, length, result)
                return (result[0] as String).intern() }(),
                (locale?.language ?: ""))
            .header(fun(): String { val encoded = intArrayOf()
                val length = 21
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern() }(),
                (context?.packageName ?: ""))
            .header(fun(): String { val encrypted = ""
                val length = 18
                val result = arrayOfNulls<Any>(1)
                decodeCipherString(encrypted, length, result)
                return (result[0] as String).intern() }(),
                fun(): String { val encoded = intArrayOf()
                    val length = 6
                    val result = arrayOfNulls<Any>(1)
                    decodeWithReflection(encoded, length, result)
                    return (result[0] as String).intern() }())
            .header(fun(): String { val encoded = intArrayOf()
                val length = 16
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern() }(),
                fun(): String { val encoded = intArrayOf(-1072443958, -917761174, -717361893, 936738721)
                    val length = 5
                    val result = arrayOfNulls<Any>(1)
                    decodeWithReflection(encoded, length, result)
                    return (result[0] as String).intern() }())
            .header(fun(): String { val encrypted = ""
                val length = 20
                val result = arrayOfNulls<Any>(1)
                decodeCipherString(encrypted, length, result)
                return (result[0] as String).intern() }(),
                fun(): String { val encoded = intArrayOf()
                    val length = 6
                    val result = arrayOfNulls<Any>(1)
                    decodeWithReflection(encoded, length, result)
                    return (result[0] as String).intern() }())
            .header(fun(): String { val encrypted = ""
                val length = 22
                val result = arrayOfNulls<Any>(1)
                decodeCipherString(encrypted, length, result)
                return (result[0] as String).intern() }(),
                fun(): String { val encoded = intArrayOf()
                    val length = 6
                    val result = arrayOfNulls<Any>(1)
                    decodeWithReflection(encoded, length, result)
                    return (result[0] as String).intern() }())
            .header(fun(): String { val encoded = intArrayOf()
                val length = 20
                val result = arrayOfNulls<Any>(1)
                decodeWithReflection(encoded, length, result)
                return (result[0] as String).intern() }(),
                fun(): String { val encoded = intArrayOf(-1072443958, -917761174, -717361893, 936738721)
                    val length = 5
                    val result = arrayOfNulls<Any>(1)
                    decodeWithReflection(encoded, length, result)
                    return (result[0] as String).intern() }())
            .header(fun(): String { val encrypted = ""
                val length = 24
                val result = arrayOfNulls<Any>(1)
                decodeCipherString(encrypted, length, result)
                return (result[0] as String).intern() }(),
                (context?.packageName ?: ""))
            .header(fun(): String { val encrypted = ""
                val length = 14
                val result = arrayOfNulls<Any>(1)
                decodeCipherString(encrypted, length, result)
                return (result[0] as String).intern() }(),
                UUID.randomUUID().toString())
            .build()
        // The rebuilt request continues down the chain, and the response is returned untouched.
        return chain.proceed(request)
    }
    companion object {
        /**
         * Stays null until initKeyTables runs; decodeKeyedString reads it only when it builds
         * strings longer than one byte.
         */
        private var keyBytes: ByteArray? = null
        private var keySeed = 0

        /**
         * Companion initializers and init blocks run in declaration order. This block therefore
         * runs after keyBytes and keySeed get their defaults, so those defaults cannot overwrite
         * what initKeyTables assigns.
         */
        init {
            initKeyTables()
        }

        /**
         * Source of the round keys for decodeWithReflection. Each word passes through a reflected
         * int-to-int helper before use, and the rounds plus output step read key indices 0 through
         * 17.
         */
        private var encodedWords: IntArray? = intArrayOf()
        /**
         * Four 16-bit key chars for decodeCipherString. keyCharF and keyCharD go straight to the
         * reflected helper, while keyCharE and keyCharC are XORed with a 64-bit constant and
         * truncated to a char first.
         */
        private var keyCharF = '\u8f9c'
        private var keyCharE = '\u2c67'
        private var keyCharC = '\ue9c4'
        private var keyCharD = '\u7701'

        // Decrypts pairs of chars with a 16-round TEA-style cipher; each half-round runs through a reflected helper.
        private fun decodeCipherString(text: String?, length: Int, result: Array<Any?>
        ) {
            // A null text makes encrypted null, so the !! below throws NullPointerException.
            val encrypted = text?.toCharArray()
            val cursor = CharPairCursor()
            val plaintext = CharArray(encrypted!!.size)
            cursor.position = 0
            val group = CharArray(2)
            // Each pass consumes encrypted[position] and encrypted[position + 1], so the input
            // must have an even length; an odd length reads past the end.
            while (cursor.position < encrypted.size) {
                group[0] = encrypted[cursor.position]
                group[1] = encrypted[cursor.position + 1]

                // sum starts at 58224 and drops by 40503 after each round, so after 16 rounds it
                // has fallen by 648048. The arithmetic is Int, so it never wraps at 16 bits.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = group[1]
                    val first = group[0]
                    // firstMix is (first + sum) xor ((first shl 4) + k), where k is the low 16
                    // bits of keyCharE xor the constant. It stays an Int until the helper returns
                    // a Char.
                    val firstMix = (first.code + sum) xor ((first.code shl 4) +
                            (keyCharE.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                    // Shifting a value below 65536 right by 5 leaves at most 2047.
                    val firstShift = first.code ushr 5
                    val intType = Int::class.java
                    val newSecond = try {
                        val cache = JournalObserver.methodCache
                        // Both half-rounds use cache key -851597664, so the method found here on
                        // the first miss also serves the second half-round.
                        var method = cache[-851597664]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(38, 211, 31174.toChar()) as Class<*>)
                                .getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, second.code, firstMix, firstShift, keyCharF.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the helper's own exception in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception.
                        throw e.cause ?: e
                    }
                    group[1] = newSecond
                    // The second half-round reads group[0] only after group[1] has been replaced,
                    // and it mixes the new second value. The two halves must run in this order.
                    val current = group[0]
                    val secondMix = (newSecond.code + sum) xor ((newSecond.code shl 4) +
                            (keyCharC.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                    val secondShift = newSecond.code ushr 5
                    val newFirst = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-851597664]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(38, 211, 31174.toChar()) as Class<*>)
                                .getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, current.code, secondMix, secondShift, keyCharD.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    group[0] = newFirst
                    sum -= 40503
                }

                // The offset is captured before the helper advances the cursor, so both output
                // chars land at the pair that was just decrypted.
                val offset = cursor.position
                plaintext[offset] = group[0]; plaintext[offset + 1] = group[1]
                // The reflected helper moves the cursor to the next pair.
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[805147713]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(48, 1506, 1847.toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // The method name is built only on a cache miss; later calls take the
                        // Method from the cache.
                        decodeKeyedString(0, 0, 15, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[805147713] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length trims the result to its first length chars, dropping trailing padding. A
            // length greater than the input size throws.
            result[0] = String(plaintext, 0, length)
        }

        // Decrypts 64-bit blocks with a 16-round Feistel network keyed by the transformed encodedWords.
        private fun decodeWithReflection(encoded: IntArray, length: Int, result: Array<Any?>
        ) {
            // Holds the block's left and right halves and its position, and is passed to the
            // reflected helpers that compute each round and advance the position.
            val key = BlockState()
            val block = CharArray(4)
            // Each input int yields two chars, so an encoded array of n ints gives room for 2n
            // chars.
            val out = CharArray(encoded.size * 2)
            val intType = Int::class.java

            var words = encodedWords
            if (words != null) {
                val transformed = IntArray(words.size)
                for (i in words.indices) {
                    transformed[i] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-546115345]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(39, 599, 24431.toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyedString(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, intType)
                            cache[-546115345] = method
                        }
                        (method as Method).invoke(null, words[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                words = transformed
            }
            // keyCount is the length of encodedWords, so a null encodedWords throws here. The
            // values copied into keys come from the second transform pass below.
            val keyCount = words!!.size
            val keys = IntArray(keyCount)
            var source = encodedWords
            if (source != null) {
                val transformed = IntArray(source.size)
                for (i in source.indices) {
                    transformed[i] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-546115345]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(39, 599, 24431.toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyedString(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, intType)
                            cache[-546115345] = method
                        }
                        (method as Method).invoke(null, source[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                source = transformed
            }
            System.arraycopy(source!!, 0, keys, 0, keyCount)

            // The writes at offset*2 through offset*2+3 fit in out only if the helper steps the
            // position by two per block.
            key.position = 0; while (key.position < encoded.size) {
                val position = key.position
                val word = encoded[position]
                // Each int is split into its high and low 16-bit chars and then recombined. For
                // example, word 0x00010002 gives chars 1 and 2 and rebuilds to 65538.
                block[0] = (word shr 16).toChar()
                block[1] = word.toChar()
                block[2] = (encoded[position + 1] shr 16).toChar()
                block[3] = encoded[position + 1].toChar()
                key.left = (block[0].code shl 16) + block[1].code
                key.right = (block[2].code shl 16) + block[3].code

                // This call and the matching one after the output step bracket every block, so
                // each block begins with keys in the state the previous block left them.
                withClaimPresence.reverse(keys)
                for (round in 0 until 16) {
                    // Rounds use keys[0] through keys[15]; keys[16] and keys[17] are applied only
                    // after the loop.
                    key.left = key.left xor keys[round]
                    val mixed = withClaimPresence.tableHash(key.left)
                    val next = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[436635183]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(41, 347, 41010.toChar()) as Class<*>)
                                .getMethod("", Any::class.java, intType, Any::class.java, Any::class.java)
                            cache[436635183] = method
                        }
                        (method as Method).invoke(null, key, mixed, key, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    key.left = key.right
                    key.right = next
                }
                // Undo the last swap and apply the two output whitening keys.
                val left = key.left
                val right = key.right
                key.left = right
                key.right = left
                val outRight = left xor keys[16]
                key.right = outRight
                val outLeft = right xor keys[17]
                key.left = outLeft

                // Each 32-bit half is split back into two chars, high half first, matching the
                // order in which the input was read.
                block[0] = (outLeft ushr 16).toChar(); block[1] = outLeft.toChar(); block[2] = (outRight ushr 16).toChar(); block[3] = outRight.toChar()
                withClaimPresence.reverse(keys)
                val offset = key.position
                out[offset * 2] = block[0]; out[offset * 2 + 1] = block[1]; out[offset * 2 + 2] = block[2]; out[offset * 2 + 3] = block[3]

                // The reflected helper moves the position to the next block.
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[-2057570962]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(51, 1401, 39211.toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeKeyedString(0, 0, 1, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-2057570962] = method
                    }
                    (method as Method).invoke(null, key, key)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The same trimming rule applies as in decodeCipherString: length may not exceed twice
            // the size of encoded.
            result[0] = String(out, 0, length)
        }

        // Builds a string by subtracting bytes of keyBytes from a running value.
        private fun decodeKeyedString(createdIn: Int, elegant: Byte, encrypted: Int, stringParam: Array<Any?>
        ) {
            // The output holds 1 - 4*createdIn bytes, so with createdIn 0 it is a single byte. The
            // loop then writes the starting value, 113 - encrypted, and returns before any
            // keyBytes access.
            val scaled = createdIn * 4
            var current = 113 - encrypted
            val bytes = keyBytes
            // index starts at 3 - 3*elegant and is incremented before each read, so with elegant 0
            // the first byte read is keyBytes[4].
            var index = 3 - elegant * 3
            val decryptedString = ByteArray(1 - scaled)
            val last = 0 - scaled
            var i = -1
            // When keyBytes is null the start value is raised by -last, which is zero when
            // createdIn is 0.
            if (bytes == null) current += -last
            while (true) {
                i++
                decryptedString[i] = current.toByte()
                index++
                if (i == last) {
                    // Each byte becomes the char with the same unsigned code.
                    stringParam[0] = String(decryptedString, Charsets.ISO_8859_1)
                    return
                }
                // This line is reached only when the output needs more than one byte; each step
                // subtracts the next key byte from the running value.
                current += -bytes!![index]
            }
        }

        /**
         * Called only from the companion's init block, so both fields are set once, before any
         * decoder can run.
         */
        private fun initKeyTables() {
            keyBytes = byteArrayOf()
            keySeed = 131
        }
    }
}
