/*
 * Holds one token string, read from and written to JSON under the key "expire_token" by Gson, with
 * equality and hashing based only on that string. toString builds a prefix by running
 * decryptString, which returns its text through a one-element array, and then appends the token.
 * The decoder reads companion fields that are set once in the companion's init block. It also
 * calls helper methods found by reflection, each located by a name that unpackString builds and
 * then cached in JournalObserver.methodCache.
 */
package com.zenmebex.internal

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName as JsonKey
import java.lang.reflect.Method

class ExpireToken {

    /**
     * The empty default stays in place when the no-arg constructor is used and no JSON value
     * overwrites it.
     */
    @JsonKey("expire_token")
    private var token: String = ""

    constructor()

    constructor(token: String) {
        this.token = token
    }

    /**
     * Identity is checked first as a shortcut, and any non-ExpireToken, including null, is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExpireToken) {
            return false
        }

        return token == other.token
    }

    /**
     * This uses the same single field as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        return token.hashCode()
    }

    override fun toString(): String {
        // These platform calls supply the seed and key arguments that decryptString receives.
        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
        val seedChar = (31958 - KeyEvent.normalizeMetaState(0)).toChar()
        // The one-slot array acts as an out-parameter, and decryptString stores its result String
        // in slot 0.
        val cache = arrayOfNulls<Any>(1)
        decryptString("", packedPositionGroup, "\u0000\u0000\u0000\u0000", "", seedChar, cache)
        return (cache[0] as String).intern() + token + ""
    }

    companion object {
        /**
         * This shared mutable state is read by decryptString and unpackString and is assigned only
         * in the init block and initTables.
         */
        private var packedBytes: ByteArray? = null
        private var offset: Int = 0
        private var charKey: Char = '\u0000'
        private var longKey: Long = 0L
        private var intKey: Int = 0

        /**
         * This runs once when the class loads, so packedBytes and the keys are in place before
         * toString can decode anything.
         */
        init {
            initTables()
            charKey = '\u3a99'
            longKey = 7613004461235740745L
            intKey = -647258039
        }

        @JvmStatic
        internal fun initTables() {
            packedBytes = byteArrayOf()
            offset = 28
        }

        // Decodes an obfuscated literal; the helper methods it needs are loaded
        // reflectively and cached in JournalObserver.methodCache.
        private fun decryptString(data: String, seed: Int, iv: String, encoded: String, key: Char, cache: Array<Any?>) {
            val encChars = encoded.toCharArray()
            val ivChars = iv.toCharArray()
            val dataChars = data.toCharArray()
            val state = CipherState()
            val decrypted = CharArray(dataChars.size)
            val safeCache = CharArray(ivChars.size)
            // Working copies are taken because decrypted and safeCache are overwritten on every
            // loop step.
            System.arraycopy(dataChars, 0, decrypted, 0, dataChars.size)
            System.arraycopy(ivChars, 0, safeCache, 0, ivChars.size)
            // The first data char is mixed with the key and the third iv char with the seed,
            // before any output char is produced.
            decrypted[0] = (decrypted[0].code xor key.code).toChar()
            safeCache[2] = (safeCache[2].code + seed).toChar()
            val sb = CharArray(encChars.size)
            val intType = Int::class.javaPrimitiveType

            state.index = 0
            // One output char is produced per encoded char, and state.index serves as both the
            // loop counter and the output position.
            while (state.index < encChars.size) {
                try {
                    val methods = JournalObserver.methodCache

                    // Each helper Method is resolved only on a cache miss under its fixed integer
                    // key, and later iterations and calls reuse the cached Method.
                    var tableIndexMethod = methods.get(-1158939106)
                    if (tableIndexMethod == null) {
                        val owner = JournalObserver.resolveClass(
                            40 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            TextUtils.getTrimmedLength("") + 2494,
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 50500).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        unpackString(-1, 0, 3, name)
                        tableIndexMethod = owner.getMethod(name[0] as String, Any::class.java)
                        methods.put(-1158939106, tableIndexMethod)
                    }
                    // The returned tableIndex and keyIndex index into safeCache and decrypted, so
                    // they must fall inside those arrays.
                    val tableIndex = (tableIndexMethod as Method).invoke(null, state) as Int

                    var keyIndexMethod = methods.get(-1902500489)
                    if (keyIndexMethod == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
                        val owner = JournalObserver.resolveClass(
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 51,
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 2715,
                            (-1 - (if (packedPositionForChild1 < 0L) -1 else if (packedPositionForChild1 == 0L) 0 else 1)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        unpackString(-1, 0, 0, name)
                        keyIndexMethod = owner.getMethod(name[0] as String, Any::class.java)
                        methods.put(-1902500489, keyIndexMethod)
                    }
                    val keyIndex = (keyIndexMethod as Method).invoke(null, state) as Int

                    // The index modulo 4 cycles through the first four working chars, so index 5
                    // reads slot 1.
                    val mixedKey = decrypted[state.index % 4].code * 32718
                    val tableChar = safeCache[tableIndex]
                    var stepMethod = methods.get(-626163030)
                    if (stepMethod == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val first = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 47
                        val second = ImageFormat.getBitsPerPixel(0) + 2447
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = JournalObserver.resolveClass(
                            first,
                            second,
                            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        unpackString(-1, 0, 2, name)
                        stepMethod = owner.getMethod(name[0] as String, Any::class.java, intType, intType)
                        methods.put(-626163030, stepMethod)
                    }
                    (stepMethod as Method).invoke(null, state, mixedKey, tableChar.code)

                    // The step call above updates state, and this second product uses the slot
                    // chosen by keyIndex.
                    val mixedKey2 = decrypted[keyIndex].code * 32718
                    val tableChar2 = safeCache[tableIndex]
                    var charMethod = methods.get(104286964)
                    if (charMethod == null) {
                        val first = 62 - KeyEvent.getDeadChar(0, 0)
                        val second = 1943 - TextUtils.indexOf("", "")
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = JournalObserver.resolveClass(
                            first,
                            second,
                            ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        unpackString(-1, 0, 1, name)
                        charMethod = owner.getMethod(name[0] as String, intType, intType)
                        methods.put(104286964, charMethod)
                    }
                    val charValue = (charMethod as Method).invoke(null, mixedKey2, tableChar2.code) as Char

                    // The helper's char and state.value are written back, so later iterations see
                    // the updated material.
                    safeCache[keyIndex] = charValue
                    decrypted[keyIndex] = state.value
                    val mixed = decrypted[keyIndex]
                    val index = state.index
                    // The working char is XORed with the encoded char and with values derived from
                    // the companion keys, and toChar keeps only the low 16 bits of the result.
                    sb[index] = ((mixed.code xor encChars[index].code).toLong()
                            xor (longKey xor 0x69a6d338d96ba049L)
                            xor (intKey.toLong() xor 0x69a6d338d96ba049L).toInt().toLong()
                            xor (charKey.code.toLong() xor 0x69a6d338d96ba049L).toInt().toChar().code.toLong()).toInt().toChar()
                    // The index is advanced by hand because the loop is a while loop over
                    // state.index.
                    state.index = index + 1
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException, so
                    // the cause is rethrown when present.
                    throw e.cause ?: e
                }
            }
            val sbString = String(sb)
            cache[0] = sbString
        }

        // Builds a method name from the packed byte table.
        private fun unpackString(intNum: Short, seed: Byte, key: Int, arrayOut: Array<Any?>) {
            val table = packedBytes
            val scaled = seed * 3
            // The first byte value is 121 - key * 2, so key 2 gives 117, and each later byte adds
            // a table delta to the running value.
            var value = 121 - key * 2
            var pos = intNum + 4
            // With seed 0, scaled and last are 0, so the buffer holds one byte and the loop
            // returns before reading the table.
            val sb = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = -1
            // When packedBytes is null, the start value is shifted by last instead.
            if (table == null) {
                value += last
            }
            while (true) {
                index++
                pos++
                sb[index] = value.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte to exactly one char from 0 to 255.
                    arrayOut[0] = String(sb, Charsets.ISO_8859_1)
                    return
                }
                // pos starts at intNum + 4 and is incremented before each table read, so intNum -1
                // first reads index 4.
                value += table!![pos]
            }
        }
    }
}
