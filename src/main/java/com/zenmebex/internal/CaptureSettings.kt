package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName as JsonKey

class CaptureSettings {

    @field:JsonKey("podium_version")
    private lateinit var podiumVersion: String

    @field:JsonKey("rules_version")
    private lateinit var rulesVersion: String

    @field:JsonKey("action")
    private lateinit var action: String

    @field:JsonKey("constants")
    private lateinit var constants: List<com.google.gson.JsonElement>

    @field:JsonKey("callbacks")
    private lateinit var callbacks: List<String>

    @field:JsonKey("stages")
    private lateinit var stages: GestureConfig

    @field:JsonKey("capture")
    private lateinit var capture: List<CaptureSetting>

    fun getCapture(): List<CaptureSetting> {
        val step = accessStep + 91
        var next = step % 128
        accessStepNext = next
        val list: List<CaptureSetting>
        if (step % 2 == 0) {
            list = capture
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 44 / 0
        } else {
            list = capture
        }
        next += 95
        accessStep = next % 128
        return list
    }

    fun getConstants(): List<com.google.gson.JsonElement> {
        var current = accessStepNext
        val step = current + 25
        accessStep = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val constants = this.constants
        current += 95
        accessStep = current % 128
        if (current % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 46 / 0
        }
        return constants
    }

    fun getStages(): GestureConfig {
        val step = accessStep
        val stages = this.stages
        accessStepNext = (step + 55) % 128
        return stages
    }

    override fun toString(): String {
        val podiumVersionSeed = 48028 - ImageFormat.getBitsPerPixel(0)
        val podiumVersionOut = arrayOfNulls<Any>(1)
        decode("", podiumVersionSeed, podiumVersionOut)
        val podiumVersionLabel = (podiumVersionOut[0] as String).intern()
        val podiumVersion = this.podiumVersion
        val rulesVersionSeed = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 10499
        val rulesVersionOut = arrayOfNulls<Any>(1)
        decode("", rulesVersionSeed, rulesVersionOut)
        val rulesVersionLabel = (rulesVersionOut[0] as String).intern()
        val rulesVersion = this.rulesVersion
        val actionSeed = 10847 - (ViewConfiguration.getEdgeSlop() shr 16)
        val actionOut = arrayOfNulls<Any>(1)
        decode("", actionSeed, actionOut)
        val actionLabel = (actionOut[0] as String).intern()
        val action = this.action
        val constantsSeed = View.MeasureSpec.getSize(0) + 26203
        val constantsOut = arrayOfNulls<Any>(1)
        decode("", constantsSeed, constantsOut)
        val constantsLabel = (constantsOut[0] as String).intern()
        val constantsText = constants.toString()
        val callbacksSeed = 58889 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val callbacksOut = arrayOfNulls<Any>(1)
        decode("", callbacksSeed, callbacksOut)
        val callbacksLabel = (callbacksOut[0] as String).intern()
        val callbacksText = callbacks.toString()
        val stagesSeed = 33851 - Color.red(0)
        val stagesOut = arrayOfNulls<Any>(1)
        decode("", stagesSeed, stagesOut)
        val stagesLabel = (stagesOut[0] as String).intern()
        val stagesText = stages.toString()
        val captureSeed = 4759 - (Process.myPid() shr 22)
        val captureOut = arrayOfNulls<Any>(1)
        decode("", captureSeed, captureOut)
        val result = podiumVersionLabel + podiumVersion + rulesVersionLabel + rulesVersion + actionLabel + action +
                constantsLabel + constantsText + callbacksLabel + callbacksText + stagesLabel + stagesText +
                (captureOut[0] as String).intern() + capture + ""
        val step = accessStep + 87
        accessStepNext = step % 128
        if (step % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 76 / 0
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        var step = (accessStepNext + 23) % 128
        accessStep = step
        if (this === other) return true
        if (other !is CaptureSettings) {
            step += 113
            accessStepNext = step % 128
            return false
        }
        if (podiumVersion != other.podiumVersion) {
            accessStepNext = (accessStep + 105) % 128
            return false
        }
        if (rulesVersion == other.rulesVersion) {
            if (action != other.action) return false
            if (constants != other.constants) return false
            if (callbacks != other.callbacks) return false
            if (stages != other.stages) {
                accessStepNext = (accessStep + 43) % 128
                return false
            }
            if (capture == other.capture) return true
            accessStepNext = (accessStep + 51) % 128
            return false
        }
        accessStepNext = (accessStep + 107) % 128
        return false
    }

    override fun hashCode(): Int {
        accessStepNext = (accessStep + 37) % 128
        var result = podiumVersion.hashCode()
        result = 31 * result + rulesVersion.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + constants.hashCode()
        result = 31 * result + callbacks.hashCode()
        result = 31 * result + stages.hashCode()
        result = 31 * result + capture.hashCode()
        accessStep = (accessStepNext + 71) % 128
        return result
    }

    companion object {
        private var decodeTable: ByteArray? = null
        private var decodeSeed: Int = 0

        init {
            initTables()
        }

        // Control-flow state counters that only drive the opaque branches.
        private var decodeStep = 0
        private var decodeStepNext = 1
        private var accessStep = 0
        private var accessStepNext = 1
        private val decodeKey = -5872112779917984426L

        internal fun initTables() {
            decodeTable = byteArrayOf()
            decodeSeed = 161
        }

        // Decodes a string through helper methods that are looked up reflectively and cached.
        private fun decode(encoded: String?, seed: Int, out: Array<Any?>) {
            val step = decodeStep + 87
            decodeStepNext = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val chars: CharArray?
            if (encoded != null) {
                chars = encoded.toCharArray()
                decodeStep = (decodeStepNext + 43) % 128
            } else {
                chars = null
            }
            val url = OzAttemptsSettings()
            url.dispatchDisplayHint = seed
            val length = chars!!.size
            val values = LongArray(length)
            url.getVerticalPosition = 0
            var failure: Throwable? = null
            while (true) {
                val index = url.getVerticalPosition
                if (index >= chars.size) {
                    val result = CharArray(length)
                    url.getVerticalPosition = 0
                    decodeStep = (decodeStepNext + 93) % 128
                    while (true) {
                        val position = url.getVerticalPosition
                        if (position >= chars.size) {
                            out[0] = String(result)
                            return
                        }
                        decodeStepNext = (decodeStep + 37) % 128
                        result[position] = values[position].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = url
                            args[0] = url
                            val cache = JournalObserver.methodCache
                            var method = cache[-1668323624]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    48 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    (Process.myPid() shr 22) + 3395,
                                    (8461 - TextUtils.lastIndexOf("", '0')).toChar()
                                ) as Class<*>
                                val first = (decodeSeed and 7).toByte()
                                val second = (first - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toShort(), second, name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache.put(-1668323624, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (t: Throwable) {
                            failure = t
                            break
                        }
                    }
                    break
                }
                val branchStep = decodeStep + 17
                decodeStepNext = branchStep % 128
                val intType = Int::class.javaPrimitiveType
                if (branchStep % 2 == 0) {
                    val current = chars[index]
                    val cache = JournalObserver.methodCache
                    val encodedValue = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = url
                        args[1] = url
                        args[0] = current.code
                        var method = cache[886724158]
                        if (method == null) {
                            val first = 44 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val owner = JournalObserver.resolveClass(
                                first,
                                elapsedCpuTime.compareTo(0L) + 2359,
                                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 17370).toChar()
                            ) as Class<*>
                            val zero = 0.toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), zero.toShort(), zero, name)
                            method = owner.getMethod(name[0] as String, intType, Any::class.java, Any::class.java)
                            cache.put(886724158, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (t: Throwable) {
                        failure = t
                        break
                    }
                    values[index] = encodedValue / (decodeKey xor 0xcdc953684446dbb2uL.toLong())
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = url
                        args[0] = url
                        var method = cache[-1668323624]
                        if (method == null) {
                            val first = TextUtils.getTrimmedLength("") + 48
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val owner = JournalObserver.resolveClass(
                                first,
                                packedPositionForGroup.compareTo(0L) + 3395,
                                ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 8462).toChar()
                            ) as Class<*>
                            val firstByte = (decodeSeed and 7).toByte()
                            val second = (firstByte - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(firstByte.toInt(), second.toShort(), second, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-1668323624, method)
                        }
                        (method as Method).invoke(null, *args)
                        continue
                    } catch (t: Throwable) {
                        failure = t
                    }
                } else {
                    val current = chars[index]
                    val cache = JournalObserver.methodCache
                    val encodedValue = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = url
                        args[1] = url
                        args[0] = current.code
                        var method = cache[886724158]
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = JournalObserver.resolveClass(
                                45 - globalActionKeyTimeout.compareTo(0L),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 2360,
                                (TextUtils.indexOf("", '0', 0, 0) + 17371).toChar()
                            ) as Class<*>
                            val zero = 0.toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(zero.toInt(), zero.toShort(), zero, name)
                            method = owner.getMethod(name[0] as String, intType, Any::class.java, Any::class.java)
                            cache.put(886724158, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (t: Throwable) {
                        failure = t
                        break
                    }
                    values[index] = encodedValue xor (decodeKey xor 0xcdc953684446dbb2uL.toLong())
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = url
                        args[0] = url
                        var method = cache[-1668323624]
                        if (method == null) {
                            val first = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 48
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val owner = JournalObserver.resolveClass(
                                first,
                                3395 - packedPositionForGroup.compareTo(0L),
                                (8462 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                            ) as Class<*>
                            val firstByte = (decodeSeed and 7).toByte()
                            val second = (firstByte - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(firstByte.toInt(), second.toShort(), second, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(-1668323624, method)
                        }
                        (method as Method).invoke(null, *args)
                        continue
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                break
            }
            val error = failure!!
            val cause = error.cause
            if (cause != null) {
                throw cause
            }
            throw error
        }

        // Builds a short method name from the decode table.
        private fun decodeName(first: Int, second: Short, third: Byte, out: Array<Any?>) {
            var tableIndex = 4 - third * 4
            val count = 1 - second * 3
            var value = 110 - first * 3
            val table = decodeTable
            val bytes = ByteArray(count)
            var position: Int
            if (table == null) {
                position = 0
                value = tableIndex + count
                tableIndex++
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == count) {
                    @Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value += table!![tableIndex]
                tableIndex++
            }
        }
    }
}
