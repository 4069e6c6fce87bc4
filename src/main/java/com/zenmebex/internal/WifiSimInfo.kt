/*
 * Holds a Wi-Fi SSID and a list of CarrierInfo that Gson fills from the JSON keys. equals and
 * hashCode work on both fields. toString joins them with a prefix and a separator that handleInput
 * decodes on every call. handleInput decodes one character at a time by calling two methods found
 * by reflection and cached in JournalObserver.methodCache, and their names come from the key table
 * through newInformation. The companion's phase counters are updated on every call, so each call
 * changes shared static state.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Gson fills the fields through the SerializedName alias, so the payload must use the JSON key
 * names, not the property names.
 */
internal class WifiSimInfo(
    @JsonKey("wi_fi_ssid") private val wifiSsid: String,
    @JsonKey("sims") private val sims: List<CarrierInfo>
) {
    /**
     * A WifiSimInfo compares equal only when the SSID matches and the sims lists match element by
     * element through CarrierInfo.equals; the SSID is checked first.
     */
    override operator fun equals(other: Any?): Boolean {
        (phaseC + 29).also {
            phaseD = it % 128
        }
        if (this === other) {
            return true
        }
        if (other !is WifiSimInfo) {
            val next = phaseC + 47
            phaseD = next % 128
            return next % 2 == 0
        }
        if (wifiSsid != other.wifiSsid) {
            return false
        }
        if (sims != other.sims) {
            phaseC = (phaseD + 119) % 128
            return false
        }
        return true
    }

    /**
     * Combines the two field hashes as ssid * 31 + sims, so two objects that equals matches also
     * hash the same.
     */
    override fun hashCode(): Int {
        (phaseC + 63).also {
            phaseD = it % 128
        }
        return (wifiSsid.hashCode() * 31 + sims.hashCode()).also {
            phaseC = (phaseD + 33) % 128
        }
    }

    /**
     * Both text pieces are decoded again on each call, and the second argument to handleInput is
     * the key for that piece.
     */
    override fun toString(): String {
        val prefixOut = arrayOfNulls<Any>(1)
        handleInput("", (ViewConfiguration.getTapTimeout() shr 16) + 28309, prefixOut)
        val prefix = (prefixOut[0] as String).intern()
        val ssid = wifiSsid
        val separatorOut = arrayOfNulls<Any>(1)
        handleInput("", 6547 - View.getDefaultSize(0, 0), separatorOut)
        // The sims part uses the List's own toString, which lists each CarrierInfo inside
        // brackets.
        val result = prefix + ssid + (separatorOut[0] as String).intern() + sims + ""
        val next = phaseD + 9
        phaseC = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    companion object {
        /**
         * Byte table that handleInput reads at index 2 and that newInformation reads from that
         * index onward to build method names.
         */
        private var key: ByteArray? = null
        private var seed = 0

        /**
         * Each update is (counter + positive constant) % 128, starting from 0 or 1, so every phase
         * counter stays in 0..127.
         */
        private var phaseA: Int
        private var phaseB: Int
        private var phaseC: Int
        private var phaseD: Int
        /**
         * XORed with a fixed constant, and the result is XORed into each code returned by the
         * first reflective call.
         */
        private var mask: Long

        // Decodes an encoded string; the per-character steps are resolved reflectively and cached.
        private fun handleInput(input: String?, i: Int, ret: Array<Any?>) {
            phaseB = (phaseA + 47) % 128
            // A null input throws NullPointerException here, before any decoding starts.
            val str = input!!.toCharArray()
            // The cursor carries the key and the current position and is passed as both object
            // arguments of each reflective call; the loop never increments position itself, so it
            // relies on the second call to advance it.
            val number = CipherCursor()
            number.cipherKey = i
            val codes = LongArray(str.size)
            number.position = 0
            var exception: Throwable? = null
            while (number.position < str.size) {
                val index = number.position
                try {
                    // On a cache miss the method is looked up by reflection, with its name built
                    // from the key table, and stored under a fixed id, so later calls skip the
                    // lookup.
                    var method = JournalObserver.methodCache[886724158]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            44 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            CdmaCellLocation.convertQuartSecToDecDegrees(0).let {
                                if (it > 0.0) 1 else if (it == 0.0) 0 else -1
                            } + 2360,
                            (17370 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                        ) as Class<*>
                        val base = key!![2]
                        val name = arrayOfNulls<Any>(1)
                        newInformation((base + 1).toByte().toShort(), base, (base + 1).toByte().toShort(), name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        JournalObserver.methodCache[886724158] = method
                    }
                    codes[index] =
                        ((method as Method).invoke(null, str[index].code, number, number) as Long) xor
                            (mask xor -0x3236ac97bbb9244eL)
                } catch (e: Throwable) {
                    exception = e
                    break
                }
                try {
                    var method = JournalObserver.methodCache[-1668323624]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            Color.red(0) + 48,
                            3394 - TextUtils.lastIndexOf("", '0', 0),
                            (8462 - TypedValue.complexToFraction(0, 0.0f, 0.0f).let {
                                if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1
                            }).toChar()
                        ) as Class<*>
                        val base = key!![2]
                        val name = arrayOfNulls<Any>(1)
                        newInformation((base + 1).toByte().toShort(), base, (-base).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        JournalObserver.methodCache[-1668323624] = method
                    }
                    (method as Method).invoke(null, number, number)
                } catch (e: Throwable) {
                    exception = e
                    break
                }
                phaseA = (phaseB + 65) % 128
            }
            // Second pass: the cursor is reset, each long code is cut to an Int and then to a Char
            // (low 16 bits), e.g. 0x10041 gives 0x41.
            if (exception == null) {
                val chars = CharArray(codes.size)
                number.position = 0
                while (number.position < str.size) {
                    phaseB = (phaseA + 85) % 128
                    chars[number.position] =
                        codes[number.position].toInt().toChar()
                    try {
                        // Uses the same cache id as the advancing call in the first pass, so this
                        // method is normally resolved already.
                        var method = JournalObserver.methodCache[-1668323624]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                TextUtils.lastIndexOf("", '0', 0) + 49,
                                3396 - SystemClock.elapsedRealtimeNanos().let {
                                    if (it < 0L) -1 else if (it == 0L) 0 else 1
                                },
                                (8461 - ExpandableListView.getPackedPositionForChild(0, 0).let {
                                    if (it < 0L) -1 else if (it == 0L) 0 else 1
                                }).toChar()
                            ) as Class<*>
                            val base = key!![2]
                            val name = arrayOfNulls<Any>(1)
                            newInformation((base + 1).toByte().toShort(), base, (-base).toByte().toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            JournalObserver.methodCache[-1668323624] = method
                        }
                        (method as Method).invoke(null, number, number)
                    } catch (e: Throwable) {
                        exception = e
                        break
                    }
                    phaseA = (phaseB + 91) % 128
                }
                if (exception == null) {
                    // The caller reads the result from ret[0] and casts it to String.
                    ret[0] = String(chars)
                    return
                }
            }
            // Reflection wraps exceptions thrown by the target method in
            // InvocationTargetException, so the cause is rethrown to surface the original error.
            throw exception.cause ?: exception
        }

        // Builds a method name from the key table.
        private fun newInformation(count: Short, offset: Byte, start: Short, out: Array<Any?>) {
            val key = key
            var index = offset + 4
            val last = count * 3
            var value = 110 - start * 3
            val bytes = ByteArray(last + 1)
            var position = 0
            if (key == null) {
                value = last + value
            }
            while (true) {
                // The index is raised before it is used, so the first key byte added is key[offset
                // + 5].
                index++

                bytes[position] = value.toByte()
                if (position == last) {
                    // This String(bytes, hibyte) constructor maps each byte to a char with high
                    // byte 0, so every char lies in 0..255.
                    out[0] = java.lang.String(bytes, 0)
                    return
                }
                position++
                value += key!![index]
            }
        }

        private fun initKey() {
            key = byteArrayOf()
            seed = 89
        }

        /**
         * Runs once when the companion is initialized; the key is set up before the counters and
         * the mask get their starting values.
         */
        init {
            initKey()
            phaseA = 0
            phaseB = 1
            phaseC = 0
            phaseD = 1
            mask = 3700207964339084657L
        }
    }
}
