/*
 * Stores short text records keyed by a Long id in a local SQLite database and reads them back up
 * to 100 at a time. The database is opened once, on first use, through databaseLazy, which calls
 * DatabaseProvider and so RecordDbHelper. The helper creates the schema and, on each open, deletes
 * rows matching a decoded condition against a cutoff 14 days before now. insertRecord, deleteById
 * and queryEntries all go through openDatabase, and take their table, column, ordering and limit
 * strings from decodeString at call time instead of from literals. decodeString and decodeText
 * reach helper methods by reflection through JournalObserver and keep the resolved Method objects
 * in its shared methodCache.
 */
package com.zenmebex.internal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method
import java.util.Calendar

/**
 * A singleton, so every caller shares one database handle and one set of decoding state.
 */
object RecordStore {

    /**
     * Mask XORed with seeds and table entries before use; each result is narrowed with toInt,
     * toShort or toByte, so only the low 32, 16 or 8 bits take part.
     */
    private const val TABLE_MASK = -0x62668bc6b475ddabL
    /**
     * seedA, seedB and seedC are set in initTables and go, raw or XORed with TABLE_MASK, into
     * decodeString's index and length arithmetic.
     */
    private var seedA = 0
    private var seedB = 0
    private var seedC = 0
    /**
     * Source entries for decodeString; when this is non-null it is read instead of shortTable.
     */
    private var byteTable: ByteArray? = null
    private var shortTable: ShortArray? = null
    /**
     * Bytes that buildString subtracts one by one; initPadding must set this before any
     * buildString call reads it.
     */
    private var padBytes: ByteArray? = null
    private var padSize = 0
    /**
     * decodeCounter and decodeParity are stepped by fixed amounts modulo 128 inside decodeString;
     * they are object-wide state shared by all callers, with no synchronization.
     */
    private var decodeCounter = 0
    private var decodeParity = 0
    /**
     * accessCounter and accessParity are stepped modulo 128 by openDatabase and the public
     * methods, and are shared in the same way.
     */
    private var accessParity = 0
    private var accessCounter = 0
    /**
     * Holds the one writable database for the process; opening waits until the first openDatabase
     * call, so no Context is needed when the object is initialized.
     */
    private val databaseLazy: Lazy<SQLiteDatabase>

    init {
        // Padding and tables are set first, because buildString and decodeString read them.
        initPadding()
        decodeCounter = 0
        decodeParity = 1
        accessParity = 0
        accessCounter = 1
        initTables()
        // Only the lambda is stored here, so LivenessSdk.requireContext() is not called until
        // first access; Kotlin's default lazy is synchronized, so concurrent first calls open the
        // database only once.
        databaseLazy = lazy { DatabaseProvider.openWritable() }
        val check = accessCounter + 37
        accessParity = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns the cached database. The first call opens it, which runs RecordDbHelper.onCreate
     * when the file is new and onOpen on that open, so the first insert, delete or query also
     * triggers the 14-day deletion.
     */
    private fun openDatabase(): SQLiteDatabase {
        val check = accessCounter + 103
        accessParity = check % 128
        val database: SQLiteDatabase
        if (check % 2 != 0) {
            database = databaseLazy.value
            73 / 0
        } else {
            database = databaseLazy.value
        }
        val check2 = accessCounter + 33
        accessParity = check2 % 128
        if (check2 % 2 != 0) {
            throw NullPointerException()
        }
        return database
    }

    // Decodes an obfuscated string constant from the byte/short tables.
    private fun decodeString(inputLength: Int, x: Byte, r: Int, seed: Int, s: Short): String {
        // Scratch state for the reflective helpers: dispatchDisplayHint is the read position in
        // the table, setX the newest value, cancel the previous value and setY the loop count.
        val operation = ScrollAxes()

        val br = StringBuilder()
        val intType = Int::class.javaPrimitiveType
        // The starting length comes from a reflectively resolved static (Int, Int) -> Int method
        // applied to inputLength and seedB; a result of -1 selects the table path below and sets
        // adjust to 1.
        var length: Int = try {
            // Resolved Methods are cached under a fixed integer key, so the reflective lookup
            // happens once per key and later calls only invoke.
            val cache = JournalObserver.methodCache
            var method = cache[512799724]
            if (method == null) {
                method = (JournalObserver.resolveClass(
                    PointF.length(0f, 0f).compareTo(0f) + 59,
                    TextUtils.lastIndexOf("", '0', 0) + 4209,
                    (SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar()
                ) as Class<*>).getMethod("", intType, intType)
                cache[512799724] = method
            }
            (method as Method).invoke(null, inputLength, seedB) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps whatever the target threw in InvocationTargetException;
            // rethrowing its cause hands the original exception to the caller.
            throw e.cause ?: e
        }
        val adjust: Int
        if (length == -1) {
            decodeCounter = (decodeParity + 5) % 128
            adjust = 1
        } else {
            adjust = 0
        }
        // On the table path, byteTable is first mapped entry by entry through another reflective
        // Byte method into a local copy. The length is then re-read from the tables.
        if (adjust != 0) {
            val step = decodeCounter + 93
            decodeParity = step % 128
            var table: ByteArray?
            if (step % 2 == 0) {
                table = byteTable
                49 / 0
            } else {
                table = byteTable
            }
            if (table != null) {
                val size = table.size
                val decoded = ByteArray(size)
                var pos = 0
                while (pos < size) {
                    val turn = decodeCounter + 87
                    decodeParity = turn % 128
                    if (turn % 2 == 0) {
                        val raw = table[pos]
                        val value = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[-34851627]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    PointF.length(0f, 0f).compareTo(0f) + 88,
                                    ExpandableListView.getPackedPositionChild(0L) + 512,
                                    ((ViewConfiguration.getLongPressTimeout() shr 16) + 31926).toChar()
                                ) as Class<*>
                                val pad = padBytes!![2]
                                val negated = (-pad).toByte()
                                method = owner.getMethod(
                                    buildString((pad + 1).toByte().toInt(), negated.toInt(), (negated - 1).toByte().toShort()),
                                    intType
                                )
                                cache[-34851627] = method
                            }
                            (method as Method).invoke(null, raw.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[pos] = value
                        pos %= 1
                    } else {
                        val raw = table[pos]
                        val value = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[-34851627]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    88 - (android.os.Process.myTid() shr 22),
                                    511 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    (31926 - Color.alpha(0)).toChar()
                                ) as Class<*>
                                val pad = padBytes!![2]
                                val negated = (-pad).toByte()
                                method = owner.getMethod(
                                    buildString((pad + 1).toByte().toInt(), negated.toInt(), (negated - 1).toByte().toShort()),
                                    intType
                                )
                                cache[-34851627] = method
                            }
                            (method as Method).invoke(null, raw.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[pos] = value
                        pos++
                    }
                }
                table = decoded
            }
            // The length comes from byteTable when it exists and from shortTable otherwise. Either
            // way the entry is XORed with TABLE_MASK, the masked seedB is added, and the sum is
            // narrowed to the table's element width.
            if (table != null) {
                val source = byteTable
                val index = try {
                    val cache = JournalObserver.methodCache
                    var method = cache[512799724]
                    if (method == null) {
                        method = (JournalObserver.resolveClass(
                            KeyEvent.getModifierMetaStateMask().toByte() + 60,
                            4208 - Color.red(0),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        ) as Class<*>).getMethod("", intType, intType)
                        cache[512799724] = method
                    }
                    (method as Method).invoke(null, seed, seedA) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Narrowing to a byte wraps sums above 127. For example, 120 plus 10 gives 130,
                // which becomes -126, fails the length > 0 check and yields an empty string.
                length = ((source!![index].toLong() xor TABLE_MASK).toInt().toByte() +
                        (seedB.toLong() xor TABLE_MASK).toInt()).toByte().toInt()
            } else {
                length = ((shortTable!![seed + (seedA.toLong() xor TABLE_MASK).toInt()].toLong() xor TABLE_MASK)
                    .toInt().toShort() + (seedB.toLong() xor TABLE_MASK).toInt()).toShort().toInt()
            }
        }
        // A length of zero or less skips generation, so decodeString returns an empty string.
        if (length > 0) {
            // The start index is seed + length - 2 plus the masked seedA, and adjust adds 1 on the
            // table path. The loop below reads downward from here, one entry for each value after
            // the first.
            operation.dispatchDisplayHint = seed + length - 2 + (seedA.toLong() xor TABLE_MASK).toInt() + adjust
            // This reflective call takes operation, r, seedC and the builder, and its result is
            // cast back to StringBuilder. The setX it leaves in operation is appended as the first
            // value.
            val target = try {
                val cache = JournalObserver.methodCache
                var method = cache[-1078776511]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(
                        TextUtils.getCapsMode("", 0, 0) + 48,
                        TextUtils.getOffsetBefore("", 0) + 1506,
                        (1847 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                    ) as Class<*>
                    val pad = (padBytes!![2] + 1).toByte()
                    method = owner.getMethod(
                        buildString(pad.toInt(), pad.toInt(), pad.toShort()),
                        Any::class.java, intType, intType, Any::class.java
                    )
                    cache[-1078776511] = method
                }
                (method as Method).invoke(null, operation, r, seedC, br)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (target as StringBuilder).append(operation.setX)
            operation.cancel = operation.setX
            var decodedTable = byteTable
            if (decodedTable != null) {
                val size = decodedTable.size
                val copy = ByteArray(size)
                for (pos in 0 until size) {
                    copy[pos] = (decodedTable[pos].toLong() xor TABLE_MASK).toInt().toByte()
                }
                decodedTable = copy
            }
            val fromBytes: Int
            // fromBytes selects the table the loop reads: byteTable when it is present, shortTable
            // otherwise.
            if (decodedTable != null) {
                decodeParity = (decodeCounter + 63) % 128
                fromBytes = 1
            } else {
                fromBytes = 0
            }
            operation.setY = 1
            // Produces values 2 through length; setY starts at 1 because the first value was
            // appended above.
            while (operation.setY < length) {
                if (fromBytes != 0) {
                    // dispatchDisplayHint is post-decremented, so entries are used from higher to
                    // lower indices; an index that drops below 0 throws
                    // ArrayIndexOutOfBoundsException.
                    val current = (byteTable!![operation.dispatchDisplayHint--].toLong() xor TABLE_MASK).toInt().toByte()
                    // Each value is the previous one plus (entry + s) XOR x, so values build on
                    // each other. For example, previous 100, entry 5, s 3 and x 1 give 100 + (8
                    // xor 1) = 109.
                    operation.setX = operation.cancel + ((current + s).toByte().toInt() xor x.toInt())
                } else {
                    val current = (shortTable!![operation.dispatchDisplayHint--].toLong() xor TABLE_MASK).toInt().toShort()
                    operation.setX = operation.cancel + ((current + s).toShort().toInt() xor x.toInt())
                }
                br.append(operation.setX)
                operation.cancel = operation.setX
                operation.setY++
            }
        }
        return br.toString()
    }

    // Builds a short name from the padding bytes (used for reflective method names).
    private fun buildString(x: Int, br: Int, byteLength: Short): String {
        // The output holds x * 3 + 1 bytes. The first is br + 66, and each later byte subtracts
        // the next padBytes entry, starting at index byteLength * 3 + 4. With x = 0 only one byte
        // is written and padBytes is not read; for example, br = 5 gives the single byte 71.
        var tmp4Key64 = byteLength * 3 + 4
        var tmpKey57 = br + 66
        val maskBytesMeta = padBytes
        val last = x * 3
        val result = ByteArray(last + 1)
        var index = 0
        // With no padding, the start value comes from the index instead, and any later step
        // dereferences padBytes with !!, so an x above 0 then throws NullPointerException.
        if (maskBytesMeta == null) {
            tmpKey57 = tmp4Key64 - last
            tmp4Key64++
        }
        while (true) {
            result[index] = tmpKey57.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to the char with the same 8 bits, so negative bytes
                // become chars 128 to 255 and no byte is lost.
                return String(result, Charsets.ISO_8859_1)
            }
            index++
            tmpKey57 -= maskBytesMeta!![tmp4Key64]
            tmp4Key64++
        }
    }

    /**
     * Inserts one row holding id and text under decoded column names; the row id returned by
     * insert is not used, and insert reports errors such as a constraint conflict by returning -1
     * rather than throwing.
     */
    fun insertRecord(id: Long, text: String) {
        val db = openDatabase()
        // intern() returns the canonical String instance for each decoded name, so repeated calls
        // share one copy of each.
        db.insert(decodeString(-13 - KeyEvent.getDeadChar(0, 0), (72 - TextUtils.indexOf("", '0', 0, 0)).toByte(), (ViewConfiguration.getWindowTouchSlop() shr 8) + 1254397060, (android.os.Process.myPid() shr 22) - 380894169, (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 94).toShort()).intern(), null, ContentValues().apply {
            put(decodeString(Color.argb(0, 0, 0, 0) - 13, (TextUtils.indexOf("", '0', 0, 0) - 86).toByte(), 1254397070 - (ViewConfiguration.getPressedStateDuration() shr 16), -380894162 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), ((ViewConfiguration.getScrollBarSize() shr 8) - 101).toShort()).intern(), id)
            put(decodeString(AndroidCharacter.getMirror('0').code - 61, (92 - TextUtils.indexOf("", "", 0)).toByte(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 1254397055, -380894154 - TextUtils.lastIndexOf("", '0', 0, 0), ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 31).toShort()).intern(), text)
        })
        val check = accessCounter + 33
        accessParity = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Deletes the rows selected by a decoded where clause, binding id as its only argument in
     * decimal text. An id with no matching row changes nothing and raises no error.
     */
    fun deleteById(id: Long) {
        accessParity = (accessCounter + 47) % 128
        val db = openDatabase()
        db.delete(decodeString(Color.argb(0, 0, 0, 0) - 13, (View.resolveSize(0, 0) + 73).toByte(), 1237619844 - Color.rgb(0, 0, 0), -380894169 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 94).toShort()).intern(), decodeString(TextUtils.getCapsMode("", 0, 0) - 13, ((ViewConfiguration.getJumpTapTimeout() shr 16) + 121).toByte(), 1254397067 + ViewConfiguration.getScrollFriction().compareTo(0f), -380894130 - SystemClock.uptimeMillis().compareTo(0L), ((ViewConfiguration.getJumpTapTimeout() shr 16) - 110).toShort()).intern(), arrayOf(id.toString()))
        accessCounter = (accessParity + 109) % 128
    }

    /**
     * Reads the table with a decoded ordering and limit, pairs each row's id with its text, and
     * returns up to 100 texts, the first row's id and whether more than 100 rows came back.
     */
    fun queryEntries(): QueryResult {
        val db = openDatabase()
        val table = decodeString(-13 - View.getDefaultSize(0, 0), (73 - View.combineMeasuredStates(0, 0)).toByte(), 1254397059 + SystemClock.elapsedRealtimeNanos().compareTo(0L), ExpandableListView.getPackedPositionChild(0L) - 380894168, (95 - SystemClock.uptimeMillis().compareTo(0L)).toShort()).intern()
        // Order matters here: CursorToPair reads index 0 as a Long and index 1 as a String, so the
        // id column must stay first and the text column second.
        val projection = arrayOf(
            decodeString(TextUtils.lastIndexOf("", '0', 0) - 12, (AudioTrack.getMinVolume().compareTo(0f) - 8).toByte(), (ViewConfiguration.getPressedStateDuration() shr 16) + 1254397068, TextUtils.getTrimmedLength("") - 380894148, (-121 - Color.argb(0, 0, 0, 0)).toShort()).intern(),
            decodeString(TextUtils.indexOf("", "", 0) - 13, (TextUtils.getCapsMode("", 0, 0) + 92).toByte(), (ViewConfiguration.getTouchSlop() shr 8) + 1254397055, TextUtils.lastIndexOf("", '0', 0) - 380894152, (31 - Color.green(0)).toShort()).intern()
        )
        // Arguments follow query(table, columns, selection, selectionArgs, groupBy, having,
        // orderBy, limit), so there is no filtering or grouping, only ordering and a limit.
        val cursor = db.query(
            table,
            projection,
            null, null, null, null,
            decodeString(KeyEvent.getDeadChar(0, 0) - 13, (110 - Color.red(0)).toByte(), AndroidCharacter.getMirror('0').code + 1254397020, -380894144 - ImageFormat.getBitsPerPixel(0), ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 124).toShort()).intern(),
            decodeString((ViewConfiguration.getJumpTapTimeout() shr 16) - 13, (-30 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte(), (KeyEvent.getMaxKeyCode() shr 16) + 1254397003, ImageFormat.getBitsPerPixel(0) - 380894133, (40 - TextUtils.indexOf("", '0')).toShort()).intern()
        )

        // use closes the cursor even if reading throws. The sequence stops at the first moveToNext
        // that returns false, and every row is loaded into the list before it is trimmed to 100.
        val allIds = cursor?.use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .map { CursorToPair.toPair(it) }
                .toList()
        } ?: emptyList()

        // For example, 150 rows give hasMore true and 100 items, while exactly 100 rows give
        // hasMore false.
        val hasMore = allIds.size > 100
        val items = allIds.asSequence().take(100).map { PairToName.extractSecond(it) }.toList()
        // minId is the id of the first row in the query's order, so it is the smallest id only if
        // that ordering makes it so; with no rows it is -1.
        val first = allIds.asSequence().take(100).firstOrNull()
        val minId: Long
        if (first != null) {
            minId = first.first
            accessParity = (accessCounter + 63) % 128
        } else {
            accessCounter = (accessParity + 5) % 128
            minId = -1L
        }

        return QueryResult(items, minId, hasMore)
    }

    private fun initPadding() {
        padBytes = byteArrayOf()
        padSize = 192
    }

    /**
     * Supplies the seeds and byteTable for decodeString; shortTable stays null, so decodeString
     * reads byteTable whenever this array is set.
     */
    private fun initTables() {
        seedA = 1564072332
        seedB = 1267343961
        seedC = -21935693
        byteTable = byteArrayOf()
    }

    /**
     * The page returned by queryEntries: items in row order, the first row's id or -1 as minId,
     * and hasMore when more than 100 rows exist.
     */
    class QueryResult(val items: List<String>, val minId: Long, val hasMore: Boolean)

    /**
     * The database file name comes from decodeText, the schema version is 1 and the cursor factory
     * is the default. The name is computed on each construction of the helper.
     */
    internal class RecordDbHelper(context: Context) : SQLiteOpenHelper(
        context,
        decodeText((android.os.Process.myTid() shr 22) + 127, null, null, "").intern(),
        null,
        1
    ) {
        /**
         * Runs only when the database file is first created, and executes one decoded statement
         * through execSQL, which runs a single SQL statement.
         */
        override fun onCreate(db: SQLiteDatabase) {
            callbackParity = (callbackCounter + 31) % 128
            val offset = 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            db.execSQL(decodeText(offset, null, null, "").intern())
            callbackCounter = (callbackParity + 1) % 128
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            callbackParity = (callbackCounter + 63) % 128
            val check = callbackCounter + 89
            callbackParity = check % 128
            if (check % 2 == 0) {
                10 / 0
            }
        }

        /**
         * Runs on each open of the database, before getWritableDatabase returns. It deletes rows
         * matching a decoded condition whose one argument is the time 14 days before now in epoch
         * milliseconds.
         */
        override fun onOpen(db: SQLiteDatabase) {
            callbackCounter = (callbackParity + 7) % 128
            val args = arrayOfNulls<String>(1)
            val instance = Calendar.getInstance()
            // Calendar.add carries the change into the month and year fields, so the cutoff stays
            // correct across those boundaries.
            instance.add(Calendar.DAY_OF_YEAR, -14)
            val table = decodeText((ViewConfiguration.getWindowTouchSlop() shr 8) + 127, null, null, "").intern()
            val where = decodeText((ViewConfiguration.getTouchSlop() shr 8) + 127, null, null, "").intern()
            args[0] = instance.timeInMillis.toString()
            // Binding the cutoff as a selection argument keeps the number out of the SQL text.
            db.delete(table, where, args)
            val check = callbackParity + 23
            callbackCounter = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Shared by every helper instance: the char table and flags read by decodeText, the bytes
         * read by decodeName, and counters stepped modulo 128.
         */
        companion object {
            private var nameBytes: ByteArray? = null
            private var nameSeed = 0
            private var helperCounter = 0
            private var helperParity = 0
            private var callbackCounter = 0
            private var callbackParity = 0
            private var useChars = false
            private var useBytes = false
            private var charKey = 0
            private var charTable: CharArray? = null

            /**
             * The companion is initialized when the class is first used, which comes before the
             * constructor's decodeText call in the superclass arguments, so charTable and charKey
             * are ready by then.
             */
            init {
                initNameBytes()
                helperCounter = 0
                helperParity = 1
                callbackCounter = 0
                callbackParity = 1
                // Both flags start true. decodeText checks useBytes first and that branch returns,
                // so the char and code branches run only if useBytes is changed.
                useChars = true
                useBytes = true
                charKey = 393825299
                charTable = charArrayOf()
            }

            // Decodes an obfuscated string constant from the char table.
            private fun decodeText(offset: Int, codes: IntArray?, chars: String?, bytes: String?): String {
                val encoded = bytes?.toByteArray(charset(""))
                val reversed = chars?.toCharArray()
                // trace carries the loop bounds: cancel holds the input length and
                // dispatchDisplayHint the current output index.
                val trace = CharDecodeState()
                var table = charTable
                val intType = Int::class.javaPrimitiveType
                // Maps every charTable entry through a reflective Char transform into a new local
                // array; charTable itself is left as it was.
                if (table != null) {
                    val size = table.size
                    val decoded = CharArray(size)
                    for (pos in 0 until size) {
                        val raw = table[pos]
                        val value = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[-355238990]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    PointF.length(0f, 0f).compareTo(0f) + 44,
                                    3210 - TextUtils.lastIndexOf("", '0', 0),
                                    (48275 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar()
                                ) as Class<*>
                                method = owner.getMethod(decodeName(0, 0, 0), intType)
                                cache[-355238990] = method
                            }
                            (method as Method).invoke(null, raw.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[pos] = value
                    }
                    table = decoded
                }
                // The key subtracted from each char is a reflective Int transform of charKey,
                // resolved once and cached.
                val key = try {
                    val cache = JournalObserver.methodCache
                    var method = cache[257528141]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            65 - ViewConfiguration.getScrollFriction().compareTo(0f),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3020,
                            (57722 - TextUtils.getOffsetAfter("", 0)).toChar()
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 7, 0), intType)
                        cache[257528141] = method
                    }
                    (method as Method).invoke(null, charKey) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // In the bytes branch, output index pos takes the input byte at end - 1 - pos, so
                // the input is read back to front. For a 3-byte input, pos 0 reads index 2, pos 1
                // reads index 1 and pos 2 reads index 0. That byte plus offset indexes the mapped
                // table, and key is subtracted from the char found there.
                if (useBytes) {
                    trace.cancel = encoded!!.size
                    val out = CharArray(trace.cancel)
                    trace.dispatchDisplayHint = 0
                    while (true) {
                        val pos = trace.dispatchDisplayHint
                        var end = trace.cancel
                        if (pos >= end) {
                            return String(out)
                        }
                        end--
                        out[pos] = table!![encoded[end - pos] + offset] - key
                        // The loop body never changes pos or cancel itself, so it relies on this
                        // step call, which receives trace twice, to move dispatchDisplayHint
                        // forward.
                        try {
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    TextUtils.indexOf("", '0', 0) + 49,
                                    MotionEvent.axisFromString("") + 2447,
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                                ) as Class<*>
                                method = owner.getMethod(decodeName(0, 6, 0), Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, trace, trace)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // The chars branch works like the bytes branch but subtracts offset from the char
                // code instead of adding it.
                if (useChars) {
                    trace.cancel = reversed!!.size
                    val out = CharArray(trace.cancel)
                    trace.dispatchDisplayHint = 0
                    while (true) {
                        val pos = trace.dispatchDisplayHint
                        var end = trace.cancel
                        if (pos >= end) {
                            break
                        }
                        end--
                        out[pos] = table!![reversed[end - pos].code - offset] - key
                        try {
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 47,
                                    2447 - SystemClock.uptimeMillis().compareTo(0L),
                                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                                ) as Class<*>
                                method = owner.getMethod(decodeName(0, 6, 0), Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, trace, trace)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        helperParity = (helperCounter + 45) % 128
                    }
                    return String(out)
                }
                // The code branch is reached only when both flags are false; its decrementing case
                // reads codes back to front with offset subtracted and advances pos itself.
                trace.cancel = codes!!.size
                val out = CharArray(trace.cancel)
                trace.dispatchDisplayHint = 0
                helperCounter = (helperParity + 123) % 128
                while (true) {
                    var pos = trace.dispatchDisplayHint
                    var end = trace.cancel
                    if (pos >= end) {
                        break
                    }
                    val turn = helperParity + 89
                    helperCounter = turn % 128
                    if (turn % 2 != 0) {
                        out[pos] = (table!![codes[(end shl 1) shr pos] shl offset].code / key).toChar()
                    } else {
                        end--
                        out[pos] = table!![codes[end - pos] - offset] - key
                        pos++
                    }
                    trace.dispatchDisplayHint = pos
                }
                return String(out)
            }

            // Builds a short name from the name bytes (used for reflective method names).
            private fun decodeName(seed: Byte, start: Short, step: Short): String {
                // Produces 1 - seed * 3 bytes: the first is start + 102, and each later byte
                // subtracts the next nameBytes entry, starting at index 4 - step * 2. Every call
                // here passes seed 0, so the result is one byte and nameBytes is not read; start 7
                // gives byte value 109. A seed of 1 or more makes the size negative, and ByteArray
                // throws NegativeArraySizeException.
                var index = 4 - step * 2
                val padding = nameBytes
                val size = 1 - seed * 3
                var value = start + 102
                val result = ByteArray(size)
                var pos = 0
                if (padding == null) {
                    value = size - index
                    index++
                }
                while (true) {
                    result[pos] = value.toByte()
                    if (++pos == size) {
                        return String(result, Charsets.ISO_8859_1)
                    }
                    value -= padding!![index]
                    index++
                }
            }

            /**
             * Sets the bytes that decodeName subtracts; it is called from the companion init,
             * before any decodeName call.
             */
            private fun initNameBytes() {
                nameBytes = byteArrayOf()
                nameSeed = 158
            }
        }
    }
}
