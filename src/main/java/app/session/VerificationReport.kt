/*
 * VerificationReport carries the outcome of an analysis of an AnalysisMedia: a capture type,
 * quality, session state, one CaptureSettings per media item, and optional score, session, label,
 * extras, error and message. Two secondary constructors derive a report, one from a pass/fail flag
 * with per-source results and one from a Throwable. Parcelling writes the fields in a fixed order,
 * with an int presence flag before most nullable non-string fields, and CREATOR reads them back
 * positionally, so the two must change together. toString builds its field prefixes at call time
 * through private decoding helpers, which look up static methods by reflection and keep them in
 * JournalObserver.methodCache.
 */
package app.session

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.attempt.MediaSource
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.ReverseState
import com.zenmebex.internal.ShiftState
import com.zenmebex.internal.XorState
import com.zenmebex.liveness.sdk.exceptions.OzException
import java.lang.reflect.Method
import java.nio.charset.Charset

/**
 * The primary constructor takes every field directly and is the one CREATOR calls. score and
 * message are private, so outside the class they appear only through parcelling, equals, hashCode
 * and toString.
 */
class VerificationReport(
        val mode: CaptureType,
        val category: AnalysisMedia.Quality,
        val status: AnalysisMedia.SessionState,
        items: List<CaptureSettings>,
        private val score: Float? = null,
        val session: AnalysisMedia? = null,
        val label: String? = null,
        val extras: Map<String, Any?>? = null,
        val error: ErrorInfo? = null,
        private val message: String? = null
) : Parcelable {

    class ErrorInfo @JvmOverloads constructor(val text: String? = null, private val count: Int? = null) : Parcelable {
        companion object {
            @JvmField
            @android.annotation.SuppressLint("ParcelClassLoader", "UseValueOf")
            val CREATOR: Parcelable.Creator<ErrorInfo> = object : Parcelable.Creator<ErrorInfo> {
                // Mirrors writeToParcel below: the text is read first, then a flag, and the count
                // is read only when that flag is non-zero. A flag of 0 yields a null count.
                override fun createFromParcel(`in`: Parcel): ErrorInfo = ErrorInfo(`in`.readString(),
                        if (`in`.readInt() == 0) null else `in`.readInt())

                // Returns an array of the requested size filled with nulls, as the Parcelable
                // contract requires.
                override fun newArray(size: Int): Array<ErrorInfo?> = arrayOfNulls(size)
            }

            /**
             * Used at the masking step in decodeXor, where it is combined with a second constant
             * before each value is XORed with it.
             */
            private val xorKey = -790643226302904833L
            /**
             * Read by decodeLookupName to produce each byte of a name after the first.
             */
            private val lookupNameBytes: ByteArray? = byteArrayOf()
            private val lookupNameTag = 254

            // Decodes an obfuscated string into out[0]; each character is unmasked through reflected helpers.
            private fun decodeXor(text: String?, seed: Int, out: Array<Any?>) {
                // The chars!! below throws NullPointerException when text is null, so callers must
                // pass a non-null string.
                val chars = text?.toCharArray()
                // The cursor holds the loop index and the seed. It is passed to the reflected
                // helpers as both arguments, and they read it and move it forward.
                val cursor = XorState()
                cursor.seed = seed
                val length = chars!!.size
                val values = LongArray(length)
                cursor.index = 0
                // The loop body never increments cursor.index itself. The loop advances only
                // because the second reflected call moves the cursor.
                while (cursor.index < chars.size) {
                    val index = cursor.index
                    // Methods are resolved once per cache key and reused afterwards. The same key
                    // is read again in the second loop, so that lookup normally hits the cache.
                    val cache = JournalObserver.methodCache
                    val value = try {
                        var method = cache[886724158]
                        if (method == null) {
                            val friction = ViewConfiguration.getScrollFriction()
                            // The class to load is chosen by three values, each built from a
                            // constant combined with the result of a platform call.
                            val helper = JournalObserver.resolveClass(44 - View.getDefaultSize(0, 0),
                                    (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 2359,
                                    (17370 - View.MeasureSpec.getSize(0)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeLookupName(0, 0, -1, name)
                            // The looked-up method is static and takes an int and two objects. Its
                            // name comes from decodeLookupName, and a wrong name makes getMethod
                            // throw NoSuchMethodException.
                            method = helper.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java)
                            cache[886724158] = method
                        }
                        (method as Method).invoke(null, chars[index].code, cursor, cursor) as Long
                    } catch (e: Throwable) {
                        // Reflection wraps failures of the called method in
                        // InvocationTargetException. Rethrowing the cause lets the callee's own
                        // exception surface, and the wrapper is thrown only when there is no
                        // cause.
                        throw e.cause ?: e
                    }
                    // Every per-character result is XORed with the same mask, so the order of
                    // characters is kept.
                    values[index] = value xor (xorKey xor -0x3236ac97bbb9244eL)
                    try {
                        var method = cache[-1668323624]
                        if (method == null) {
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            val helper = JournalObserver.resolveClass(TextUtils.indexOf("", '0', 0, 0) + 49,
                                    View.MeasureSpec.getMode(0) + 3395,
                                    (8463 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeLookupName(0, 1, -1, name)
                            method = helper.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1668323624] = method
                        }
                        // steps the cursor
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The second pass turns the masked longs into characters. It must run after the
                // first pass has filled values.
                val result = CharArray(length)
                // Resetting is required because the first loop leaves cursor.index at the end of
                // the array.
                cursor.index = 0
                while (cursor.index < chars.size) {
                    val index = cursor.index
                    // toInt keeps the low 32 bits of the long, and toChar then keeps the low 16
                    // bits.
                    result[index] = values[index].toInt().toChar()
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-1668323624]
                        if (method == null) {
                            val helper = JournalObserver.resolveClass(48 - Color.alpha(0), Color.alpha(0) + 3395,
                                    (8462 - ExpandableListView.getPackedPositionGroup(0L)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeLookupName(0, 1, -1, name)
                            method = helper.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1668323624] = method
                        }
                        // steps the cursor
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // out is a one-slot holder. Callers read out[0] right after the call, and each
                // call overwrites it.
                out[0] = String(result)
            }

            // Builds a reflected method name from lookupNameBytes.
            private fun decodeLookupName(count: Byte, step: Short, start: Int, out: Array<Any?>) {
                val table = lookupNameBytes
                val size = count * 2 + 1
                var position = start + 4
                var value = 110 - step * 3
                val bytes = ByteArray(size)
                var written: Int
                if (table == null) {
                    // When the table is null, the first byte comes from position and size instead.
                    // With start -1 and count 0 this is 3 - 1 = 2.
                    value = position + -size
                    written = 0
                } else {
                    written = 0
                }
                while (true) {
                    val next = written + 1
                    bytes[written] = value.toByte()
                    // position is advanced before any table read, so the first entry read is at
                    // index start + 5.
                    position++
                    if (next == size) {
                        // ISO-8859-1 maps each byte to exactly one char, so the result has size
                        // characters.
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    value += -table!![position]
                    written = next
                }
            }
        }

        /**
         * The field order and flag convention must match createFromParcel in CREATOR: text first,
         * then 0 for a null count, or 1 followed by the count.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            if (count == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(count)
            }

        }

        /**
         * Zero means the parcelled data holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Two instances are equal when both text and count match. Null equals null for both
         * fields.
         */
        override fun equals(other: Any?): Boolean {
            if( this === other) return true
            if(other !is ErrorInfo) return false

            if(text != other.text) return false
            if(count != other.count) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier combination, with 0 for a null field, so it stays
         * consistent with equals.
         */
        override fun hashCode(): Int {
            var result = text?.hashCode() ?: 0
            result = 31 * result + (count?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Two prefixes are produced by decodeXor, each with a seed computed at call time, and
            // then interned. A null text or count prints as "null" in the result.
            val out = arrayOfNulls<Any>(1)
            decodeXor("", 49116 - TextUtils.lastIndexOf("", '0', 0), out)
            val beforeText = (out[0] as String).intern()
            val nanos = SystemClock.elapsedRealtimeNanos()
            decodeXor("", (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 28348, out)
            val beforeCount = (out[0] as String).intern()
            return beforeText + text + beforeCount + count + ""
        }
    }

    /**
     * A report built from a finished analysis. mode is SUCCESS when isAuth is set and FAILED
     * otherwise. quality, status and extras are copied from resource, and items come from
     * buildItems. label, error and message stay null.
     */
    constructor(isAuth: Boolean, resource: AnalysisMedia, score: Float?,  actions: Map<MediaSource, Pair<Boolean, Float?>>?) :
            this(if(isAuth) CaptureType.SUCCESS else CaptureType.FAILED,
            resource.quality,
                    resource.status,
            buildItems(isAuth, resource, actions),
            score,
            resource,
            extras=resource.extras
    )

    /**
     * An error report. The mode and every item become ERROR, and score stays null. The error code
     * is kept only when the throwable is an OzException; for any other throwable only its message
     * is recorded.
     */
    constructor(throwable: Throwable, resource: AnalysisMedia) :
            this(CaptureType.ERROR,
                    resource.quality,
                    resource.status,
                    buildErrorItems(resource),
                    error = ErrorInfo(throwable.message,
                            (throwable as? OzException)?.errorCode),
                    session = resource,
                    extras=resource.extras
            )

    /**
     * The constructor parameter is stored as-is, so later changes to a mutable list passed in are
     * visible through this property.
     */
    val items: List<CaptureSettings> = items

    /**
     * The order written here is the order in which CREATOR reads. Enums are written as their
     * names, so renaming a constant breaks reading parcels written before the rename.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode.name)
        parcel.writeString(category.name)
        parcel.writeString(status.name)
        // The count goes first so the reader knows how many CaptureSettings follow.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        // Each nullable non-string field is preceded by 0 when absent, or by 1 followed by its
        // data.
        if (score == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(score)
        }
        if (session == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            session.writeToParcel(parcel, flags)
        }
        // writeString handles null itself, so label and message need no presence flag.
        parcel.writeString(label)
        if (extras == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The map is written as its size followed by key/value pairs. writeValue supports only
            // the value types Parcel knows and throws a RuntimeException for any other.
            parcel.writeInt(extras.size)
            val iter = extras.entries.iterator()
            while (iter.hasNext()) {
                val entry = iter.next()
                parcel.writeString(entry.key)
                parcel.writeValue(entry.value)
            }
        }
        if (error == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
    }

    override fun describeContents() = 0

    /**
     * Compares all ten fields. items uses list equality, so element order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationReport) return false

        if (mode != other.mode) return false
        if (category != other.category) return false
        if (status != other.status) return false
        if (items != other.items) return false
        if (score != other.score) return false
        if (session != other.session) return false
        if (label != other.label) return false
        if (extras != other.extras) return false
        if (error != other.error) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Combines all ten fields with a factor of 31, using 0 for nulls, in step with equals.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + (session?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each of the ten field prefixes comes from decodeShifted or decodeIndexed and is
        // interned. The out holder is reused, so each value must be read before the next call.
        val out = arrayOfNulls<Any>(1)
        decodeShifted(false, intArrayOf(), "", out)
        val beforeMode = (out[0] as String).intern()
        decodeShifted(true, intArrayOf(), "", out)
        val beforeCategory = (out[0] as String).intern()
        // The offset for decodeIndexed is 127 adjusted by the result of a platform call. It shifts
        // every index into indexTable.
        decodeIndexed(127 - KeyEvent.getDeadChar(0, 0), null, null, "", out)
        val beforeStatus = (out[0] as String).intern()
        decodeShifted(true, intArrayOf(), null, out)
        val beforeItems = (out[0] as String).intern()
        decodeShifted(false, intArrayOf(), "", out)
        val beforeScore = (out[0] as String).intern()
        decodeIndexed(127 - ExpandableListView.getPackedPositionType(0L), null, null, "", out)
        val beforeSession = (out[0] as String).intern()
        val cpuTime = android.os.Process.getElapsedCpuTime()
        decodeIndexed(128 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1), null, null, "", out)
        val beforeLabel = (out[0] as String).intern()
        decodeShifted(false, intArrayOf(), "", out)
        val beforeExtras = (out[0] as String).intern()
        decodeIndexed(TextUtils.getCapsMode("", 0, 0) + 127, null, null, "", out)
        val beforeError = (out[0] as String).intern()
        decodeIndexed(View.MeasureSpec.getSize(0) + 127, null, null, "", out)
        val beforeMessage = (out[0] as String).intern()
        // String concatenation prints null fields as "null" and calls toString on items, session,
        // extras and error.
        return beforeMode + mode + beforeCategory + category + beforeStatus + status + beforeItems + items +
                beforeScore + score + beforeSession + session + beforeLabel + label + beforeExtras + extras +
                beforeError + error + beforeMessage + message + ""
    }

    companion object {
        @JvmField
        @android.annotation.SuppressLint("ParcelClassLoader")
        val CREATOR = object : Parcelable.Creator<VerificationReport> {
            // Reads fields in exactly the order writeToParcel wrote them. valueOf throws
            // IllegalArgumentException for an unknown enum name, and !! throws when a name is
            // null.
            override fun createFromParcel(`in`: Parcel): VerificationReport = VerificationReport(
                    CaptureType.valueOf(`in`.readString()!!),
                    AnalysisMedia.Quality.valueOf(`in`.readString()!!),
                    AnalysisMedia.SessionState.valueOf(`in`.readString()!!),
                    (0 until `in`.readInt()).map { CaptureSettings.CREATOR.createFromParcel(`in`) },
                    if (`in`.readInt() == 0) null else `in`.readFloat(),
                    if (`in`.readInt() == 0) null else AnalysisMedia.CREATOR.createFromParcel(`in`),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else LinkedHashMap<String, Any?>().also {
                        for (size in 0 until `in`.readInt()) {
                            // The class loader of VerificationReport is used to resolve any
                            // Parcelable values stored in extras.
                            it[`in`.readString()!!] = `in`.readValue(VerificationReport::class.java.classLoader)
                        }
                    },
                    if (`in`.readInt() == 0) null else ErrorInfo.CREATOR.createFromParcel(`in`),
                    `in`.readString()
            )

            override fun newArray(size: Int): Array<VerificationReport?> = arrayOfNulls(size)
        }

        /**
         * Builds one CaptureSettings per resource item. The outcome comes from the actions entry
         * for that item, and falls back to (isAuth, null) when the map is null or has no entry.
         * For example, with isAuth true and no actions, every item is SUCCESS with a null score;
         * an entry of (false, 0.3f) gives FAILED with score 0.3.
         */
        private fun buildItems(isAuth: Boolean, resource: AnalysisMedia,
                               actions: Map<MediaSource, Pair<Boolean, Float?>>?) : List<CaptureSettings> =
            resource.items.map { item ->
                val result = actions?.get(item) ?: Pair(isAuth, null)
                val isMatch = result.first
                val score: Float? = result.second
                CaptureSettings(
                        type = if (isMatch)  CaptureType.SUCCESS else CaptureType.FAILED,
                        category = resource.quality,
                        true,
                        session = SessionInfo(item),
                        score = score
                )
            }

        /**
         * Every item gets type ERROR and the resource quality. No score is passed.
         */
        private fun buildErrorItems(resource: AnalysisMedia) : List<CaptureSettings> =
                resource.items.map { item ->
                    CaptureSettings(
                            type = CaptureType.ERROR,
                            category = resource.quality,
                            true,
                            session = SessionInfo(item)
                    )
                }

        private val methodNameBytes: ByteArray? = byteArrayOf()
        private val methodNameTag = 184
        private val shiftTable: CharArray? = charArrayOf()
        /**
         * These two flags choose the source in decodeIndexed. decodeBytes is checked first, and
         * that branch returns, so the text and codes branches run only when it is false.
         */
        private val decodeChars = true
        private val decodeBytes = true
        /**
         * Passed through a reflected int-to-int method to get the seed that decodeIndexed
         * subtracts from every character.
         */
        private val indexSeed = 393825558
        private val indexTable: CharArray? = charArrayOf()

        // Rebuilds an obfuscated string from shiftTable; the per-character steps run through reflected helpers.
        private fun decodeShifted(reversed: Boolean, params: IntArray, key: String?, out: Array<Any?>) {
            val keyBytes = key?.toByteArray(Charset.forName(""))
            val cursor = ShiftState()
            // params carries four values in fixed order: start, length, shift and rotation.
            // Indexing past its end throws ArrayIndexOutOfBoundsException.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = shiftTable
            val intType = Int::class.javaPrimitiveType
            // First, every table character is mapped through a reflected int-to-char method. The
            // slice is then taken from this mapped copy.
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    decoded[index] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-1435395803]
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (JournalObserver.resolveClass(TextUtils.indexOf("", "") + 61,
                                    150 - Gravity.getAbsoluteGravity(0, 0),
                                    (10716 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()) as Class<*>)
                                    .getMethod("", intType)
                            cache[-1435395803] = method
                        }
                        (method as Method).invoke(null, table[index].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }
            var chars = CharArray(length)
            // Takes length characters starting at start. The range must lie inside the table.
            System.arraycopy(table, start, chars, 0, length)
            if (keyBytes != null) {
                val mixed = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    val index = cursor.index
                    // A key byte of 1 selects one reflected combining method, and any other value
                    // selects a second. Both receive the current character and the previous output
                    // character.
                    if (keyBytes[index].toInt() == 1) {
                        mixed[index] = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val helper = JournalObserver.resolveClass((ViewConfiguration.getFadingEdgeLength() shr 16) + 49,
                                        1644 - TextUtils.getOffsetAfter("", 0),
                                        (ViewConfiguration.getScrollBarSize() shr 8).toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 5, 0, name)
                                method = helper.getMethod(name[0] as String, intType, intType)
                                cache[937466490] = method
                            }
                            (method as Method).invoke(null, chars[index].code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        mixed[index] = try {
                            val cache = JournalObserver.methodCache
                            var method = cache[1738233659]
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                method = (JournalObserver.resolveClass(
                                        42 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                        347 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                        (View.getDefaultSize(0, 0) + 41010).toChar()) as Class<*>)
                                        .getMethod("", intType, intType)
                                cache[1738233659] = method
                            }
                            (method as Method).invoke(null, chars[index].code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The output just produced becomes the input for the next position, so each
                    // character depends on everything before it. previous starts at the zero
                    // character.
                    previous = mixed[cursor.index]
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-472140088]
                        if (method == null) {
                            val scale = TypedValue.complexToFloat(0)
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val helper = JournalObserver.resolveClass(
                                    (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 43,
                                    (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 2048,
                                    (TextUtils.lastIndexOf("", '0', 0) + 23564).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 3, 0, name)
                            method = helper.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-472140088] = method
                        }
                        // steps the cursor
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = mixed
            }
            // A left rotation by rotation places. For example, length 5, rotation 2 and "abcde"
            // give split 3: "ab" moves to positions 3 and 4, and "cde" to 0 to 2, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the characters into a new array, after any rotation.
            if (reversed) {
                val copy = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    copy[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index = cursor.index + 1
                }
                chars = copy
            }
            // Subtracts the shift from each character. For example, 'd' with shift 3 becomes 'a'.
            // This runs last, after the key, rotation and reversal steps.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    cursor.index = cursor.index + 1
                }
            }
            out[0] = String(chars)
        }

        // Rebuilds an obfuscated string by indexing into indexTable.
        private fun decodeIndexed(offset: Int, text: String?, codes: IntArray?, key: String?, out: Array<Any?>) {
            val keyBytes = key?.toByteArray(Charset.forName(""))
            val textChars = text?.toCharArray()
            val cursor = ReverseState()
            var table = indexTable
            val intType = Int::class.javaPrimitiveType
            if (table != null) {
                val decoded = CharArray(table.size)
                var index = 0
                while (index < table.size) {
                    decoded[index] = try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-355238990]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val helper = JournalObserver.resolveClass(43 - TextUtils.lastIndexOf("", '0'),
                                    3211 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                                    (48274 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 7, 0, name)
                            method = helper.getMethod(name[0] as String, intType)
                            cache[-355238990] = method
                        }
                        (method as Method).invoke(null, table[index].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    index++
                }
                table = decoded
            }
            // The seed is computed once per call and subtracted from every output character.
            val seed = try {
                val cache = JournalObserver.methodCache
                var method = cache[257528141]
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val helper = JournalObserver.resolveClass((ViewConfiguration.getLongPressTimeout() shr 16) + 64,
                            3020 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 57721).toChar()) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0, name)
                    method = helper.getMethod(name[0] as String, intType)
                    cache[257528141] = method
                }
                (method as Method).invoke(null, indexSeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (decodeBytes) {
                // cursor.count holds the source length. The local count is a decremented copy, so
                // count - index walks backwards. For example, with 3 key bytes, indexes 0, 1 and 2
                // read keyBytes[2], [1] and [0].
                cursor.count = keyBytes!!.size
                val result = CharArray(cursor.count)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var count = cursor.count
                    if (index >= count) {
                        out[0] = String(result)
                        return
                    }
                    count--
                    result[index] = (table!![keyBytes[count - index] + offset].code - seed).toChar()
                    try {
                        val cache = JournalObserver.methodCache
                        // The same cache key and stepping method serve both the byte and text
                        // loops. The first one to run resolves the method.
                        var method = cache[1651202225]
                        if (method == null) {
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val helper = JournalObserver.resolveClass(
                                    49 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1),
                                    TextUtils.lastIndexOf("", '0') + 2447,
                                    View.resolveSizeAndState(0, 0, 0).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 1, 0, name)
                            method = helper.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = method
                        }
                        // steps the cursor
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (decodeChars) {
                cursor.count = textChars!!.size
                val result = CharArray(cursor.count)
                cursor.index = 0
                while (true) {
                    val index = cursor.index
                    var count = cursor.count
                    if (index >= count) {
                        out[0] = String(result)
                        return
                    }
                    count--
                    result[index] = (table!![textChars[count - index].code - offset].code - seed).toChar()
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[1651202225]
                        if (method == null) {
                            val helper = JournalObserver.resolveClass(KeyEvent.normalizeMetaState(0) + 48,
                                    2446 - View.resolveSize(0, 0),
                                    Drawable.resolveOpacity(0, 0).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 1, 0, name)
                            method = helper.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[1651202225] = method
                        }
                        // steps the cursor
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Unlike the other two branches, this loop advances the cursor itself and breaks to a
            // single write of out[0].
            cursor.count = codes!!.size
            val result = CharArray(cursor.count)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                var count = cursor.count
                if (index >= count) {
                    break
                }
                count--
                result[index] = (table!![codes[count - index] - offset].code - seed).toChar()
                cursor.index = index + 1
            }
            out[0] = String(result)
        }

        // Builds a reflected method name from methodNameBytes.
        private fun decodeMethodName(count: Short, offset: Byte, start: Byte, out: Array<Any?>) {
            var value = 109 - offset
            val table = methodNameBytes
            var position = start * 3 + 4
            val size = 1 - count * 3
            val bytes = ByteArray(size)
            run fill@{
                var step: Int
                var written: Int
                if (table == null) {
                    // With no table, the step is the size itself, so each byte is size less than
                    // the one before.
                    step = size
                    written = 0
                } else {
                    bytes[0] = value.toByte()
                    written = 1
                    if (written == size) {
                        return@fill
                    }
                    step = table[position].toInt()
                }
                while (true) {
                    value -= step
                    // position moves before the next table read, so consecutive bytes use
                    // consecutive table entries.
                    position++
                    bytes[written++] = value.toByte()
                    if (written == size) {
                        break
                    }
                    step = table!![position].toInt()
                }
            }
            // Each byte becomes exactly one char under ISO-8859-1, and the caller uses the result
            // as a reflected method name.
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }

}
