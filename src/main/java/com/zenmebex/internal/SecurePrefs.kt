package com.zenmebex.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.config.SdkSettings
import java.lang.reflect.Method

internal object SecurePrefs {
    private var prefs: SharedPreferences? = null
    private var charTable: CharArray? = null
    private var xorKey = 0L
    private var byteTable: ByteArray? = null
    private var tableSize = 0
    private var primaryKey = ""
    private var secondaryKey = ""
    private var tertiaryKey = ""
    private var quaternaryKey = ""
    private var quinaryKey = ""
    private var senaryKey = ""
    private var septenaryKey = ""
    private var octonaryKey = ""

    init {
        initByteTable();initCharTable()
        primaryKey = decodeTable("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 21859).intern()
        secondaryKey = decodeStr(true,intArrayOf(),"").intern()
        tertiaryKey = decodeStr(true,intArrayOf(),"").intern()
        quaternaryKey = decodeTable("", TextUtils.lastIndexOf("", '0') + 46440).intern()
        quinaryKey = decodeStr(false,intArrayOf(),"").intern()
        senaryKey = decodeStr(true,intArrayOf(),"").intern()
        septenaryKey = decodeTable("", 6899 - TextUtils.getOffsetAfter("", 0)).intern()
        octonaryKey = decodeStr(true,intArrayOf(),"").intern()
    }
    internal fun initByteTable() {
        byteTable = byteArrayOf()
        tableSize = 253
    }

    private fun decodeTable(data: String, seed: Int): String {
        val inChars = data.toCharArray()
        val sl = TableState()
        sl.seed = seed
        val length = inChars.size
        val tempBytes = LongArray(length)
        sl.idx = 0
        while (true) {
            val idx = sl.idx
            if (idx >= inChars.size) {
                val resultChars = CharArray(length)
                sl.idx = 0
                while (true) {
                    val outIdx = sl.idx
                    if (outIdx >= inChars.size) {
                        return String(resultChars)
                    }
                    resultChars[outIdx] = tempBytes[outIdx].toInt().toChar()
                    // the resolved helper advances sl.idx
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-1668323624]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(47 - TextUtils.lastIndexOf("", '0'),
                                KeyEvent.keyCodeFromString("") + 3395,
                                (TextUtils.indexOf("", '0', 0) + 8463).toChar()) as Class<*>
                            method = owner.getMethod(decodeMethodName(0, 3, 0), Any::class.java, Any::class.java)
                            cache.put(-1668323624, method)
                        }
                        (method as Method).invoke(null, sl, sl)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val existing = try {
                val cache = JournalObserver.methodCache
                var method = cache[886724158]
                if (method == null) {
                    val first = 43 - MotionEvent.axisFromString("")
                    val elapsed = SystemClock.elapsedRealtime()
                    val owner = JournalObserver.resolveClass(first,
                        2361 - elapsed.compareTo(0L),
                        (17369 - TextUtils.indexOf("", '0', 0, 0)).toChar()) as Class<*>
                    method = owner.getMethod(decodeMethodName(0, 6, 0), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                    cache.put(886724158, method)
                }
                (method as Method).invoke(null, inChars[idx].code, sl, sl) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            tempBytes[idx] = existing xor (xorKey xor 0xcdc953684446dbb2uL.toLong())
            try {
                val cache = JournalObserver.methodCache
                var method = cache[-1668323624]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(Color.argb(0, 0, 0, 0) + 48,
                        3395 - TextUtils.getCapsMode("", 0, 0), (Color.rgb(0, 0, 0) + 16785678).toChar()) as Class<*>
                    method = owner.getMethod(decodeMethodName(0, 3, 0), Any::class.java, Any::class.java)
                    cache.put(-1668323624, method)
                }
                (method as Method).invoke(null, sl, sl)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    private fun decodeStr(needsRotate:Boolean,offsets: IntArray, input: String?): String {
        val rawBytes = input?.toByteArray(charset(""))
        val currentValue = ExecutionState()
        val startVal = offsets[0]; val lenVal = offsets[1]; val offsetVal = offsets[2]; val maskVal = offsets[3]
        var tempArr = charTable
        val intType = Int::class.javaPrimitiveType
        if (tempArr != null) {
            val size = tempArr.size
            val unpacked = CharArray(size)
            for (pos in 0 until size) {
                val packed = tempArr[pos]
                val value = try {
                    val cache = JournalObserver.methodCache
                    var method = cache[-1435395803]
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        method = (JournalObserver.resolveClass(62 - uptime.compareTo(0L),
                            Gravity.getAbsoluteGravity(0, 0) + 150,
                            (10716 - TextUtils.indexOf("", "", 0, 0)).toChar()) as Class<*>).getMethod("", intType)
                        cache.put(-1435395803, method)
                    }
                    (method as Method).invoke(null, packed.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                unpacked[pos] = value
            }
            tempArr = unpacked
        }
        var finalOut = CharArray(lenVal)
        System.arraycopy(tempArr, startVal, finalOut, 0, lenVal)
        if (rawBytes != null) {
            val charOut = CharArray(lenVal)
            currentValue.idx = 0
            var lastCode = '\u0000'
            while (true) {
                val pos = currentValue.idx
                if (pos >= lenVal) break
                if (rawBytes[pos].toInt() == 1) {
                    val current = finalOut[pos]
                    charOut[pos] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[937466490]
                        if (method == null) {
                            val first = 48 - KeyEvent.getModifierMetaStateMask().toByte()
                            val uptime = SystemClock.uptimeMillis()
                            val owner = JournalObserver.resolveClass(first,
                                1645 - uptime.compareTo(0L),
                                KeyEvent.normalizeMetaState(0).toChar()) as Class<*>
                            method = owner.getMethod(decodeMethodName(0, 0, 0), intType, intType)
                            cache.put(937466490, method)
                        }
                        (method as Method).invoke(null, current.code, lastCode.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val current = finalOut[pos]
                    charOut[pos] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1738233659]
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            method = (JournalObserver.resolveClass(threadTime.compareTo(-1L) + 40,
                                Color.rgb(0, 0, 0) + 16777563,
                                (AndroidCharacter.getMirror('0').code + 40962).toChar()) as Class<*>).getMethod("", intType, intType)
                            cache.put(1738233659, method)
                        }
                        (method as Method).invoke(null, current.code, lastCode.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                lastCode = charOut[currentValue.idx]
                // the resolved helper advances currentValue.idx
                try {
                    val cache = JournalObserver.methodCache
                    var method = cache[-472140088]
                    if (method == null) {
                        val first = 43 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val second = 2049 - Color.blue(0)
                        val uptime = SystemClock.uptimeMillis()
                        val owner = JournalObserver.resolveClass(first, second,
                            (23564 - uptime.compareTo(0L)).toChar()) as Class<*>
                        method = owner.getMethod(decodeMethodName(0, 2, 0), Any::class.java, Any::class.java)
                        cache.put(-472140088, method)
                    }
                    (method as Method).invoke(null, currentValue, currentValue)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            finalOut = charOut
        }
        if (maskVal > 0) {
            val tmp = CharArray(lenVal); System.arraycopy(finalOut, 0, tmp, 0, lenVal)
            val k = lenVal - maskVal; System.arraycopy(tmp, 0, finalOut, k, maskVal); System.arraycopy(tmp, maskVal, finalOut, 0, k)
        }
        if (needsRotate) {
            val swapped = CharArray(lenVal); currentValue.idx = 0
            while (true) {
                val pos = currentValue.idx
                if (pos >= lenVal) break
                swapped[pos] = finalOut[lenVal - pos - 1]
                currentValue.idx = pos + 1
            }
            finalOut = swapped
        }
        if (offsetVal > 0) {
            currentValue.idx = 0
            while (true) {
                val pos = currentValue.idx
                if (pos >= lenVal) break
                finalOut[pos] = (finalOut[pos].code - offsetVal).toChar()
                currentValue.idx = pos + 1
            }
        }
        return String(finalOut)
    }

    // Builds a reflective member name from the byte table.
    private fun decodeMethodName(first: Short, second: Short, third: Int): String {
        var current = second + 104
        var tableIndex = 4 - first * 3
        val doubled = third * 2
        val table = byteTable
        val bytes = ByteArray(1 - doubled)
        val last = 0 - doubled
        var pos = 0
        if (table == null) {
            current = tableIndex++ + -current
        }
        while (true) {
            bytes[pos] = current.toByte()
            if (pos == last) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            pos++
            val step = table!![tableIndex]
            tableIndex++
            current += -step
        }
    }

    internal fun initCharTable() {
        charTable = charArrayOf()
        xorKey = 4464436504831830963L
    }

    fun init(ctx: Context) {
        val friction = ViewConfiguration.getScrollFriction()
        prefs = ctx.getSharedPreferences(decodeTable("", (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 44058).intern(), 0)
    }

    fun putPairs(vararg pairs: Pair<String, Any?>) = prefs?.edit()?.run {
        pairs.forEach { (k,v)->when(v){ null->remove(k); is String-> putString(k,v); is Long-> putLong(k,v); is Boolean-> putBoolean(k,v) } }; apply()
    }
    fun putBoolean(key:String,value:Boolean) { prefs?.edit()?.run { putBoolean(key, value); apply() } }
    fun getString(key:String,def:String?=null)=prefs?.getString(key,def)?:def
    fun getBoolean(key:String,def:Boolean=false)=prefs?.getBoolean(key,def)?:def
    fun getConfig()= getString(decodeStr(true,intArrayOf(),"").intern())?.let { getGson().fromJson(it, SdkSettings::class.java)}
    fun isEventLoggingEnabled() = getConfig()?.eventLogging == true
    fun setMaxAttempts(value: Int?) { putPairs(quinaryKey to value?.toLong()) }
}
