/*
 * Turns an OzException into a log line: invoke passes it to reportError, which builds a text
 * prefix with decode and enqueues it with ErrorFormatter's text through JournalLogger. decode
 * rebuilds a string from a character table, a shift factor and a length, calling static converter
 * methods that it finds by reflection through JournalObserver and keeps in its methodCache under
 * fixed keys. decodeName supplies one converter's method name from byteData. Two counter pairs
 * advance on each call, and their parity at a guard decides whether a NullPointerException is
 * thrown.
 */
package com.zenmebex.liveness.sdk.network

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CipherState
import com.zenmebex.internal.JournalLogger
import com.zenmebex.internal.JournalObserver
import com.zenmebex.liveness.sdk.exceptions.OzException
import java.lang.reflect.Method
import support.ErrorFormatter

/**
 * Being a function of OzException, it can be passed wherever such an error handler is expected;
 * calling it runs invoke.
 */
internal object ErrorReporter : (OzException) -> Unit {

    private var byteData: ByteArray? = null
    private var byteFlag: Int = 0
    /**
     * Table that decode converts entry by entry; initCharData leaves it empty, so that conversion
     * loop runs zero times.
     */
    private var charData: CharArray? = null
    /**
     * Its converted code becomes the table width in decode.
     */
    private var charFlag: Char = '\u0000'

    /* Control-flow counters; an odd value at a guard throws */
    private var decodeTick = 0
    /**
     * Starts at 1, so decode's first guard is 1 + 111 = 112, which is even and does not throw.
     */
    private var decodeTock = 1
    private var reportTick = 0
    private var reportTock = 1

    /**
     * Fills the fields before any call; the first report then runs with reportTick 0 and
     * reportTock 105.
     */
    init {
        initByteData()
        initCharData()
        // (0 + 105) % 128 = 105; invoke then sets reportTock to 75, reportError's step is 88,
        // which is even, and reportTick ends at 78, so the first report does not throw.
        reportTock = (reportTick + 105) % 128
    }

    private fun initByteData() {
        byteData = byteArrayOf()
        byteFlag = 253
    }

    private fun initCharData() {
        charFlag = '\udde6'
        charData = charArrayOf()
    }

    /**
     * Returns len characters built from text: the table is converted first, then text is handled
     * two characters at a time against the table, and a last pass XORs every character; text must
     * hold at least len characters.
     */
    private fun decode(factor: Byte, text: String, len: Int): String {
        val guard = decodeTock + 111
        decodeTick = guard % 128
        if (guard % 2 != 0) {
            throw NullPointerException()
        }

        /* Convert given string into an array of chars */
        val ciphertext = text.toCharArray()

        // Holds the loop index, the current pair and their rows and columns; the reflected methods
        // receive it and set the row and column fields read below.
        val registry = CipherState()
        var table = charData
        val intType = Int::class.javaPrimitiveType

        /* Map every table entry through the loaded converter */
        if (table != null) {
            val length = table.size
            val converted = CharArray(length)
            for (index in 0 until length) {
                decodeTick = (decodeTock + 33) % 128
                val mapped: Char
                try {
                    val cache = JournalObserver.methodCache
                    // The first lookup resolves the method and stores it under this key; later
                    // calls and the width lookup below reuse the same entry.
                    var method = cache[-239393785]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = JournalObserver.resolveClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 44,
                            2360 - (ViewConfiguration.getEdgeSlop() shr 16),
                            (17371 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        // The converter is static, takes one int and is named by decodeName.
                        method = owner.getMethod(decodeName(0, 0, 0), intType)
                        cache[-239393785] = method
                    }
                    mapped = (method as Method).invoke(null, table[index].code) as Char
                } catch (t: Throwable) {
                    // Rethrows the converter's own exception rather than the reflection wrapper,
                    // or the throwable itself when it has no cause.
                    throw t.cause ?: t
                }
                converted[index] = mapped
            }
            table = converted
        }

        /* Width of the table, converted the same way */
        val width: Int
        try {
            val cache = JournalObserver.methodCache
            var method = cache[-239393785]
            if (method == null) {
                val owner = JournalObserver.resolveClass(
                    44 - TextUtils.getOffsetAfter("", 0),
                    2360 - TextUtils.indexOf("", ""),
                    (KeyEvent.getDeadChar(0, 0) + 17370).toChar()
                ) as Class<*>
                method = owner.getMethod(decodeName(0, 0, 0), intType)
                cache[-239393785] = method
            }
            // The converted charFlag gives the row length used in every table index below.
            width = ((method as Method).invoke(null, charFlag.code) as Char).code
        } catch (t: Throwable) {
            throw t.cause ?: t
        }

        val encrypted = CharArray(len)

        /* An odd trailing character is only shifted */
        if (len % 2 != 0) {
            // With len 5, index 4 is only shifted by factor, while indexes 0–1 and 2–3 go through
            // the pair loop.
            encrypted[len - 1] = (ciphertext[len - 1].code - factor).toChar()
        }

        val encryptableLen = if (len % 2 != 0) {
            len - 1
        } else {
            len
        }

        /* Characters are decoded in pairs against the table */
        if (encryptableLen > 1) {
            registry.i = 0
            decodeTick = (decodeTock + 97) % 128

            while (registry.i < encryptableLen) {
                val step = decodeTick + 71
                decodeTock = step % 128

                // The counter parity picks the partner: on an even step the pair is compared with
                // the first character of text instead of the next one.
                val check = if (step % 2 == 0) {
                    registry.ch1 = ciphertext[registry.i]
                    registry.ch2 = ciphertext[0]
                    registry.ch1 == registry.ch2
                } else {
                    registry.ch1 = ciphertext[registry.i]
                    registry.ch2 = ciphertext[registry.i + 1]
                    registry.ch1 == registry.ch2
                }

                if (check) {
                    // Equal characters bypass the table and are both shifted by factor.
                    encrypted[registry.i] = (registry.ch1.code - factor).toChar()
                    encrypted[registry.i + 1] = (registry.ch2.code - factor).toChar()
                } else {
                    val column: Int
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[2143453370]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                -16777169 - Color.rgb(0, 0, 0),
                                249 - (ViewConfiguration.getEdgeSlop() shr 16),
                                ExpandableListView.getPackedPositionGroup(0L).toChar()
                            ) as Class<*>
                            method = owner.getMethod(
                                "",
                                Any::class.java, Any::class.java, intType,
                                Any::class.java, Any::class.java, intType,
                                Any::class.java, Any::class.java, intType,
                                Any::class.java, Any::class.java, intType,
                                Any::class.java
                            )
                            cache[2143453370] = method
                        }
                        // Returns a column and fills the registry's row and column fields; a
                        // result equal to col1 selects the same-column case.
                        column = (method as Method).invoke(
                            null,
                            registry, registry, width,
                            registry, registry, width,
                            registry, registry, width,
                            registry, registry, width,
                            registry
                        ) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }

                    val col1 = registry.col1
                    if (column == col1) {
                        val index: Int
                        try {
                            val cache = JournalObserver.methodCache
                            var method = cache[1617131751]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    View.combineMeasuredStates(0, 0) + 45,
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 57,
                                    (57115 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                                ) as Class<*>
                                method = owner.getMethod(
                                    "",
                                    Any::class.java, Any::class.java, intType, intType,
                                    Any::class.java, Any::class.java, intType, intType,
                                    Any::class.java, intType, Any::class.java
                                )
                                cache[1617131751] = method
                            }
                            index = (method as Method).invoke(
                                null,
                                registry, registry, width, width,
                                registry, registry, width, width,
                                registry, width, registry
                            ) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        // With width 5, row2 2 and col1 3, the second character comes from table
                        // index 2 * 5 + 3 = 13.
                        val second = registry.row2 * width + registry.col1
                        encrypted[registry.i] = table!![index]
                        encrypted[registry.i + 1] = table[second]
                        decodeTick = (decodeTock + 113) % 128
                    } else {
                        val row1 = registry.row1
                        val row2 = registry.row2
                        /* Same row: step both columns one to the left */
                        if (row1 == row2) {
                            // Adding width - 1 before the modulo wraps left: with width 5, column
                            // 0 becomes (0 + 4) % 5 = 4.
                            registry.col2 = (registry.col2 + width - 1) % width
                            registry.col1 = (col1 + width - 1) % width
                            encrypted[registry.i] = table!![row1 * width + registry.col2]
                            encrypted[registry.i + 1] = table[row2 * width + registry.col1]
                        } else {
                            // Different rows and columns: each character takes its own row with
                            // its own unshifted column.
                            encrypted[registry.i] = table!![row1 * width + col1]
                            encrypted[registry.i + 1] = table[row2 * width + registry.col2]
                        }
                    }
                }
                registry.i += 2
            }
        }

        var i = 0
        /* Final XOR pass over every character */
        while (i < len) {
            val step = decodeTock + 47
            decodeTick = step % 128
            // An odd step uses the other XOR key and jumps i by 114, which ends the loop when len
            // is at most 114.
            if (step % 2 != 0) {
                encrypted[i] = (encrypted[i].code xor 0x52cb).toChar()
                i += 114
                continue
            }
            encrypted[i] = (encrypted[i].code xor 0x359a).toChar()
            i++
        }
        // Holds the decoded characters, including any slot the XOR pass skipped.
        return String(encrypted)
    }

    /* Builds the name of the converter method from the byte data */
    private fun decodeName(seed: Int, offset: Int, lengthKey: Int): String {
        // With byteData present and all keys 0, index starts at 4, the array has one slot, value
        // 101 is stored, and the loop returns before data is read.
        val data = byteData
        var index = offset * 2 + 4
        val span = lengthKey * 4
        var value = 101 - seed * 3
        // The array has 1 - span slots, and last = -span is the position at which the loop
        // returns.
        val bytes = ByteArray(1 - span)
        val last = 0 - span
        var pos: Int
        if (data == null) {
            // When byteData is null the first value is negated and offset by last; with all keys 0
            // that is -101.
            value = -value + last
            index++
            pos = 0
        } else {
            pos = 0
        }
        while (true) {
            bytes[pos] = value.toByte()
            if (pos == last) {
                // Uses the high-byte constructor with high byte 0, so each byte becomes one
                // character.
                return java.lang.String(bytes, 0).toString()
            }
            pos++
            value = -data!![index] + value
            index++
        }
    }

    override fun invoke(p1: OzException) {
        val step = reportTick + 75
        reportTock = step % 128
        // Parity is taken before reportError runs, so the check below follows the counter as it
        // was at entry.
        val parity = step % 2
        reportError(p1)
        if (parity == 0) {
            throw NullPointerException()
        }
        reportTick = (reportTock + 3) % 128
    }

    /**
     * Logs the error behind the decoded prefix.
     * @param error error
     */
    fun reportError(error: OzException) {
        // The prefix comes from decode with a computed factor and length; intern makes repeated
        // reports share one string instance.
        val prefix = decode(
            (76 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(),
            "",
            Drawable.resolveOpacity(0, 0) + 45
        ).intern()

        JournalLogger.enqueueText(prefix + ErrorFormatter.format(error))

        // Checked after the log line is enqueued, so a throw here does not undo the report.
        val step = reportTock + 13
        reportTick = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }
}
