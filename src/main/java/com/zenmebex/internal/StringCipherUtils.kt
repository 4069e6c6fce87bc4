/*
 * Rebuilds strings at runtime from a character pool and a byte table kept in shared mutable state.
 * It uses one such string as a regular expression to pull a value out of a certificate principal's
 * name, and it also hashes a certificate's public key with SHA-256. decryptString slices the pool,
 * passes each character through methods looked up by reflection and cached in
 * JournalObserver.methodCache, then rotates it, optionally reverses it and subtracts an offset,
 * returning the result through a one-element out array. decodeBytes builds the method names for
 * some of those lookups from decodeTable. The rotor fields are rewritten modulo 128 on most calls,
 * and their parity picks branches that throw NullPointerException, so the order of calls changes
 * the outcome.
 */
package com.zenmebex.internal

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.security.Principal
import java.security.cert.Certificate
import okio.ByteString

object StringCipherUtils {
    /**
     * The pool that decryptString slices. init leaves it as an empty array, so no slice of
     * positive length fits until it is filled.
     */
    private var encodedChars: CharArray? = null
    /**
     * The bytes that decodeBytes adds up one after another. When it is null, decodeBytes starts
     * from a different seed.
     */
    private var decodeTable: ByteArray? = null
    private var decodeOffset: Int = 0
    /**
     * Every rotor update adds a non-negative constant and takes % 128, so these fields stay in
     * 0..127 once they start at the values set here.
     */
    private var rotorIndex: Int = 0
    private var rotorOffset: Int = 1
    private var rotorCursor: Int = 0
    private var rotorStep: Int = 1

    /**
     * initTables runs first, then the rotor fields and the pool are set to their starting values.
     * With rotorOffset at 1, the first decryptString call computes 76, which is even, so it does
     * not throw.
     */
    init {
        initTables()
        rotorIndex = 0
        rotorOffset = 1
        rotorCursor = 0
        rotorStep = 1
        encodedChars = charArrayOf()
    }

    @JvmStatic
    fun extractCommonName(principal: Principal): String? {
        // decryptString returns its string in slot 0 of this array.
        val out = arrayOfNulls<Any>(1)
        decryptString(true, intArrayOf(), "", out)
        val regexStr = (out[0] as String).intern()
        val regex = Regex(regexStr)
        // find returns the first match anywhere in the name, not only a match of the whole name.
        val match = regex.find(principal.name)
        if (match != null) {
            // A match advances rotorCursor from rotorStep. Each exit path below also writes
            // rotorCursor, so any call changes the shared rotor state.
            rotorCursor = (rotorStep + 1) % 128
            val group = match.groupValues
            if (group != null) {
                val next = rotorCursor + 109
                rotorStep = next % 128
                // Returns capture group 1, or null when the pattern defines no such group.
                return group.getOrNull(1)
            }
        }
        // No match returns null but still moves the rotor.
        rotorCursor = (rotorStep + 125) % 128
        return null
    }

    @JvmStatic
    fun publicKeyHash(certificate: Certificate): ByteString {
        // The parity of rotorStep + 117 picks the branch. Example: with rotorStep 1 the sum is
        // 118, which is even, so the hash is returned; with rotorStep 0 it is 117, which is odd,
        // and the call throws.
        val next = rotorStep + 117
        rotorCursor = next % 128
        if (next % 2 != 0) {
            val encoded = certificate.publicKey.encoded
            ByteString.of(*encoded).sha256()
            throw NullPointerException()
        }
        val encoded = certificate.publicKey.encoded
        // Hashes the key's encoded bytes, not the whole certificate.
        return ByteString.of(*encoded).sha256()
    }

    /**
     * Builds a string from the decode table: the first byte comes from the seed value,
     * each following byte adds the next table entry.
     */
    private fun decodeBytes(lengthSeed: Byte, valueSeed: Short, indexSeed: Byte, out: Array<Any?>) {
        // The output length is 1 - 2 * lengthSeed, so only a lengthSeed of 0 or less gives a
        // usable length. Every call shown passes 0, which gives length 1.
        val offset = 1 - lengthSeed * 2
        var base = 3 - indexSeed * 2
        val table = decodeTable
        // With valueSeed 1 this starts at 104, and with 0 it starts at 106. That value becomes the
        // first byte.
        var alt = 106 - valueSeed * 2
        val buffer = ByteArray(offset)
        var index = 0
        if (table == null) {
            alt = offset + base
        }
        while (true) {
            val value = index + 1
            base += 1
            buffer[index] = alt.toByte()
            // With length 1 the loop writes one byte and stops before it reads the table, so an
            // empty table does no harm there.
            if (value == offset) break
            // Longer outputs need a non-null table with entries up to index base plus the length.
            alt += table!![base].toInt()
            index = value
        }
        // ISO-8859-1 maps each byte to the char with the same code, so the byte values carry over
        // unchanged.
        out[0] = String(buffer, Charsets.ISO_8859_1)
    }

    /**
     * Decodes a string from the character pool: takes a slice, masks the flagged characters,
     * then rotates, optionally reverses and shifts the characters back by an offset.
     */
    private fun decryptString(reverse: Boolean, layout: IntArray, mask: String?, out: Array<Any?>) {
        val next = rotorOffset + 75
        rotorIndex = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        // Each mask byte that equals 1 marks its position for the first substitution method. The
        // mask must be at least splitSize bytes long.
        val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
        val holder = IndexHolder()
        // layout must hold at least four entries: slice start, slice length, subtracted offset and
        // rotation count.
        val splitSeed = layout[0]
        val splitSize = layout[1]
        val entropySeed = layout[2]
        val shiftSeed = layout[3]
        var pool = encodedChars
        // The primitive int class, used as the parameter type in every getMethod lookup below.
        val rotorClass = Int::class.javaPrimitiveType
        if (pool != null) {
            val output = CharArray(pool.size)
            rotorOffset = (rotorIndex + 57) % 128
            for (index in 0 until pool.size) {
                rotorIndex = (rotorOffset + 17) % 128
                val value = pool[index]
                val charValue = try {
                    val args = arrayOf<Any?>(value.code)
                    val cache = JournalObserver.methodCache
                    // Each lookup is cached under a fixed key, so reflection runs at most once per
                    // key while the cache keeps the entry.
                    var method = cache[-1435395803]
                    if (method == null) {
                        method = (JournalObserver.resolveClass(61 - KeyEvent.getDeadChar(0, 0),
                                Drawable.resolveOpacity(0, 0) + 150,
                                ((ViewConfiguration.getLongPressTimeout() shr 16) + 10716).toChar()) as Class<*>)
                                .getMethod("", rotorClass)
                        cache[-1435395803] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so the caller sees the invoked method's own
                    // exception.
                    throw e.cause ?: e
                }
                output[index] = charValue
            }
            rotorOffset = (rotorIndex + 111) % 128
            pool = output
        }
        val selected = CharArray(splitSize)
        // Copies splitSize chars starting at splitSeed. Indexes outside the pool throw.
        System.arraycopy(pool, splitSeed, selected, 0, splitSize)

        var working = selected
        if (maskBytes != null) {
            val masked = CharArray(splitSize)
            holder.index = 0
            // Holds the previous output character. Each substitution receives it as its second
            // argument, so every position depends on the one before it.
            var maskPointer = '\u0000'
            while (true) {
                val offsetIndex = holder.index
                if (offsetIndex >= splitSize) {
                    working = masked
                    break
                }
                if (maskBytes[offsetIndex] == 1.toByte()) {
                    val step = rotorOffset + 97
                    rotorIndex = step % 128
                    // On an odd step the character is computed and then NullPointerException is
                    // thrown.
                    if (step % 2 != 0) {
                        masked[offsetIndex] = try {
                            val args = arrayOf<Any?>(working[offsetIndex].code, maskPointer.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val target = JournalObserver.resolveClass((if (scrollFriction > 0.0f) 1
                                        else if (scrollFriction == 0.0f) 0 else -1) + 48,
                                        1644 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                        TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                // The reflected method's name comes from decodeBytes rather than a
                                // literal.
                                decodeBytes(0, 1, 0, nameOut)
                                method = target.getMethod(nameOut[0] as String, rotorClass, rotorClass)
                                cache[937466490] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        throw NullPointerException()
                    }
                    masked[offsetIndex] = try {
                        val args = arrayOf<Any?>(working[offsetIndex].code, maskPointer.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[937466490]
                        if (method == null) {
                            val target = JournalObserver.resolveClass(49 - Drawable.resolveOpacity(0, 0),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 1645,
                                    Drawable.resolveOpacity(0, 0).toChar()) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeBytes(0, 1, 0, nameOut)
                            method = target.getMethod(nameOut[0] as String, rotorClass, rotorClass)
                            cache[937466490] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    masked[offsetIndex] = try {
                        val args = arrayOf<Any?>(working[offsetIndex].code, maskPointer.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[1738233659]
                        if (method == null) {
                            val length = PointF.length(0.0f, 0.0f)
                            method = (JournalObserver.resolveClass((if (length > 0.0f) 1
                                    else if (length == 0.0f) 0 else -1) + 41,
                                    TextUtils.indexOf("", "") + 347,
                                    (41010 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()) as Class<*>)
                                    .getMethod("", rotorClass, rotorClass)
                            cache[1738233659] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                maskPointer = masked[holder.index]
                // The holder is handed to the delegate, which works on its position
                try {
                    // The loop never increments holder.index itself, so it ends only if this call
                    // moves the index to splitSize or beyond.
                    val finalizeArgs = arrayOf<Any?>(holder, holder)
                    val cache = JournalObserver.methodCache
                    var method = cache[-472140088]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val target = JournalObserver.resolveClass(44 - zoomControlsTimeout.compareTo(0L),
                                2049 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                ((ViewConfiguration.getTapTimeout() shr 16) + 23563).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, nameOut)
                        method = target.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[-472140088] = method
                    }
                    (method as Method).invoke(null, *finalizeArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // Rotates left by shiftSeed, which must not exceed splitSize. Example: with splitSize 5
        // and shiftSeed 2, the sequence c0 c1 c2 c3 c4 becomes c2 c3 c4 c0 c1.
        if (shiftSeed > 0) {
            rotorIndex = (rotorOffset + 121) % 128
            val rotated = CharArray(splitSize)
            System.arraycopy(working, 0, rotated, 0, splitSize)
            System.arraycopy(rotated, 0, working, splitSize - shiftSeed, shiftSeed)
            System.arraycopy(rotated, shiftSeed, working, 0, splitSize - shiftSeed)
        }
        // Reversal runs after rotation, so the two steps do not commute when both are applied.
        if (reverse) {
            val reversed = CharArray(splitSize)
            holder.index = 0
            while (true) {
                var offsetIndex = holder.index
                if (offsetIndex >= splitSize) break
                reversed[offsetIndex] = working[splitSize - offsetIndex - 1]
                offsetIndex++
                holder.index = offsetIndex
            }
            working = reversed
        }
        val cleaned = entropySeed > 0
        if (cleaned) {
            holder.index = 0
            while (true) {
                var index = holder.index
                if (index >= splitSize) break
                // Subtracts layout[2] from each char code. Example: code 100 with layout[2] of 3
                // becomes 97.
                working[index] = (working[index].code - layout[2]).toChar()
                index++
                holder.index = index
            }
        }
        out[0] = String(working)
    }

    /**
     * Called from init before the rotor fields are reset. It sets decodeTable to a non-null empty
     * array, so decodeBytes takes its table-present path.
     */
    private fun initTables() {
        decodeTable = byteArrayOf()
        decodeOffset = 174
    }
}
