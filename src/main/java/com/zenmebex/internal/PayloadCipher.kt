package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Механизм кодирования данных - используется для шифрования полезной нагрузки.
 */
class PayloadCipher {

    /**
     * Shared state for all calls. The init block below fixes the order: initSeed before any
     * decodeName call, and initXorKeys before any decryptString call.
     */
    companion object {

        /**
         * Each xorKey and table entry is XORed with this mask and cut back to Int, Short or Byte,
         * so only the mask's low bits take effect.
         */
        private val keyMask = 0x9D9974394B8A2255UL.toLong()

        private var xorKeyA: Int = 0
        private var xorKeyB: Int = 0
        private var xorKeyC: Int = 0

        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null

        private var seedBytes: ByteArray? = null
        private var seedOffset = 0

        private var callCounterA = 0
        private var callCounterB = 0
        private var callCounterC = 0
        private var callCounterD = 0

        private val decodedName: String

        init {
            seedOffset = 0
            // Must run before decryptString, because decodeName reads seedBytes and seedOffset.
            initSeed()
            callCounterA = 0
            callCounterB = 1
            callCounterC = 0
            callCounterD = 1
            // Must run before the decryptString call below, which reads xorKeyA, xorKeyB, xorKeyC
            // and encodedBytes.
            initXorKeys()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val output = arrayOfNulls<Any>(1)
            decryptString(
                -69 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1),
                (KeyEvent.getDeadChar(0, 0) - 94).toByte(),
                -1402049018 + (ViewConfiguration.getJumpTapTimeout() shr 16),
                -1286467365 + (ViewConfiguration.getDoubleTapTimeout() shr 16),
                (ExpandableListView.getPackedPositionType(0L) - 58).toShort(),
                output
            )
            // The cast holds because decryptString always stores a String in output[0], which is
            // empty when the length is not positive.
            decodedName = (output[0] as String).intern()
            callCounterD = (callCounterC + 53) % 128
        }

        /**
         * Расшифровывает строку; результат помещается в output[0].
         */
        private fun decryptString(
            n: Int,
            key: Byte,
            offset: Int,
            seed: Int,
            variant: Short,
            output: Array<Any?>
        ) {
            val cursor = DecodeCursor()
            val sb = StringBuilder()
            val k1 = xorKeyB
            val cache = JournalObserver.methodCache
            val intType = Int::class.javaPrimitiveType
            // Reflected methods are cached in JournalObserver.methodCache under fixed keys, so
            // each class is resolved only once. Key 512799724 is also used further down, and both
            // places must resolve the same method "D"(int, int).
            var blockSize = try {
                var method = cache[512799724]
                if (method == null) {
                    method = (JournalObserver.resolveClass(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 59,
                        (Process.myPid() shr 22) + 4208,
                        View.MeasureSpec.getSize(0).toChar()
                    ) as Class<*>).getMethod("D", intType, intType)
                    cache[512799724] = method
                }
                (method as Method).invoke(null, n, k1) as Int
            } catch (t: Throwable) {
                // Unwraps the reflection wrapper so callers see the exception the target threw.
                throw t.cause ?: t
            }
            val flag: Int
            if (blockSize == -1) {
                callCounterA = (callCounterB + 95) % 128
                flag = 1
            } else {
                flag = 0
            }
            // True only when flag is 1, that is, when "D" returned -1. In that case the length is
            // read from the encoded table instead.
            if ((flag xor 1) != 1) {
                var src = encodedBytes
                // A non-null byte table selects the byte branch below. Otherwise the length comes
                // from encodedShorts.
                if (src != null) {
                    val size = src.size
                    val decoded = ByteArray(size)
                    for (idx in 0 until size) {
                        val value = src[idx]
                        decoded[idx] = try {
                            var method = cache[-34851627]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    88 - Color.green(0),
                                    ExpandableListView.getPackedPositionType(0L) + 511,
                                    (Drawable.resolveOpacity(0, 0) + 31926).toChar()
                                ) as Class<*>
                                // seedOffset is 219 after initSeed, and 219 and 5 = 1. So start is
                                // 1, next is -1 and count is 0, which gives a one-byte name.
                                val start = (seedOffset and 5).toByte()
                                val next = (-start).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(start, next, (next + 1).toByte().toInt(), name)
                                method = owner.getMethod(name[0] as String, intType)
                                cache[-34851627] = method
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    src = decoded
                }
                if (src != null) {
                    val raw = encodedBytes
                    val kc = xorKeyA
                    val index = try {
                        var method = cache[512799724]
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (JournalObserver.resolveClass(
                                59 - View.resolveSizeAndState(0, 0, 0),
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 4207,
                                View.combineMeasuredStates(0, 0).toChar()
                            ) as Class<*>).getMethod("D", intType, intType)
                            cache[512799724] = method
                        }
                        (method as Method).invoke(null, seed, kc) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // The unmasked table byte plus the unmasked xorKeyB, wrapped into a byte
                    // (-128..127). A result of 0 or less skips decoding.
                    blockSize = ((raw!![index].toLong() xor keyMask).toInt().toByte() +
                            (xorKeyB.toLong() xor keyMask).toInt()).toByte().toInt()
                } else {
                    blockSize = ((encodedShorts!![seed + (xorKeyA.toLong() xor keyMask).toInt()].toLong() xor keyMask)
                        .toInt().toShort() + (xorKeyB.toLong() xor keyMask).toInt()).toShort().toInt()
                }
            }
            // For a length of 0 or less nothing is appended, and output[0] becomes "".
            if (blockSize > 0) {
                // The cursor starts at the last entry of the segment and moves backwards
                // (position--), so characters are stored in reverse order.
                cursor.position = seed + blockSize - 2 + (xorKeyA.toLong() xor keyMask).toInt() + flag
                val kc = xorKeyC
                val result = try {
                    var method = cache[-1078776511]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val owner = JournalObserver.resolveClass(
                            48 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 1506,
                            (ImageFormat.getBitsPerPixel(0) + 1848).toChar()
                        ) as Class<*>
                        val start: Byte = 0
                        val next = (start - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(start, next, (next + 1).toByte().toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, intType, intType, Any::class.java)
                        cache[-1078776511] = method
                    }
                    (method as Method).invoke(null, cursor, offset, kc, sb)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                (result as StringBuilder).append(cursor.current)
                // Each character is derived from the previous one, so previous must be seeded
                // before the loop.
                cursor.previous = cursor.current
                var data = encodedBytes
                if (data != null) {
                    val size = data.size
                    val decoded = ByteArray(size)
                    for (idx in 0 until size) {
                        callCounterA = (callCounterB + 49) % 128
                        decoded[idx] = (data[idx].toLong() xor keyMask).toInt().toByte()
                    }
                    data = decoded
                }
                val isBytes = data != null
                // Starts at 1 because the first character is already appended.
                cursor.count = 1

                while (cursor.count < blockSize) {
                    if (isBytes) {
                        val value = (encodedBytes!![cursor.position--].toLong() xor keyMask).toInt().toByte()
                        cursor.current = (cursor.previous.code + ((value + variant).toByte().toInt() xor key.toInt())).toChar()
                        callCounterA = (callCounterB + 11) % 128
                    } else {
                        val value = (encodedShorts!![cursor.position--].toLong() xor keyMask).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((value + variant).toShort().toInt() xor key.toInt())).toChar()
                    }
                    sb.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            // Always set, whatever the length.
            output[0] = sb.toString()
        }

        /**
         * Собирает имя метода по таблице seedBytes; результат помещается в output[0].
         */
        private fun decodeName(base: Byte, index: Byte, count: Int, output: Array<Any?>) {
            // Produces 1 - 4 * count bytes, so count must be 0 or less. Count 0 gives one byte,
            // base + 66, and the table is never read.
            var position = index + 4
            val table = seedBytes
            val size = 1 - count * 4
            var value = base + 66
            val bytes = ByteArray(size)
            // A null table only shifts the first byte. Any name longer than one byte still needs
            // seedBytes.
            if (table == null) {
                value = position + size
            }
            var filled = 0
            while (true) {
                val next = filled + 1
                bytes[filled] = value.toByte()
                position++
                if (next == size) {
                    output[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += table!![position]
                filled = next
            }
        }

        /**
         * Функция шифрования полезной нагрузки.
         * @param data Строка для шифрования
         * @param sequenceId Параметр сконвертированный в байты и помещенный в массив в набор байт
         * @param aesHash Массив, в позиции 0, 4, 8 и 12 которого записываются байты sequenceId
         */
        @JvmStatic
        fun encrypt(data: String, sequenceId: Long, aesHash: ByteArray): String {
            callCounterC = (callCounterD + 13) % 128

            // Writes the low 32 bits of sequenceId big-endian at 0, 4, 8 and 12. For example,
            // 0x01020304 gives [0]=1, [4]=2, [8]=3, [12]=4. Higher bits are dropped and other
            // indices are left untouched. aesHash needs at least 13 bytes.
            aesHash[0] = (sequenceId.shr(24).and(0xFF)).toByte()
            aesHash[4] = (sequenceId.shr(16).and(0xFF)).toByte()
            aesHash[8] = (sequenceId.shr(8).and(0xFF)).toByte()
            aesHash[12] = (sequenceId.and(0xFF)).toByte()

            val k = KValueHolder.K_VALUE

            val cpuTime = Process.getElapsedCpuTime()
            val keyOutput = arrayOfNulls<Any>(1)
            decryptString(
                TextUtils.indexOf("", '0') - 69,
                ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 95).toByte(),
                -1402049018 - View.combineMeasuredStates(0, 0),
                Color.green(0) - 1286467365,
                ((ViewConfiguration.getDoubleTapTimeout() shr 16) - 58).toShort(),
                keyOutput
            )
            // The key and mac strings are decrypted again on every call and interned.
            val aesKey = (keyOutput[0] as String).intern()

            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val macOutput = arrayOfNulls<Any>(1)
            decryptString(
                View.MeasureSpec.makeMeasureSpec(0, 0) - 70,
                (35 - KeyEvent.keyCodeFromString("")).toByte(),
                -1402049021 - TextUtils.lastIndexOf("", '0', 0, 0),
                -1286467321 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                (-112 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)).toShort(),
                macOutput
            )
            val mac = (macOutput[0] as String).intern()

            // Kotlin's toByteArray() uses UTF-8. The payload is Base64-encoded without line breaks
            // before it goes to AES.
            val payload = data.toByteArray().let { p -> Base64.encode(p, Base64.NO_WRAP) }

            val aes = AesCipher.encryptAes(k, aesKey, mac, aesHash, payload)

            // случайный 4-байтовый префикс
            val getSeq = Random.Default.nextBytes(4).toList()

            // Decoded, the result is 4 random bytes followed by the AES output. A reader must skip
            // the first 4 bytes, and those bytes differ on every call.
            return Base64.encodeToString(getSeq.toByteArray().plus(aes), Base64.NO_WRAP)
                .apply {
                    callCounterD = (callCounterC + 59) % 128
                }
        }

        private fun initXorKeys() {
            xorKeyA = 120049008
            xorKeyB = 1267343888
            xorKeyC = 404467816
            encodedBytes = byteArrayOf(
                -78, -13, -118, -128, -75, -58, -47, -14, -112, -95, -50, -18, -73, -31, -114, -57, -64, 113,
                -13, -94, -52, -27, -80, -62, -63, -97, -9, -124, -68, -7, -123, -35, -66, -14, -52, -119, -69, -30,
                -90, -46, -97, -27, -40, -109, -21, -53, -51
            )
        }

        private fun initSeed() {
            seedBytes = byteArrayOf(107, -84, 8, 70)
            seedOffset = 219
        }
    }
}
