/*
 * Gathers a snapshot of the device into an EnvironmentReport held in store and hands it out as an
 * encrypted JSON payload. The snapshot covers build properties, hardware identifiers, Wi-Fi SSID
 * and carrier names, CPU, memory and storage, display metrics and per-camera optics. collect runs
 * each private getter in turn; each getter wraps its work in runCatching, logs failures through
 * JournalLogger.enqueueText with a prefix from decodeString, and normally yields null or an empty
 * value, so one failing source does not stop the others. submitCameraConfig, submitSet and
 * sendList add data to the current store, and encrypt serializes whatever store holds at call
 * time. Most methods also update the shared counters stateA and stateB, and the parity of a sum
 * built from them decides whether some paths throw.
 */
package com.zenmebex.internal

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioTrack
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.SystemClock
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

object Analytics {

    private var tableSize: Int = 0
    private var xorKey: Long = 0

    // Control-flow counters; their parity selects the branches below.
    private var stateA: Int = 0
    private var stateB: Int = 0
    private var nextIndex: Int = 0
    private var prevIndex: Int = 0
    private var charTable: CharArray = CharArray(0)
    private var byteTable: ByteArray? = null

    /**
     * Runs before the property initializers below. It fills the tables, sets prevIndex to 0 and
     * nextIndex to 1, and seeds stateA to 0 and stateB to 1, so decodeString is usable before any
     * method can call it.
     */
    init {
        initTables()
        prevIndex = 0
        nextIndex = 1
        stateA = 0
        stateB = 1
        initConstants()
    }

    private val encryptor = PayloadCipher()
    /**
     * store starts as an empty EnvironmentReport. Until collect replaces it, encrypt serializes
     * only what the submit methods have added.
     */
    private var store: EnvironmentReport = EnvironmentReport()

    /**
     * Runs after encryptor and store are built and sets stateA = (1 + 27) % 128 = 28 while stateB
     * is still 1. Later parity checks start from these two values.
     */
    init {
        stateA = (stateB + 27) % 128
    }

    private fun initTables() {
        byteTable = ByteArray(0)
        tableSize = 60
    }

    private fun initConstants() {
        xorKey = -3733190873612737972L
        charTable = CharArray(0)
    }

    // Decodes an obfuscated string through methods resolved by reflection.
    private fun decodeString(length: Int, offset: Int, key: Char): String {
        // Works in two passes over length positions. The first pass takes one char per position
        // from charTable and turns it into a Long through a method found by reflection. It then
        // mixes that Long with the position, xorKey and key through a second reflected method. The
        // second pass keeps the low 16 bits of each Long as a char. Both loops advance only
        // through the reflected step method called with settings, because nothing else in them
        // changes settings.dispatchDisplayHint.
        val settings = OzAttemptsSettings()
        val values = LongArray(length)
        settings.dispatchDisplayHint = 0
        nextIndex = (prevIndex + 31) % 128
        try {
            while (settings.dispatchDisplayHint < length) {
                val index = settings.dispatchDisplayHint
                val step = prevIndex + 49
                nextIndex = step % 128
                // prevIndex starts at 0, so step is 49, which is odd, and the offset + index
                // branch runs. Each pass of the second loop moves prevIndex by 84 modulo 128,
                // which keeps prevIndex even and this step odd.
                if (step % 2 == 0) {
                    val tableChar = charTable[offset % index]
                    @Suppress("UNCHECKED_CAST")
                    val methodCache = JournalObserver.methodCache as MutableMap<Int, Any?>
                    // Reflected methods are cached in JournalObserver.methodCache under fixed
                    // integer keys that both branches share. The class lookup and name decoding
                    // therefore happen only on the first miss for each key.
                    var charMethod = methodCache[2108520347]
                    if (charMethod == null) {
                        val type = JournalObserver.resolveClass(
                            46 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            View.resolveSize(0, 0) + 3165,
                            (42119 - Color.argb(0, 0, 0, 0)).toChar()
                        ) as Class<*>
                        // The method name comes from decodeMethodName, with the third byte of
                        // byteTable used as seed, offset and base. The mixing method below uses
                        // base plus one instead.
                        val seed = byteTable!![2]
                        charMethod = type.getMethod(
                            decodeMethodName(seed.toShort(), seed.toInt(), seed),
                            Int::class.javaPrimitiveType
                        )
                        methodCache[2108520347] = charMethod
                    }
                    // Method.invoke on a static method takes null as its receiver. The char code
                    // is boxed on the way in, and the cast unboxes the Long result.
                    val charValue = (charMethod as Method).invoke(null, tableChar.code) as Long
                    val position = settings.dispatchDisplayHint.toLong()
                    val keyBase = xorKey
                    var mixMethod = methodCache[1754185712]
                    if (mixMethod == null) {
                        val type = JournalObserver.resolveClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47,
                            3647 - KeyEvent.keyCodeFromString(""),
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>
                        val seed = byteTable!![2]
                        mixMethod = type.getMethod(
                            decodeMethodName(seed.toShort(), seed.toInt(), (seed + 1).toByte()),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[1754185712] = mixMethod
                    }
                    // Each position gets exactly one Long in values at its own index, and the
                    // second loop reads that same index back.
                    values[index] = (mixMethod as Method).invoke(null, charValue, position, keyBase, key.code) as Long
                    var stepMethod = methodCache[637251923]
                    if (stepMethod == null) {
                        val first = 51 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val second = TextUtils.indexOf("", "", 0, 0) + 4098
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        stepMethod = (JournalObserver.resolveClass(
                            first,
                            second,
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[637251923] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, settings, settings)
                } else {
                    // This branch reads charTable at offset + index, so offset + length must stay
                    // within charTable.
                    val tableChar = charTable[offset + index]
                    @Suppress("UNCHECKED_CAST")
                    val methodCache = JournalObserver.methodCache as MutableMap<Int, Any?>
                    var charMethod = methodCache[2108520347]
                    if (charMethod == null) {
                        val type = JournalObserver.resolveClass(
                            TextUtils.indexOf("", '0', 0) + 47,
                            3165 - (ViewConfiguration.getTouchSlop() shr 8),
                            (42118 - Process.getGidForName("")).toChar()
                        ) as Class<*>
                        val seed = byteTable!![2]
                        charMethod = type.getMethod(
                            decodeMethodName(seed.toShort(), seed.toInt(), seed),
                            Int::class.javaPrimitiveType
                        )
                        methodCache[2108520347] = charMethod
                    }
                    val charValue = (charMethod as Method).invoke(null, tableChar.code) as Long
                    val position = settings.dispatchDisplayHint.toLong()
                    val keyBase = xorKey
                    var mixMethod = methodCache[1754185712]
                    if (mixMethod == null) {
                        val type = JournalObserver.resolveClass(
                            47 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            3647 - KeyEvent.keyCodeFromString(""),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>
                        val seed = byteTable!![2]
                        mixMethod = type.getMethod(
                            decodeMethodName(seed.toShort(), seed.toInt(), (seed + 1).toByte()),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methodCache[1754185712] = mixMethod
                    }
                    values[index] = (mixMethod as Method).invoke(null, charValue, position, keyBase, key.code) as Long
                    var stepMethod = methodCache[637251923]
                    if (stepMethod == null) {
                        val first = 51 - Color.red(0)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        stepMethod = (JournalObserver.resolveClass(
                            first,
                            elapsedCpuTime.compareTo(0L) + 4097,
                            (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[637251923] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, settings, settings)
                }
            }
            val chars = CharArray(length)
            settings.dispatchDisplayHint = 0
            while (settings.dispatchDisplayHint < length) {
                val index = settings.dispatchDisplayHint
                nextIndex = (prevIndex + 121) % 128
                // toInt then toChar keeps only the low 16 bits of the mixed value; for example,
                // 0x10041 becomes 'A' (0x41).
                chars[index] = values[index].toInt().toChar()
                @Suppress("UNCHECKED_CAST")
                val methodCache = JournalObserver.methodCache as MutableMap<Int, Any?>
                var stepMethod = methodCache[637251923]
                if (stepMethod == null) {
                    stepMethod = (JournalObserver.resolveClass(
                        TextUtils.indexOf("", "") + 51,
                        TextUtils.indexOf("", '0') + 4099,
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    methodCache[637251923] = stepMethod
                }
                (stepMethod as Method).invoke(null, settings, settings)
                // Links this loop to the branch choice of the next call. Since nextIndex was just
                // set to prevIndex + 121, prevIndex ends at prevIndex + 212, which is + 84 modulo
                // 128.
                prevIndex = (nextIndex + 91) % 128
            }
            return String(chars)
        } catch (e: Throwable) {
            // Method.invoke wraps any exception from the target in InvocationTargetException.
            // Rethrowing the cause lets callers' runCatching blocks log the original error and its
            // message.
            throw e.cause ?: e
        }
    }

    // Decodes a reflective method name from the byte table.
    private fun decodeMethodName(seed: Short, offset: Int, base: Byte): String {
        // Builds 1 - 2 * seed bytes. The first byte is 120 - 2 * base, and each later byte is the
        // previous value minus the table byte at an advancing position that starts at 4 - 4 *
        // offset. With seed -1 the result has three bytes and last is 2, so the loop writes
        // indexes 1 and 2. A seed of 0 gives one byte and returns at once.
        var current = 120 - base * 2
        val doubled = seed * 2
        val table = byteTable
        var position = 4 - offset * 4
        val bytes = ByteArray(1 - doubled)
        val last = 0 - doubled
        var delta: Int
        var written: Int
        // With no table, the first delta is the start position itself and writing begins at index
        // 0 rather than after the initial byte.
        if (table == null) {
            delta = position
            written = 0
        } else {
            bytes[0] = current.toByte()
            written = 1
            if (0 == last) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            delta = table[position].toInt()
        }
        while (true) {
            position++
            current -= delta
            val index = written
            bytes[index] = current.toByte()
            written = index + 1
            if (index == last) {
                break
            }
            delta = table!![position].toInt()
        }
        // ISO_8859_1 maps each byte to the char with the same unsigned value, so byte values 128
        // to 255 come through unchanged.
        return String(bytes, Charsets.ISO_8859_1)
    }

    /**
     * Maps a LENS_FACING value to an interned label from decodeString. 0 (LENS_FACING_FRONT) and 1
     * (LENS_FACING_BACK) each have their own label, and any other value, such as
     * LENS_FACING_EXTERNAL (2), falls to a third one.
     */
    private fun lensFacingName(facing: Int): String {
        stateA = (stateB + 29) % 128
        if (facing != 0) {
            if (facing != 1) {
                val name = decodeString(
                    View.combineMeasuredStates(0, 0) + 8,
                    315 - (Process.myPid() shr 22),
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                ).intern()
                stateB = (stateA + 49) % 128
                return name
            }
            val first = 4 - ((Process.getThreadPriority(0) + 20) shr 6)
            val second = View.MeasureSpec.getMode(0) + 306
            val minVolume = AudioTrack.getMinVolume()
            return decodeString(
                first,
                second,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
            ).intern()
        }
        return decodeString(
            Color.blue(0) + 5,
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 310,
            (((Process.getThreadPriority(0) + 20) shr 6) + 32945).toChar()
        ).intern()
    }

    /**
     * Reached from submitCameraConfig when its selector check fails, and args[0] must be a List.
     * The list is written to the current store before the parity of stateB + 51 is checked, so the
     * store keeps it even when the call then throws.
     */
    private fun sendList(f0: Array<Any?>): Any? {
        val list_ = f0[0] as List<*>
        val step = stateB + 51
        stateA = step % 128
        if (step % 2 != 0) {
            store.setListData(list_)
            throw NullPointerException()
        }
        store.setListData(list_)
        return null
    }

    /**
     * Pairs the installer package name and a decoded label with Build.VERSION and Build fields.
     * Any failure inside, including one from decodeString, is logged as the decoded prefix plus
     * the message and becomes null. The exception is when stateB + 107 is odd, in which case the
     * failure path throws instead.
     */
    private fun getBuildInfo(context: Context): DeviceBuildInfo? {
        val result = runCatching {
            // getInstallerPackageName may return null when no installer is recorded, and that null
            // goes into DeviceBuildInfo as is.
            val vxCn_ = context.packageManager.getInstallerPackageName(context.packageName)
            val complexValue = TypedValue.complexToFloat(0)
            val first = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 7
            val name = decodeString(
                first,
                ViewConfiguration.getEdgeSlop() shr 16,
                (20188 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
            ).intern()

            DeviceBuildInfo(
                name,
                Build.VERSION.RELEASE,
                Build.ID,
                Build.TAGS,
                Build.VERSION.SDK_INT,
                Build.VERSION.CODENAME,
                Build.HOST,
                vxCn_
            )
        }
        result.exceptionOrNull()?.let { e_ ->
            JournalLogger.enqueueText(
                decodeString(
                    34 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    TextUtils.indexOf("", "", 0, 0) + 7,
                    (3707 - TextUtils.lastIndexOf("", '0')).toChar()
                ).intern() + e_.message
            )
            stateA = (stateB + 71) % 128
        }
        if (result.isFailure) {
            val step = stateB + 107
            stateA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
        return result.getOrNull()
    }

    /**
     * Collects Build identifiers, DeviceInfo values, and whether PackageManager reports a system
     * feature whose name comes from decodeString. On failure it logs and returns null. If stateA +
     * 73 is even it throws ArithmeticException instead, after already storing that sum modulo 128
     * in stateB.
     */
    private fun getHardwareInfo(context: Context): HardwareInfo? {
        val result = runCatching {
            HardwareInfo(
                DeviceInfo.getInstallId(),
                Build.MODEL,
                Build.MANUFACTURER,
                DeviceInfo.getDeviceName(),
                Build.BRAND,
                Build.PRODUCT,
                Build.HARDWARE,
                Build.BOARD,
                Build.BOOTLOADER,
                Build.FINGERPRINT,
                context.packageManager.let { packageManager ->
                    val first = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 20
                    val second = 41 - Color.argb(0, 0, 0, 0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    packageManager.hasSystemFeature(
                        decodeString(
                            first,
                            second,
                            (55385 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                        ).intern()
                    )
                }
            )
        }
        result.exceptionOrNull()?.let { vl0_ ->
            JournalLogger.enqueueText(
                decodeString(
                    32 - ExpandableListView.getPackedPositionGroup(0L),
                    61 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                ).intern() + vl0_.message
            )
        }
        if (result.isFailure) {
            val step = stateA + 73
            var next = step % 128
            stateB = next
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            next += 61
            stateA = next % 128
            return null
        }
        stateA = (stateB + 41) % 128
        return result.getOrNull()
    }

    /**
     * Reads the current Wi-Fi SSID and carrier names. The names passed to getSystemService come
     * from decodeString, and the results are cast to TelephonyManager, WifiManager and
     * SubscriptionManager. The outcome is a list of one WifiSimInfo on success, or an empty list
     * after logging on failure.
     */
    private fun getNetworkInfo(context: Context): List<WifiSimInfo> {
        val result = runCatching {
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val vl2_ = context.getSystemService(
                decodeString(
                    6 - elapsedCpuTime.compareTo(0L),
                    View.resolveSizeAndState(0, 0, 0) + 155,
                    View.getDefaultSize(0, 0).toChar()
                ).intern()
            ) as TelephonyManager

            val vxfOS_: Any? = context.applicationContext.getSystemService(
                decodeString(
                    3 - TextUtils.indexOf("", '0', 0),
                    MotionEvent.axisFromString("") + 161,
                    KeyEvent.getDeadChar(0, 0).toChar()
                ).intern()
            )
            // The SSID is kept exactly as WifiManager reports it, and no quotes are stripped.
            val vl3_ = (vxfOS_ as WifiManager).connectionInfo.ssid

            val carriers: List<CarrierInfo>
            // Below API 29, each of the SIM slot indexes 0, 1 and 2 adds one CarrierInfo, three in
            // all, each repeating networkOperatorName. A slot without an active subscription still
            // adds an entry, whose name is the text "null" because toString is applied to a null
            // value. From API 29 there is a single entry using simCarrierIdName, or an empty
            // string.
            if (Build.VERSION.SDK_INT < 29) {
                val uptime = SystemClock.uptimeMillis()
                val xkDE_ = context.getSystemService(
                    decodeString(
                        uptime.compareTo(0L) + 29,
                        TextUtils.indexOf("", '0', 0, 0) + 165,
                        (TextUtils.getOffsetAfter("", 0) + 23736).toChar()
                    ).intern()
                ) as SubscriptionManager
                val slots = ArrayList<CarrierInfo>()
                for (slot in 0..2) {
                    val info = xkDE_.getActiveSubscriptionInfoForSimSlotIndex(slot)
                    slots.add(CarrierInfo(vl2_.networkOperatorName, info?.carrierName.toString()))
                }
                carriers = slots
            } else {
                carriers = listOf(
                    CarrierInfo(vl2_.networkOperatorName, vl2_.simCarrierIdName?.toString() ?: "")
                )
            }
            listOf(WifiSimInfo(vl3_, carriers))
        }
        result.exceptionOrNull()?.let { vl0_ ->
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val first = 34 - elapsedCpuTime.compareTo(0L)
            val second = (ViewConfiguration.getTouchSlop() shr 8) + 194
            val minVolume = AudioTrack.getMinVolume()
            JournalLogger.enqueueText(
                decodeString(
                    first,
                    second,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                ).intern() + vl0_.message
            )
        }
        return result.getOrDefault(emptyList())
    }

    /**
     * Builds one CameraInfo per id from cameraIdList, keyed by that id through associateWith. For
     * each camera it reads the stream configuration map, sensor physical size, focal lengths and
     * lens facing, and asks CameraKeyChecker for missing keys. missingKeys is kept only when the
     * first element of the returned pair is true. An exception for any single camera fails the
     * whole map; it is logged and an empty map is returned.
     */
    private fun loadCameras(context: Context): Map<String, CameraInfo> {
        val result = runCatching {
            val v15_ = context.getSystemService(
                decodeString(
                    6 - View.resolveSizeAndState(0, 0, 0),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 227,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                ).intern()
            ) as CameraManager
            v15_.cameraIdList.associateWith { vy_ ->
                val v2_ = v15_.getCameraCharacteristics(vy_)

                val keyCheck = CameraKeyChecker.findMissingKeys(v2_)
                val missingKeys = if (keyCheck.first) {
                    stateB = (stateA + 71) % 128
                    stateA = (stateB + 95) % 128
                    keyCheck.second
                } else {
                    null
                }

                val v8_ = v2_.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val physicalSize = v2_.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                    ?.let { FloatSize(it.width, it.height) }
                val focalLengths = v2_.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.toList()
                    ?: emptyList()

                // Field of view in degrees for each focal length.
                val fieldsOfView = physicalSize?.let { size ->
                    focalLengths.map { focal ->
                        val sensorWidth = size.width
                        // Each angle is 2 * atan(sensor side / (2 * focal length)); for example, a
                        // 6 mm wide sensor with a 3 mm lens gives 2 * atan(1) = 90 degrees.
                        // Without a physical size fieldsOfView is null, and an empty focal list
                        // gives an empty list.
                        val doubled = focal * 2f
                        // horizontal stays in radians here and is converted to degrees when the
                        // FloatSize is built, while vertical is converted at once. Both stored
                        // values therefore end up in degrees.
                        val horizontal = Math.atan((sensorWidth / doubled).toDouble()).toFloat() * 2f
                        val vertical = (Math.atan((size.height / doubled).toDouble()).toFloat() * 2f * 180f / Math.PI).toFloat()
                        FloatSize((horizontal * 180f / Math.PI).toFloat(), vertical)
                    }
                }

                val vxl2_ = v2_.get(CameraCharacteristics.LENS_FACING)
                val xcH_: String?
                if (vxl2_ != null) {
                    // lensFacingName runs before the parity check, so its own updates to stateA
                    // and stateB take effect even when this camera then throws and fails the whole
                    // map.
                    val step = stateB + 77
                    stateA = step % 128
                    xcH_ = lensFacingName(vxl2_)
                    if (step % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    stateB = (stateA + 111) % 128
                } else {
                    xcH_ = null
                }

                val outputSizes: List<String>?
                if (v8_ != null) {
                    // The parity of stateA + 1 picks the format: an even sum asks for format 24,
                    // an odd one for YUV_420_888. Each size is written as width followed directly
                    // by height with no separator, so 1920 by 1080 becomes "19201080".
                    val step = stateA + 1
                    stateB = step % 128
                    val sizes = if (step % 2 == 0) {
                        v8_.getOutputSizes(24)
                    } else {
                        v8_.getOutputSizes(ImageFormat.YUV_420_888)
                    }
                    outputSizes = sizes?.map { vxIj_ -> "${vxIj_.width}${vxIj_.height}" }
                } else {
                    outputSizes = null
                }

                CameraInfo(xcH_, outputSizes, fieldsOfView, focalLengths, physicalSize, missingKeys)
            }
        }
        result.exceptionOrNull()?.let { vl0_ ->
            val first = 33 - View.MeasureSpec.getSize(0)
            val second = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 233
            val scrollFriction = ViewConfiguration.getScrollFriction()
            JournalLogger.enqueueText(
                decodeString(
                    first,
                    second,
                    (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                ).intern() + vl0_.message
            )
        }
        val empty = emptyMap<String, CameraInfo>()
        if (result.isFailure) {
            val step = stateB + 69
            stateA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return empty
        }
        return result.getOrDefault(empty)
    }

    /**
     * Returns total RAM from ActivityManager.MemoryInfo.totalMem and the data partition size in
     * bytes, computed as StatFs block size times block count. For example, 4096-byte blocks times
     * 1,000,000 blocks give 4,096,000,000. The ActivityManager comes from getSystemService with a
     * decoded name, and any failure is logged and gives null.
     */
    private fun readMemory(context: Context): StorageStats? {
        return runCatching {
            val currentThreadTime = SystemClock.currentThreadTimeMillis()
            val first = currentThreadTime.compareTo(-1L) + 7
            val second = AndroidCharacter.getMirror('0').code + 218
            val complexValue = TypedValue.complexToFloat(0)
            val vxm_ = context.getSystemService(
                decodeString(
                    first,
                    second,
                    ((if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 49325).toChar()
                ).intern()
            ) as ActivityManager

            val v17_ = ActivityManager.MemoryInfo()
            vxm_.getMemoryInfo(v17_)

            val v9_ = StatFs(Environment.getDataDirectory().path)
            StorageStats(v17_.totalMem, v9_.blockSizeLong * v9_.blockCountLong)
        }.onFailure { vl0_ ->
            JournalLogger.enqueueText(
                decodeString(
                    TextUtils.getOffsetAfter("", 0) + 32,
                    ExpandableListView.getPackedPositionType(0L) + 274,
                    (48 - AndroidCharacter.getMirror('0').code).toChar()
                ).intern() + vl0_.message
            )
            stateA = (stateB + 35) % 128
        }.getOrNull()
    }

    /**
     * Reports the core count from Runtime.availableProcessors and the ABIs from
     * Build.SUPPORTED_ABIS in the platform's order of preference. A failure is logged and gives
     * null; no parity check in this method throws.
     */
    private fun getCpuInfo(): CpuInfo? {
        val result = runCatching {
            CpuInfo(Runtime.getRuntime().availableProcessors(), Build.SUPPORTED_ABIS.toList())
        }
        if (result.isSuccess) {
            stateA = (stateB + 63) % 128
        }
        result.exceptionOrNull()?.let { vl0_ ->
            val first = View.MeasureSpec.makeMeasureSpec(0, 0) + 29
            val second = 93 - ((Process.getThreadPriority(0) + 20) shr 6)
            val elapsedCpuTime = Process.getElapsedCpuTime()
            JournalLogger.enqueueText(
                decodeString(first, second, (elapsedCpuTime.compareTo(0L) - 1).toChar()).intern() + vl0_.message
            )
            stateB = (stateA + 49) % 128
        }
        val cpuInfo = result.getOrNull()
        stateA = (stateB + 93) % 128
        return cpuInfo
    }

    /**
     * Reports density in dpi plus pixel width and height from the context's display metrics. On
     * failure it logs and returns null, or throws when stateB + 111 is odd.
     */
    private fun getDisplayInfo(context: Context): DisplayInfo? {
        val result = runCatching {
            val count = context.resources.displayMetrics
            DisplayInfo(count.densityDpi, CoordinatePair(count.widthPixels, count.heightPixels))
        }
        result.exceptionOrNull()?.let { vl0_ ->
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            JournalLogger.enqueueText(
                decodeString(
                    34 - zoomControlsTimeout.compareTo(0L),
                    Drawable.resolveOpacity(0, 0) + 122,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                ).intern() + vl0_.message
            )
            stateB = (stateA + 101) % 128
        }
        if (result.isFailure) {
            val step = stateB + 111
            stateA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
        return result.getOrNull()
    }

    /**
     * Calls the getters in a fixed order and only then replaces store with a new EnvironmentReport
     * built from their results. Because each getter handles its own errors, a missing source shows
     * up as null or empty. If a getter throws from a parity check, runCatching fails and the
     * previous store stays in place. The new report receives none of the list, set or recording
     * data given earlier, so those submit calls must come after collect for their data to be in
     * it.
     */
    fun collect(context: Context): Result<Unit> {
        val result = runCatching {
            val v4_ = getBuildInfo(context)

            val vk1_ = getHardwareInfo(context)

            val vl0_ = getNetworkInfo(context)

            val o1_ = getCpuInfo()

            val vx9p_ = readMemory(context)

            val wt_ = loadCameras(context)

            val v6_ = getDisplayInfo(context)

            store = EnvironmentReport(
                buildInfo = v4_,
                hardwareInfo = vk1_,
                displayInfo = v6_,
                networkInfo = vl0_,
                storageStats = vx9p_,
                cpuInfo = o1_,
                cameraConfigs = wt_
            )
        }
        // This check sits outside runCatching. With stateB at 1 the sum is 28 and the result is
        // returned; an odd sum throws to the caller.
        val step = stateB + 27
        stateA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    // Either stores a camera configuration or, when the selector check fails, a list.
    @JvmStatic
    fun submitCameraConfig(args: Array<Any?>, selector: Int, mask: Int, check: Int): Any? {
        // The weighted sum of bitwise mixes of selector, mask and check must equal 1 for the
        // camera path. With selector 1 and mask and check 0, the terms are -716, 0, 2868, -1434
        // and -717, which sum to 1. With all three at 0 the terms sum to 0, and args go to
        // sendList instead.
        val notSelector = selector.inv()
        val notCheck = check.inv()
        val neither = (selector or mask).inv()
        val combined = notSelector or mask.inv()
        if (selector * -716 + mask * 1435 + (mask or notSelector) * -1434 +
            ((notCheck or mask).inv() or neither or (combined or check).inv()) * 717 +
            (neither or (combined or notCheck).inv() or (mask or check).inv()) * 717 != 1
        ) {
            return sendList(args)
        }
        // args are read as [0] camera id String, [1] lens facing Int or null, [2] preview Size or
        // null, and [3] image Size or null. Any other types throw ClassCastException at these
        // casts.
        val cameraId = args[0] as String
        val lensFacing = args[1] as Int?
        val previewSize = args[2] as Size?
        val imageSize = args[3] as Size?
        val report = store
        val facingName: String?
        if (lensFacing != null) {
            facingName = lensFacingName(lensFacing)
        } else {
            stateA = (stateB + 75) % 128
            facingName = null
        }
        val previewResolution: CoordinatePair?
        if (previewSize != null) {
            previewResolution = CoordinatePair(previewSize.width, previewSize.height)
            stateA = (stateB + 103) % 128
        } else {
            previewResolution = null
        }
        val imageResolution = imageSize?.let { aq_ -> CoordinatePair(aq_.width, aq_.height) }
        // The codec list is fetched on every call and stored together with the id, facing label
        // and both resolutions; null sizes stay null.
        val codecs = MediaCodecMappers.getCodecList()
        report.setRecordingConditions(
            CameraConfig(cameraId, facingName, codecs, imageResolution, previewResolution)
        )
        stateA = (stateB + 47) % 128
        return null
    }

    /**
     * Serializes the whole current store to JSON with getGson and passes it to
     * PayloadCipher.encrypt along with the timestamp and at most the first 16 UTF-8 bytes of
     * input. A null input returns null. Before anything else, the parity of stateB + 55 can make
     * the call throw.
     */
    @JvmStatic
    fun encrypt(input: String?, timestamp: Long): String? {
        val step = stateB + 55
        var next = step % 128
        stateA = next
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        if (input == null) {
            next += 45
            stateB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        val json = getGson().toJson(store)
        // take(16) cuts by bytes rather than chars, so a multi-byte character at the boundary is
        // split. A shorter input yields fewer than 16 bytes.
        val raw = input.toByteArray(Charsets.UTF_8).take(16).toByteArray()

        return PayloadCipher.encrypt(json, timestamp, raw)
    }

    /**
     * Stores the set's elements as a list, in iteration order, on the current store. The data is
     * stored before the parity of stateA + 25 is checked, so it stays stored even if the call
     * throws.
     */
    @JvmStatic
    fun submitSet(set: Set<*>) {
        val step = stateA + 25
        stateB = step % 128
        if (step % 2 == 0) {
            store.setSetData(set.toList())
            throw NullPointerException()
        }
        store.setSetData(set.toList())
        stateA = (stateB + 19) % 128
    }
}
