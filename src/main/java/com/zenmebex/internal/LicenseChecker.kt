/*
 * Checks a License against the calling app ID and an optional signature, and throws
 * LicenseException when any check fails, returning normally otherwise. verifyLicense takes an
 * offline path when the license has no online configuration: it requires features and an expiry,
 * confirms the app either through verifySignature or through the license's app ID list, and then
 * rejects expired licenses. When an online configuration is present it only requires a license key
 * and a product ID. Every message and algorithm name is built at run time by decodeBlocks and
 * decodeTable, which call helper methods found by reflection and kept in
 * JournalObserver.methodCache. The companion's counters are shared by these calls.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.exceptions.LicenseException
import java.lang.reflect.Method
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.util.Date
import license.License

/**
 * Holds no instance state, so every call depends only on its arguments and on the companion's
 * shared fields.
 */
internal class LicenseChecker {

    /**
     * Returns nothing and signals every failure by throwing LicenseException. The checks run in a
     * fixed order and the first failure is the one reported. toBytes is used only to turn the
     * master public key text into key bytes. The signature itself is always read with
     * decodeBase64.
     */
    fun verifyLicense(
        license: License,
        appID: String,
        epoch: String?,
        signed: String?,
        toBytes: (String) -> ByteArray = { decodeBase64(it) },
    ) {
        // The path is chosen by whether an online license block exists. A null configs counts the
        // same as a null onlineLicense, so the offline checks run in both cases.
        val config = license.configs
        if (config?.onlineLicense == null) {
            // A missing features block is rejected before any signature or expiry work happens.
            // The message embeds the epoch only when one is given; for a null epoch the elvis
            // operator leaves that part out.
            if (license.features == null) {
                // Message lengths come from platform calls whose results are fixed for these
                // arguments. For example, Color.green(0) is 0, so the first part is deciphered
                // with length 35.
                throw LicenseException(
                    "${decodeBlocks("", 35 - Color.green(0)).intern()}${
                        epoch?.let {
                            decodeTable(
                                (14 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toByte(),
                                "",
                                5 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                            ).intern() + epoch
                        } ?: ""
                    }${decodeBlocks("", (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16).intern()}",
                )
            }

            // expires must be present here because the expiry check further down dereferences it
            // with !! and does not test for null again.
            if (license.expires == null) {
                throw LicenseException(
                    "${decodeBlocks("", 35 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern()}${
                        epoch?.let {
                            decodeTable(
                                (12 - KeyEvent.getModifierMetaStateMask().toByte()).toByte(),
                                "",
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 4,
                            ).intern() + epoch
                        } ?: ""
                    }${decodeBlocks("", TextUtils.indexOf("", '0', 0, 0) + 17).intern()}",
                )
            }

            // Four cases follow, picked by whether signed is empty and whether the master key is
            // null or empty. Only a non-empty signature together with a non-empty key leads to
            // cryptographic verification.
            val masterLicensePublicKey = license.configs?.masterLicensePublicKey
            if (!signed.isNullOrEmpty() && !masterLicensePublicKey.isNullOrEmpty()) {
                // verifySignature throws its own LicenseException when the key or signature cannot
                // be processed. A false result means a well-formed signature that does not match,
                // and that case is reported here.
                if (!verifySignature(appID, masterLicensePublicKey, signed, toBytes)) {
                    throw LicenseException(
                        decodeTable(
                            (109 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte(),
                            "",
                            52 - Color.blue(0),
                        ).intern(),
                    )
                }
            } else if (signed.isNullOrEmpty() && masterLicensePublicKey == null) {
                // Without a signature or master key, the app must appear in appIds. Each listed
                // entry is trimmed but appID is not, so " app " in the list matches "app", while
                // an appID with its own spaces does not match. A null list yields null, which is
                // not true, so the license is rejected.
                if (license.appIds?.map { it.trim() }?.contains(appID) != true) {
                    throw LicenseException(
                        "${decodeBlocks("", 22 - TextUtils.getOffsetAfter("", 0)).intern()}$appID${
                            decodeBlocks("", (ViewConfiguration.getJumpTapTimeout() shr 16) + 40).intern()
                        }${license.appIds?.joinToString(", ")})",
                    )
                }
            } else if (signed.isNullOrEmpty()) {
                // Reached when signed is empty but the master key is non-null, which includes an
                // empty key string. An empty key is not treated like an absent one.
                throw LicenseException(
                    decodeBlocks(
                        "",
                        45 - (ViewConfiguration.getEdgeSlop() shr 16),
                    ).intern(),
                )
            } else if (masterLicensePublicKey.isNullOrEmpty()) {
                // Reached when a signature is given but the key is null or empty, so there is
                // nothing to verify the signature against.
                throw LicenseException(
                    decodeBlocks(
                        "",
                        63 - TextUtils.indexOf("", "", 0),
                    ).intern(),
                )
            }

            // expires is read as seconds and scaled to milliseconds before it is compared with the
            // current epoch time. For example, expires = 1_700_000_000 becomes 1_700_000_000_000
            // ms. Any later instant gives a positive difference and the license is rejected. The
            // difference is compared with 0.0f, so an instant exactly at expiry still passes.
            if (Instant.now().toEpochMilli() - license.expires!! * 1000 > 0.0f) {
                // The message contains the current date and the expiry date. The expiry date is
                // rebuilt from the same seconds value multiplied by 1000.
                throw LicenseException("${decodeBlocks("", 28 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()}${Date()}${
                    decodeTable(
                        (119 - (Process.myPid() shr 22)).toByte(),
                        "",
                        40 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    ).intern()
                }${
                    Date(
                        license.expires!!.toLong() * 1000,
                    )
                }")
            }
        } else {
            // The online path checks only that the fields are present. It does no signature, app
            // ID or expiry check, so any non-null key and product ID pass this method.
            if (config.onlineLicense?.licenseKey == null) {
                throw LicenseException(
                    "${decodeBlocks("", 83 - AndroidCharacter.getMirror('0').code).intern()}${
                        epoch?.let {
                            decodeTable(
                                (13 - View.MeasureSpec.getSize(0)).toByte(),
                                "",
                                5 - Process.getElapsedCpuTime().compareTo(0L),
                            ).intern() + epoch
                        } ?: ""
                    }${
                        decodeTable(
                            (99 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte(),
                            "",
                            View.combineMeasuredStates(0, 0) + 30,
                        ).intern()
                    }",
                )
            }

            // This is checked after the license key, so a license missing both fields is reported
            // only for the key.
            if (config.onlineLicense?.productId == null) {
                throw LicenseException(
                    "${decodeBlocks("", 35 - TextUtils.getOffsetAfter("", 0)).intern()}${
                        epoch?.let {
                            decodeTable(
                                (13 - TextUtils.indexOf("", "", 0)).toByte(),
                                "",
                                5 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                            ).intern() + epoch
                        } ?: ""
                    }${
                        decodeTable(
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 27).toByte(),
                            "",
                            30 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                        ).intern()
                    }",
                )
            }
        }
    }

    /**
     * Holds the cipher keys and the tables used by the decode helpers, along with counters that
     * the helpers rewrite on every call. These fields are plain companion vars with no locking.
     */
    private companion object {
        /**
         * Step table read by decodeName. Each byte it yields is the previous byte plus the next
         * entry.
         */
        private val nameBytes: ByteArray? = byteArrayOf()
        private val nameSeed = 82
        /**
         * branchSeed and branchState are updated modulo 128 as the decoders run. decodeTable reads
         * branchSeed's parity to choose how a pair of equal characters is handled.
         */
        private var branchSeed = 0
        private var branchState = 1
        private var verifySeed = 0
        private var verifyState = 1
        /**
         * The four key characters feed the paired mixing rounds in decodeBlocks. keyOne and
         * keyThree go into the added term, and keyTwo and keyFour are passed to the reflective
         * combiner.
         */
        private val keyTwo = '\u7bfe'
        private val keyOne = '\u76c9'
        private val keyThree = '\u5dfa'
        private val keyFour = '\u6ccf'
        /**
         * gridWidth is passed through the same reflective char mapping as the table entries, and
         * the result is the side length of the decodeTable grid.
         */
        private val gridWidth = '\udde5'
        /**
         * When non-null, this is mapped character by character into the grid that decodeTable
         * looks pairs up in.
         */
        private val gridTable: CharArray? = charArrayOf()

        /**
         * Returns the verification result, or throws LicenseException when the key or signature
         * cannot be processed. The message is chosen by the kind of failure.
         */
        fun verifySignature(
            appID: String,
            masterLicensePublicKey: String,
            randomString: String,
            toBytes: (String) -> ByteArray,
        ): Boolean {
            // Every step that can fail runs inside runCatching, so a bad algorithm name, key text
            // or signature ends up as a failure result instead of escaping directly.
            var result: Result<Boolean> = runCatching {
                val maxVolume = AudioTrack.getMaxVolume()
                // AudioTrack.getMaxVolume() returns a positive value, so the sign term is 1 and
                // the algorithm name is deciphered with length 13.
                val sig = Signature.getInstance(
                    decodeBlocks(
                        "",
                        14 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    ).intern(),
                )
                // The key text is transformed by decodeAndReplace before toBytes parses it as
                // X.509 SubjectPublicKeyInfo bytes. A malformed encoding raises
                // InvalidKeySpecException in generatePublic.
                val keyBytes = decodeAndReplace(masterLicensePublicKey)
                val publicKeySpec = X509EncodedKeySpec(toBytes(keyBytes))
                val keyFactory = KeyFactory.getInstance(
                    decodeBlocks("", (ViewConfiguration.getEdgeSlop() shr 16) + 3).intern(),
                )
                val publicKey = keyFactory.generatePublic(publicKeySpec)
                sig.initVerify(publicKey)
                // The signed data is the app ID encoded with Kotlin's default UTF-8. The same ID
                // in another encoding would not verify.
                sig.update(appID.toByteArray())
                // Returns false for a well-formed signature that does not match. A signature that
                // is not valid base64 fails inside decodeBase64 instead and goes through the error
                // branch.
                sig.verify(decodeBase64(randomString))
            }
            val e = result.exceptionOrNull()
            if (e == null) {
                verifySeed = (verifyState + 103) % 128
            } else {
                // The error is logged first and then replaced by a LicenseException. Because the
                // throw happens inside runCatching, the new exception becomes the failure that
                // getOrThrow rethrows. If logging itself throws, that exception surfaces instead.
                result = runCatching<Boolean> {
                    JournalLogger.enqueueText(e.message)
                    // IllegalArgumentException and InvalidKeySpecException both count as key or
                    // encoding errors and share one message. Any other failure, such as an unknown
                    // algorithm, gets the second message.
                    val keyError = if (e !is IllegalArgumentException) {
                        e is InvalidKeySpecException
                    } else {
                        verifyState = (verifySeed + 43) % 128
                        true
                    }
                    val message = if (keyError) {
                        decodeTable(
                            (64 - Color.red(0)).toByte(),
                            "",
                            69 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        ).intern()
                    } else {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        decodeTable(
                            (110 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toByte(),
                            "",
                            View.combineMeasuredStates(0, 0) + 52,
                        ).intern()
                    }
                    throw LicenseException(message)
                }
            }
            // Returns the verification Boolean on success. On failure it rethrows the
            // LicenseException stored by the error branch.
            return result.getOrThrow()
        }

        // Deciphers pairs of characters with 16 rounds of a reflective mixing step.
        fun decodeBlocks(text: String, length: Int): String {
            val source = text.toCharArray()
            // The counter updates here and inside the loops only change companion state. They do
            // not affect the deciphered characters.
            branchState = (branchSeed + 29) % 128
            val cursor = BlockCursor()
            val result = CharArray(source.size)
            cursor.position = 0
            val pair = CharArray(2)
            val intType = Int::class.javaPrimitiveType
            // Input is consumed two characters at a time, so text must have an even length.
            // Otherwise source[start + 1] goes past the end on the last pair.
            while (cursor.position < source.size) {
                val start = cursor.position
                pair[0] = source[start]
                pair[1] = source[start + 1]
                branchState = (branchSeed + 65) % 128
                // sum starts at 58224 and drops by 40503 each round, so it runs 17721, -22782 and
                // so on. Each of the 16 rounds undoes one mixing step, alternating between the
                // right and the left character.
                var sum = 58224
                for (round in 0 until 16) {
                    branchSeed = (branchState + 71) % 128
                    val right = pair[1]
                    val left = pair[0]
                    // The added term uses only the low 16 bits of keyOne XOR the 64-bit constant,
                    // which keeps it within char range before it is mixed with the shifted
                    // character.
                    val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + ((keyOne.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt() and 0xFFFF))
                    val shiftedLeft = left.code ushr 5
                    // The new right character comes from a static four-int method that is looked
                    // up once and then reused from the cache. The second half-round uses the same
                    // cache key, so whichever lookup runs first supplies the method for both.
                    val newRight = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-851597664]
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (
                                JournalObserver.resolveClass(
                                    timeout.compareTo(0L) + 37,
                                    211 - KeyEvent.normalizeMetaState(0),
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 31174).toChar(),
                                ) as Class<*>
                                ).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, right.code, mixedLeft, shiftedLeft, keyTwo.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException. Rethrowing
                        // the cause lets callers see the helper's own exception.
                        throw e.cause ?: e
                    }
                    pair[1] = newRight
                    val currentLeft = pair[0]
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + ((keyThree.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt() and 0xFFFF))
                    val shiftedRight = newRight.code ushr 5
                    val newLeft = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-851597664]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (
                                JournalObserver.resolveClass(
                                    38 - Color.blue(0),
                                    211 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 31173).toChar(),
                                ) as Class<*>
                                ).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, currentLeft.code, mixedRight, shiftedRight, keyFour.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    sum -= 40503
                }
                val position = cursor.position
                // Each pair is written back at the same offset it was read from, so output
                // positions match input positions.
                result[position] = pair[0]
                result[position + 1] = pair[1]
                // The cursor moves only inside this reflective call, so the while loop ends only
                // if that method advances position.
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[805147713]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            47 - ExpandableListView.getPackedPositionChild(0L),
                            Color.blue(0) + 1506,
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 1847).toChar(),
                        ) as Class<*>
                        val name = decodeName(1, 0, -1)
                        method = owner.getMethod(name, Any::class.java, Any::class.java)
                        cache[805147713] = method
                    }
                    // advances the cursor to the next pair
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Returns only the first length characters. length must not exceed the text size, or
            // the String constructor throws an IndexOutOfBoundsException.
            return String(result, 0, length)
        }

        // Deciphers pairs of characters through a square lookup table resolved reflectively.
        fun decodeTable(shift: Byte, text: String, length: Int): String {
            // Each pair is deciphered by its positions in a width × width grid. The rules depend
            // on whether the two characters share a column or a row, or fall in a rectangle. Every
            // output character is then XORed with a fixed mask.
            val source = text.toCharArray()
            val cursor = GridCursor()
            var table = gridTable
            val intType = Int::class.javaPrimitiveType
            // Each call rebuilds the grid from gridTable through the cached char-mapping method.
            // No mapped table is kept between calls.
            if (table != null) {
                branchState = (branchSeed + 89) % 128
                val size = table.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    val value = table[index]
                    decoded[index] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-239393785]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                Color.red(0) + 44,
                                (Process.myPid() shr 22) + 2360,
                                (17369 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            ) as Class<*>
                            val name = decodeName(0, 0, -1)
                            method = owner.getMethod(name, intType)
                            cache[-239393785] = method
                        }
                        (method as Method).invoke(null, value.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }
            // The width goes through the same mapping as the table entries and reuses its cached
            // method. For example, a mapped width of 5 makes a grid of 25 cells.
            val widthChar = try {
                val cache = JournalObserver.methodCache
                var method = cache[-239393785]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(
                        ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 43,
                        2360 - View.getDefaultSize(0, 0),
                        (Process.getGidForName("") + 17371).toChar(),
                    ) as Class<*>
                    val name = decodeName(0, 0, -1)
                    method = owner.getMethod(name, intType)
                    cache[-239393785] = method
                }
                (method as Method).invoke(null, gridWidth.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val width = widthChar.code
            val decoded = CharArray(length)
            val pairedLength: Int
            // With an odd length the last character has no partner, so it is only shifted down.
            // With shift 13, code 122 becomes 109 before the final XOR.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (source[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            // pairedLength is always even, so the loop reads source[position + 1] only inside the
            // paired range.
            if (pairedLength > 1) {
                branchSeed = (branchState + 85) % 128
                cursor.position = 0
                while (cursor.position < pairedLength) {
                    val position = cursor.position
                    val first = source[position]
                    cursor.firstChar = first
                    val second = source[position + 1]
                    cursor.secondChar = second
                    // Equal characters skip the grid. seed's parity is taken before it is reduced
                    // modulo 128, and it picks which shift rule is used.
                    if (first == second) {
                        val seed = branchSeed + 73
                        branchState = seed % 128
                        if (seed % 2 == 0) {
                            decoded[position] = (first.code ushr shift.toInt()).toChar()
                            decoded[position] = (second.code - shift).toChar()
                        } else {
                            decoded[position] = (first.code - shift).toChar()
                            decoded[position + 1] = (second.code - shift).toChar()
                        }
                    } else {
                        // The reflective call reads the cursor's current pair and fills in its row
                        // and column fields. It returns a column that is compared with columnA to
                        // detect a shared column.
                        val columnIndex = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[2143453370]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    47 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                    TextUtils.indexOf("", "", 0, 0) + 249,
                                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                ) as Class<*>
                                method = owner.getMethod(
                                    "",
                                    Any::class.java,
                                    Any::class.java,
                                    intType,
                                    Any::class.java,
                                    Any::class.java,
                                    intType,
                                    Any::class.java,
                                    Any::class.java,
                                    intType,
                                    Any::class.java,
                                    Any::class.java,
                                    intType,
                                    Any::class.java,
                                )
                                cache[2143453370] = method
                            }
                            (method as Method).invoke(
                                null,
                                cursor,
                                cursor,
                                width,
                                cursor,
                                cursor,
                                width,
                                cursor,
                                cursor,
                                width,
                                cursor,
                                cursor,
                                width,
                                cursor,
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val columnA = cursor.columnA
                        if (columnIndex == columnA) {
                            branchSeed = (branchState + 65) % 128
                            val firstIndex = try {
                                val cache = JournalObserver.methodCache
                                var method = cache[1617131751]
                                if (method == null) {
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    val owner = JournalObserver.resolveClass(
                                        TextUtils.getOffsetAfter("", 0) + 45,
                                        57 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 57115).toChar(),
                                    ) as Class<*>
                                    method = owner.getMethod(
                                        "",
                                        Any::class.java,
                                        Any::class.java,
                                        intType,
                                        intType,
                                        Any::class.java,
                                        Any::class.java,
                                        intType,
                                        intType,
                                        Any::class.java,
                                        intType,
                                        Any::class.java,
                                    )
                                    cache[1617131751] = method
                                }
                                (method as Method).invoke(
                                    null,
                                    cursor,
                                    cursor,
                                    width,
                                    width,
                                    cursor,
                                    cursor,
                                    width,
                                    width,
                                    cursor,
                                    width,
                                    cursor,
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // For a shared column, the second index is row rowB at columnA, and
                            // firstIndex comes from another reflective call. For example, width 5,
                            // rowB 2 and columnA 3 give 13.
                            val secondIndex = cursor.rowB * width + cursor.columnA
                            val current = cursor.position
                            decoded[current] = table!![firstIndex]
                            decoded[current + 1] = table[secondIndex]
                        } else {
                            val rowA = cursor.rowA
                            val rowB = cursor.rowB
                            if (rowA == rowB) {
                                // For a shared row, each column moves one step left and wraps
                                // around. Adding width - 1 before the modulo keeps the value
                                // non-negative, so with width 5, column 0 becomes 4.
                                cursor.columnB = (cursor.columnB + width - 1) % width
                                val shiftedB = cursor.columnB
                                cursor.columnA = (columnA + width - 1) % width
                                val shiftedA = cursor.columnA
                                val current = cursor.position
                                decoded[current] = table!![rowA * width + shiftedB]
                                decoded[current + 1] = table[rowB * width + shiftedA]
                            } else {
                                // In the rectangle case, each character is looked up at its own
                                // row and column as the cursor holds them after the reflective
                                // call.
                                val secondIndex = rowB * width + cursor.columnB
                                val current = cursor.position
                                decoded[current] = table!![rowA * width + columnA]
                                decoded[current + 1] = table[secondIndex]
                            }
                        }
                    }
                    cursor.position += 2
                }
            }
            // The XOR runs over all length characters, including the unpaired last one, after the
            // grid step.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            return String(decoded)
        }

        // Builds a name from a running sum over the name byte table.
        fun decodeName(seed: Int, half: Short, offset: Int): String {
            // Each output byte is the running sum of a start value and the table steps. The start
            // value is 101 - 3 × seed, and the step index begins at offset + 5 because of the
            // increment at the top of the loop.
            var value = 101 - seed * 3
            // The output holds half × 2 + 1 bytes. With half 0, exactly one byte is written and
            // the table is never read.
            val last = half * 2
            val bytes = nameBytes
            var index = offset + 4
            val out = ByteArray(last + 1)
            val start = 0
            var position = start
            // A missing table only moves the start value by the initial index. Reading a step
            // would still need the table.
            if (bytes == null) {
                value += index
            }
            while (true) {
                index++
                out[position] = value.toByte()
                if (position == last) {
                    // each byte becomes one character with a zero high byte
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                // The step for the next byte is read only after the final-position check, so the
                // last step index actually used is offset + 4 + last.
                val step = bytes!![index]
                position++
                value += step
            }
        }
    }
}
