/*
 * Turns MediaSource values into Gson JSON objects, picking one builder per subtype and filling
 * each object with that subtype's fields in a fixed order. Each property name is rebuilt at run
 * time by decryptString or decodeChars, and their helper methods are found by reflection through
 * JournalObserver and kept in its shared method cache. Field values go through the supplied
 * JsonSerializationContext, and a null context writes JSON null for each of them. The companion
 * holds the key tables and the counters that every path reads and rewrites.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Method
import java.lang.reflect.Type
import app.attempt.MediaSource

/**
 * Declared as JsonSerializer<Any?>, yet serialize casts its input to MediaSource?, so a value of
 * any other type ends in ClassCastException.
 */
class MediaSourceSerializer : JsonSerializer<Any?> {

  /**
   * Gson calls this entry point. It updates rotorC from rotorD, casts the value and returns what
   * serializeNode builds; the type argument is passed along but none of the builders reads it.
   */
  override fun serialize(src: Any?, type: Type?, ctx: JsonSerializationContext?): JsonElement {
    val step = rotorD + 55
    rotorC = step % 128
    val parity = step % 2
    val source = src as MediaSource?
    if (parity != 0) {
      serializeNode(source, type, ctx)
      throw NullPointerException()
    }
    return serializeNode(source, type, ctx)
  }

  companion object {
    /**
     * Byte key read by decodeBytes. Companion members initialize in declaration order, so this
     * null is set first and the init block below then replaces it.
     */
    private var keyBytes: ByteArray? = null
    private var marker = 0

    /**
     * Runs once, after keyBytes and marker get their initial values and before the counters and
     * tables declared below get theirs.
     */
    init {
      initTables()
    }

    // Counters advanced along the control flow.
    private var rotorA = 0
    private var rotorB = 1
    private var rotorC = 0
    private var rotorD = 1
    /**
     * Its char code goes through the reflective char mapper in decryptString to give width, the
     * row length of the key table.
     */
    private var xorKey = '\udde6'
    /**
     * Key table for the digraph step. Row r, column c sits at index r * width + c, and every
     * decryptString call remaps a fresh copy of it.
     */
    private var decodeTable: CharArray? = charArrayOf()
    /**
     * Passed unchanged as the third argument of the stirring helper in decodeChars, so every char
     * that decodeChars builds depends on it.
     */
    private var hashSeed = 5873645668505370514L
    /**
     * Source chars for decodeChars, which reads entries seed through seed + size - 1; callers must
     * keep that range inside the table.
     */
    private var fallbackTable: CharArray = charArrayOf()

    // Decodes a string by a digraph substitution over the key table, then applies an XOR mask.
    private fun decryptString(header: Byte, data: String?, stride: Int, out: Array<Any?>) {
      try {
        // The XOR stage below chooses its mask from rotorA's parity, so these shared counter
        // writes feed into the decoded result.
        rotorA = (rotorB + 99) % 128
        val ch = data?.toCharArray()
        val state = DigraphState()
        var keyMap = decodeTable
        val intType = Int::class.javaPrimitiveType
        if (keyMap != null) {
          rotorB = (rotorA + 121) % 128
          val size = keyMap.size
          val mapped = CharArray(size)
          // Writes into a new mapped array instead of changing decodeTable, so each call starts
          // from the same stored entries.
          for (i in 0 until size) {
            val code = keyMap[i]
            val args = arrayOf<Any?>(code.code)
            val cache = JournalObserver.methodCache
            // Slot -239393785 is looked up both here and for the width char below; whichever
            // lookup runs first resolves and stores the method, and later lookups reuse it.
            var method = cache[-239393785]
            if (method == null) {
              val classId = MotionEvent.axisFromString("") + 45
              val offset = 2360 - (ViewConfiguration.getPressedStateDuration() shr 16)
              val threadTime = SystemClock.currentThreadTimeMillis()
              // The owner class comes from resolveClass with arguments computed from platform
              // calls on fixed inputs. The method name comes from decodeBytes with headLen 0,
              // which always yields a one-character name.
              val owner = JournalObserver.resolveClass(classId, offset,
                (17371 - threadTime.compareTo(-1L)).toChar()) as Class<*>
              val zero = 0.toByte()
              val minusOne = (zero - 1).toByte()
              val nameOut = arrayOfNulls<Any>(1)
              decodeBytes(zero, minusOne.toInt(), (minusOne + 1).toShort(), nameOut)
              method = owner.getMethod(nameOut[0] as String, intType)
              cache[-239393785] = method
            }
            // Static call with a null receiver that maps one char code to a Char. A failure inside
            // it arrives as a wrapped exception, which the catch at the end unwraps.
            mapped[i] = (method as Method).invoke(null, *args) as Char
          }
          keyMap = mapped
        }

        val markerChar = xorKey
        val markerArgs = arrayOf<Any?>(markerChar.code)
        val markerCache = JournalObserver.methodCache
        var markerMethod = markerCache[-239393785]
        if (markerMethod == null) {
          val owner = JournalObserver.resolveClass(TextUtils.lastIndexOf("", '0') + 45,
            View.MeasureSpec.makeMeasureSpec(0, 0) + 2360,
            (17370 - Gravity.getAbsoluteGravity(0, 0)).toChar()) as Class<*>
          val zero = 0.toByte()
          val minusOne = (zero - 1).toByte()
          val nameOut = arrayOfNulls<Any>(1)
          decodeBytes(zero, minusOne.toInt(), (minusOne + 1).toShort(), nameOut)
          markerMethod = owner.getMethod(nameOut[0] as String, intType)
          markerCache[-239393785] = markerMethod
        }
        // width is the row length for all index arithmetic in the pair loop: row r, column c maps
        // to index r * width + c.
        val width = (markerMethod as Method).invoke(null, *markerArgs) as Char

        val out2 = CharArray(stride)
        val limit: Int
        // The pair loop needs an even count, so an odd stride leaves the last char out and only
        // subtracts header from it. Example: stride 5 gives limit 4, pairs at 0-1 and 2-3, and
        // out2[4] = ch[4] - header.
        if (stride % 2 != 0) {
          limit = stride - 1
          out2[limit] = (ch!![limit].code - header).toChar()
        } else {
          limit = stride
        }
        // A stride of 0 or 1 gives limit 0, so no pairs are processed and only the mask stage
        // runs.
        if (limit > 1) {
          // state carries the pair index and each char's row and column between this loop and the
          // reflective helpers.
          state.index = 0
          while (true) {
            val seq = state.index
            if (seq >= limit) {
              break
            }
            rotorB = (rotorA + 71) % 128
            val a = ch!![seq]
            state.first = a
            val b = ch[seq + 1]
            state.second = b
            // Two equal chars have no distinct positions to swap, so both are only shifted down by
            // header.
            if (a == b) {
              out2[seq] = (a.code - header).toChar()
              out2[seq + 1] = (b.code - header).toChar()
            } else {
              val cache = JournalObserver.methodCache
              val lookupArgs = arrayOf<Any?>(
                state, state, width.code, state, state, width.code, state,
                state, width.code, state, state, width.code, state
              )
              // Slot 2143453370 holds a 13-argument static helper that takes state and width. Its
              // Int result is compared with state.secondColumn to choose one of the three
              // placement rules below.
              var lookup = cache[2143453370]
              if (lookup == null) {
                val owner = JournalObserver.resolveClass(46 - ExpandableListView.getPackedPositionChild(0L),
                  249 - TextUtils.getTrimmedLength(""),
                  (ViewConfiguration.getTouchSlop() shr 8).toChar()) as Class<*>
                val types = arrayOfNulls<Class<*>>(13)
                types[0] = Any::class.java
                types[1] = Any::class.java
                types[2] = intType
                types[3] = Any::class.java
                types[4] = Any::class.java
                types[5] = intType
                types[6] = Any::class.java
                types[7] = Any::class.java
                types[8] = intType
                types[9] = Any::class.java
                types[10] = Any::class.java
                types[11] = intType
                types[12] = Any::class.java
                lookup = owner.getMethod("", *types)
                cache[2143453370] = lookup
              }
              val found = (lookup as Method).invoke(null, *lookupArgs) as Int
              val secondColumn = state.secondColumn
              // First rule: when the result equals secondColumn, another helper gives the index of
              // the first output char, and the second output char is taken at secondRow * width +
              // secondColumn.
              if (found == secondColumn) {
                rotorA = (rotorB + 123) % 128
                val positionArgs = arrayOf<Any?>(
                  state, state, width.code, width.code, state, state,
                  width.code, width.code, state, width.code, state
                )
                var positionMethod = cache[1617131751]
                if (positionMethod == null) {
                  val classId = TextUtils.indexOf("", '0', 0) + 46
                  val offset = 57 - (ViewConfiguration.getTouchSlop() shr 8)
                  val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                  val owner = JournalObserver.resolveClass(classId, offset,
                    (realtimeNanos.compareTo(0L) + 57114).toChar()) as Class<*>
                  val types = arrayOfNulls<Class<*>>(11)
                  types[0] = Any::class.java
                  types[1] = Any::class.java
                  types[2] = intType
                  types[3] = intType
                  types[4] = Any::class.java
                  types[5] = Any::class.java
                  types[6] = intType
                  types[7] = intType
                  types[8] = Any::class.java
                  types[9] = intType
                  types[10] = Any::class.java
                  positionMethod = owner.getMethod("", *types)
                  cache[1617131751] = positionMethod
                }
                val position = (positionMethod as Method).invoke(null, *positionArgs) as Int
                val nextPosition = state.secondRow * width.code + state.secondColumn
                val at = state.index
                out2[at] = keyMap!![position]
                out2[at + 1] = keyMap[nextPosition]
                rotorB = (rotorA + 41) % 128
              } else {
                val row = state.firstRow
                val col = state.secondRow
                // Second rule, same row: both columns move one step left with wraparound. Example:
                // with width 5, column 0 becomes (0 + 5 - 1) % 5 = 4 and column 3 becomes 2.
                if (row == col) {
                  rotorB = (rotorA + 51) % 128
                  state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                  val rowIdx = state.firstColumn
                  // Shifts the secondColumn value read before the branch, so this update does not
                  // depend on the firstColumn write just above.
                  state.secondColumn = (secondColumn + width.code - 1) % width.code
                  val colIdx = state.secondColumn
                  val at = state.index
                  out2[at] = keyMap!![row * width.code + rowIdx]
                  out2[at + 1] = keyMap[col * width.code + colIdx]
                } else {
                  val right = col * width.code + state.firstColumn
                  val at = state.index
                  out2[at] = keyMap!![row * width.code + secondColumn]
                  out2[at + 1] = keyMap[right]
                }
              }
            }
            // Moves two positions per pass. limit is even, so seq + 1 never passes the last paired
            // char.
            state.index += 2
            rotorA = (rotorB + 123) % 128
          }
        }

        // Mask stage. Nothing inside this loop changes rotorA, so step and its parity stay the
        // same on every pass. An even step masks out2[0] with 0x4d6a and jumps j by 91, which
        // leaves the rest unmasked whenever stride is 91 or less. An odd step masks every char
        // with 0x359a, one at a time.
        var j = 0
        while (j < stride) {
          val step = rotorA + 39
          rotorB = step % 128
          if (step % 2 == 0) {
            out2[j] = (out2[j].code xor 0x4d6a).toChar()
            j += 91
            continue
          }
          out2[j] = (out2[j].code xor 0x359a).toChar()
          j++
        }

        // Builds the result from all stride chars, including any the mask stage left unmasked.
        out[0] = String(out2)
      } catch (e: Throwable) {
        // Reflective calls wrap the exceptions they throw; rethrowing the cause reports the
        // helper's own exception instead of the wrapper.
        throw e.cause ?: e
      }
    }

    /**
     * Builds size chars into out[0]. Each starts as fallbackTable[seed + i], is mixed by two
     * reflective static helpers with its position, hashSeed and mod, and the low 16 bits of the
     * resulting Long become the char.
     */
    private fun decodeChars(size: Int, seed: Int, mod: Char, out: Array<Any?>) {
      try {
        // Neither loop increments st.index directly. It changes only through the advance helper,
        // so each loop ends only if that helper moves the index forward.
        val st = OzAttemptsSettings()
        val codes = LongArray(size)
        st.index = 0
        rotorA = (rotorB + 111) % 128
        val intType = Int::class.javaPrimitiveType

        while (true) {
          val idx = st.index
          if (idx >= size) {
            break
          }
          val base = fallbackTable[seed + idx]
          val baseArgs = arrayOf<Any?>(base.code)
          val cache = JournalObserver.methodCache
          var baseMethod = cache[2108520347]
          if (baseMethod == null) {
            val classId = TextUtils.getOffsetAfter("", 0) + 46
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val minVolume = AudioTrack.getMinVolume()
            val owner = JournalObserver.resolveClass(classId,
              zoomTimeout.compareTo(0L) + 3164,
              (42119 - minVolume.compareTo(0.0f)).toChar()) as Class<*>
            val zero = 0.toByte()
            val minusOne = (zero - 1).toByte()
            val nameOut = arrayOfNulls<Any>(1)
            // With minusOne = -1, (-1 and 0x13) is 0x13, so decodeBytes starts from 19 + 101 =
            // 120. That differs from the 0x11 used for the stir helper and the 0 used in
            // decryptString, so each gets its own one-character name.
            decodeBytes(zero, minusOne.toInt(), (minusOne.toInt() and 0x13).toShort(), nameOut)
            baseMethod = owner.getMethod(nameOut[0] as String, intType)
            cache[2108520347] = baseMethod
          }
          // baseMix depends only on the table char; the next helper mixes in the position and
          // seed.
          val baseMix = (baseMethod as Method).invoke(null, *baseArgs) as Long

          val position = st.index.toLong()
          val seedValue = hashSeed
          // The argument order must match the signature resolved below: three longs, then one int.
          val stirArgs = arrayOf<Any?>(baseMix, position, seedValue, mod.code)
          var stirMethod = cache[1754185712]
          if (stirMethod == null) {
            val owner = JournalObserver.resolveClass(47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
              3647 - (Process.myTid() shr 22),
              TextUtils.indexOf("", "", 0).toChar()) as Class<*>
            val zero = 0.toByte()
            val minusOne = (zero - 1).toByte()
            val nameOut = arrayOfNulls<Any>(1)
            decodeBytes(zero, minusOne.toInt(), (minusOne.toInt() and 0x11).toShort(), nameOut)
            val name = nameOut[0] as String
            val longType = Long::class.javaPrimitiveType
            val types = arrayOfNulls<Class<*>>(4)
            types[0] = longType
            types[1] = longType
            types[2] = longType
            types[3] = intType
            stirMethod = owner.getMethod(name, *types)
            cache[1754185712] = stirMethod
          }
          codes[idx] = (stirMethod as Method).invoke(null, *stirArgs) as Long

          val advanceArgs = arrayOf<Any?>(st, st)
          // Slot 637251923 is shared by both loops. The second loop builds different resolveClass
          // arguments, but it reuses the stored method once either loop has filled the slot.
          var advance = cache[637251923]
          if (advance == null) {
            val maxVolume = AudioTrack.getMaxVolume()
            val minVolume = AudioTrack.getMinVolume()
            advance = (JournalObserver.resolveClass(52 - maxVolume.compareTo(0.0f),
              4098 - minVolume.compareTo(0.0f),
              View.getDefaultSize(0, 0).toChar()) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            cache[637251923] = advance
          }
          (advance as Method).invoke(null, *advanceArgs)
          rotorA = (rotorB + 103) % 128
        }

        // The second pass resets the index to 0, so the advance helper walks the same positions
        // again while the chars are rebuilt.
        val rebuilt = CharArray(size)
        st.index = 0
        while (true) {
          val idx = st.index
          if (idx >= size) {
            // A size of 0 makes this check true at once, and an empty string is written.
            out[0] = String(rebuilt)
            return
          }
          // toInt().toChar() keeps only the low 16 bits. Example: a code of 0x10041 becomes char
          // 0x0041.
          rebuilt[idx] = codes[idx].toInt().toChar()
          val advanceArgs = arrayOf<Any?>(st, st)
          val cache = JournalObserver.methodCache
          var advance = cache[637251923]
          if (advance == null) {
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            advance = (JournalObserver.resolveClass(zoomTimeout.compareTo(0L) + 50,
              4098 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
              View.MeasureSpec.getSize(0).toChar()) as Class<*>).getMethod("", Any::class.java, Any::class.java)
            cache[637251923] = advance
          }
          (advance as Method).invoke(null, *advanceArgs)
        }
      } catch (e: Throwable) {
        throw e.cause ?: e
      }
    }

    /**
     * Builds a Latin-1 string of 1 - 3 * headLen bytes into out[0]. It starts from stride + 101
     * and subtracts successive keyBytes entries from index skip + 5 onward. Every caller here
     * passes headLen 0, which gives one byte and no keyBytes reads.
     */
    private fun decodeBytes(headLen: Byte, skip: Int, stride: Short, out: Array<Any?>) {
      var ptr = skip + 4
      val key = keyBytes
      var acc = stride + 101
      val span = headLen * 3
      // headLen must be 0 or less for a valid size; headLen 1 would ask for size -2 and throw
      // NegativeArraySizeException.
      val out2 = ByteArray(1 - span)
      val max = 0 - span
      var j: Int
      // With keyBytes null, the start value comes from the pointer instead. The loop reads
      // keyBytes after the first byte, so a null keyBytes works only when max is 0.
      if (key == null) {
        acc = -ptr + max
        j = 0
      } else {
        j = 0
      }
      while (true) {
        out2[j] = acc.toByte()
        val next = j + 1
        // The exit test runs after each write, so the loop stops right after filling out2[max],
        // the last slot. Example: headLen 0 gives max 0, and with keyBytes set, only out2[0] =
        // stride + 101 is written before returning.
        if (j == max) {
          // Each byte maps directly to the char with the same low 8 bits.
          out[0] = String(out2, Charsets.ISO_8859_1)
          return
        }
        ptr++
        acc = -key!![ptr] + acc
        j = next
      }
    }

    /**
     * Assigns keyBytes and marker. It is internal, so other code in the module can call it again
     * to reassign them.
     */
    internal fun initTables() {
      keyBytes = byteArrayOf()
      marker = 244
    }
  }

  /**
   * This when is an expression with no else, so the compiler requires the three subtypes plus null
   * to cover every MediaSource? value. Adding a subtype stops this compiling until it gets a
   * branch.
   */
  private fun serializeNode(src: MediaSource?, type: Type?, ctx: JsonSerializationContext?): JsonElement = when (src) {
    is MediaSource.ContentSource -> serializeDetails(ctx, src)
    is MediaSource.FileSource -> {
      rotorC = (rotorD + 57) % 128
      serializeList(ctx, src)
    }
    is MediaSource.UriSource -> {
      val step = rotorD + 79
      rotorC = step % 128
      if (step % 2 != 0) {
        serializeArray(ctx, src)
        throw NullPointerException()
      }
      serializeArray(ctx, src)
    }
    // A null source becomes JSON null, not an empty object.
    null -> JsonNull.INSTANCE
  }

  /**
   * Builds the object for a UriSource. JsonObject keeps insertion order, so the output holds a
   * fixed kind value, then type, uri, fallbackUrl, label, hash, metadata, name and size, in that
   * order.
   */
  private fun serializeArray(ctx: JsonSerializationContext?, model: MediaSource.UriSource): JsonElement {
    val obj = JsonObject()
    val kindHeader = (View.resolveSize(0, 0) + 93).toByte()
    val uptime = SystemClock.uptimeMillis()
    val kindLength = 5 - uptime.compareTo(0L)
    val kindOut = arrayOfNulls<Any>(1)
    // The header and length come from platform calls on fixed inputs; the length sets how many
    // chars the decoded key has.
    decryptString(kindHeader, "", kindLength, kindOut)
    // intern makes repeated serializations share one canonical String for each decoded name.
    val key = (kindOut[0] as String).intern()
    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
    val kindValueHeader = (packedPosition.compareTo(0L) + 103).toByte()
    val complexValue = TypedValue.complexToFloat(0)
    val kindValueLength = 4 - complexValue.compareTo(0.0f)
    val kindValueOut = arrayOfNulls<Any>(1)
    decryptString(kindValueHeader, "", kindValueLength, kindValueOut)
    // addProperty stores a decoded string as the value. The fields below instead go through ctx.
    obj.addProperty(key, (kindValueOut[0] as String).intern())

    val realtime = SystemClock.elapsedRealtime()
    val typeHeader = (realtime.compareTo(0L) + 59).toByte()
    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
    val typeLength = fraction.compareTo(0.0f) + 3
    val typeOut = arrayOfNulls<Any>(1)
    decryptString(typeHeader, "", typeLength, typeOut)
    val typeKey = (typeOut[0] as String).intern()
    val none: JsonElement? = null
    // JsonObject.add turns a null element into JsonNull, so a null ctx still writes the key, with
    // a null value. With a ctx, the field's registered handling decides the element.
    obj.add(typeKey, if (ctx != null) ctx.serialize(model.type) else null)

    val uriSize = 11 - KeyEvent.getDeadChar(0, 0)
    val uriSeed = Gravity.getAbsoluteGravity(0, 0) + 40
    val uriMod = (ExpandableListView.getPackedPositionChild(0L) + 50197).toChar()
    val uriOut = arrayOfNulls<Any>(1)
    // This key comes from decodeChars instead of decryptString, reading fallbackTable from uriSeed
    // onward.
    decodeChars(uriSize, uriSeed, uriMod, uriOut)
    obj.add((uriOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.uri) else null)

    val fallbackSize = TextUtils.indexOf("", '0', 0) + 18
    val realtime2 = SystemClock.elapsedRealtime()
    val fallbackSeed = realtime2.compareTo(0L) + 17
    val threadTime = SystemClock.currentThreadTimeMillis()
    val fallbackMod = (1 - threadTime.compareTo(-1L)).toChar()
    val fallbackOut = arrayOfNulls<Any>(1)
    decodeChars(fallbackSize, fallbackSeed, fallbackMod, fallbackOut)
    obj.add((fallbackOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.fallbackUrl) else null)

    val labelHeader = (40 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte()
    val labelLength = 14 - (Process.myPid() shr 22)
    val labelOut = arrayOfNulls<Any>(1)
    decryptString(labelHeader, "", labelLength, labelOut)
    obj.add((labelOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.label) else null)

    val hashHeader = (-16777141 - Color.rgb(0, 0, 0)).toByte()
    val hashLength = (ViewConfiguration.getJumpTapTimeout() shr 16) + 4
    val hashOut = arrayOfNulls<Any>(1)
    decryptString(hashHeader, "", hashLength, hashOut)
    val hashKey = (hashOut[0] as String).intern()
    val hashElement: JsonElement?
    if (ctx != null) {
      // The builders write only rotorC and rotorD, which neither decoder reads, so these writes do
      // not change any decoded key.
      rotorD = (rotorC + 49) % 128
      hashElement = ctx.serialize(model.hash)
    } else {
      hashElement = null
    }
    obj.add(hashKey, hashElement)

    val metadataHeader = (MotionEvent.axisFromString("") + 109).toByte()
    val metadataLength = TextUtils.getTrimmedLength("") + 9
    val metadataOut = arrayOfNulls<Any>(1)
    decryptString(metadataHeader, "", metadataLength, metadataOut)
    val metadataKey = (metadataOut[0] as String).intern()
    val metadataElement: JsonElement?
    if (ctx != null) {
      metadataElement = ctx.serialize(model.metadata)
    } else {
      rotorD = (rotorC + 11) % 128
      metadataElement = null
    }
    obj.add(metadataKey, metadataElement)

    val threadTime2 = SystemClock.currentThreadTimeMillis()
    val nameHeader = (62 - threadTime2.compareTo(-1L)).toByte()
    val nameLength = 8 - (ViewConfiguration.getEdgeSlop() shr 16)
    val nameOut = arrayOfNulls<Any>(1)
    decryptString(nameHeader, "", nameLength, nameOut)
    val nameKey = (nameOut[0] as String).intern()
    val nameElement: JsonElement?
    if (ctx != null) {
      nameElement = ctx.serialize(model.name)
      rotorD = (rotorC + 63) % 128
    } else {
      nameElement = null
    }
    obj.add(nameKey, nameElement)

    val sizeHeader = (KeyEvent.keyCodeFromString("") + 120).toByte()
    val sizeLength = TextUtils.indexOf("", '0') + 4
    val sizeOut = arrayOfNulls<Any>(1)
    decryptString(sizeHeader, "", sizeLength, sizeOut)
    // none is never reassigned, so a null ctx writes JSON null here, the same as the other fields.
    obj.add((sizeOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.size) else none)

    return obj
  }

  /**
   * Builds the object for a FileSource with five properties in insertion order: a kind value, then
   * type, url, label and metadata.
   */
  private fun serializeList(ctx: JsonSerializationContext?, model: MediaSource.FileSource): JsonElement {
    val obj = JsonObject()
    val kindHeader = (92 - TextUtils.indexOf("", '0', 0)).toByte()
    val kindLength = KeyEvent.getDeadChar(0, 0) + 4
    val kindOut = arrayOfNulls<Any>(1)
    decryptString(kindHeader, "", kindLength, kindOut)
    val typeKey = (kindOut[0] as String).intern()
    val fileSize = 5 - (ViewConfiguration.getTapTimeout() shr 16)
    val fileSeed = 35 - (ViewConfiguration.getTapTimeout() shr 16)
    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
    val fileMod = (47794 - fraction.compareTo(0.0f)).toChar()
    val fileOut = arrayOfNulls<Any>(1)
    // Unlike the other two builders, this kind value comes from decodeChars, so its chars are read
    // from fallbackTable rather than built by the pair step.
    decodeChars(fileSize, fileSeed, fileMod, fileOut)
    obj.addProperty(typeKey, (fileOut[0] as String).intern())

    val typeHeader = (ImageFormat.getBitsPerPixel(0) + 61).toByte()
    val typeLength = (ViewConfiguration.getTapTimeout() shr 16) + 3
    val typeOut = arrayOfNulls<Any>(1)
    decryptString(typeHeader, "", typeLength, typeOut)
    val modelTypeKey = (typeOut[0] as String).intern()
    // Declared here but assigned only inside the ctx check further down, so it stays null when
    // there is no context.
    var metadataElement: JsonElement? = null
    val typeElement: JsonElement?
    if (ctx != null) {
      rotorD = (rotorC + 23) % 128
      typeElement = ctx.serialize(model.type)
    } else {
      typeElement = null
    }
    obj.add(modelTypeKey, typeElement)

    val urlHeader = (ExpandableListView.getPackedPositionGroup(0L) + 14).toByte()
    val urlLength = Gravity.getAbsoluteGravity(0, 0) + 9
    val urlOut = arrayOfNulls<Any>(1)
    decryptString(urlHeader, "", urlLength, urlOut)
    obj.add((urlOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.url) else null)

    val labelHeader = (40 - View.MeasureSpec.getSize(0)).toByte()
    val realtimeNanos = SystemClock.elapsedRealtimeNanos()
    val labelLength = 15 - realtimeNanos.compareTo(0L)
    val labelOut = arrayOfNulls<Any>(1)
    decryptString(labelHeader, "", labelLength, labelOut)
    obj.add((labelOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.label) else null)

    val metadataHeader = (View.MeasureSpec.getSize(0) + 108).toByte()
    val metadataLength = KeyEvent.normalizeMetaState(0) + 9
    val metadataOut = arrayOfNulls<Any>(1)
    decryptString(metadataHeader, "", metadataLength, metadataOut)
    val metadataKey = (metadataOut[0] as String).intern()
    if (ctx != null) {
      rotorD = (rotorC + 43) % 128
      metadataElement = ctx.serialize(model.metadata)
    }
    obj.add(metadataKey, metadataElement)

    return obj
  }

  /**
   * Builds the object for a ContentSource, the widest of the three. In insertion order it holds a
   * kind value, then type, url, tags, cacheUrl, fallbackUrl, label, hash, metadata, name and size.
   */
  private fun serializeDetails(ctx: JsonSerializationContext?, model: MediaSource.ContentSource): JsonElement {
    val obj = JsonObject()
    val kindHeader = (93 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte()
    val kindLength = (ViewConfiguration.getEdgeSlop() shr 16) + 4
    val kindOut = arrayOfNulls<Any>(1)
    decryptString(kindHeader, "", kindLength, kindOut)
    val typeKey = (kindOut[0] as String).intern()
    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
    val kindValueHeader = (122 - degrees.compareTo(0.0)).toByte()
    // Thread priorities from -20 to 19 become 0 to 39 after adding 20, and shr 6 turns each of
    // those into 0, so the length works out to 5 for any priority in that range.
    val kindValueLength = 5 - ((Process.getThreadPriority(0) + 20) shr 6)
    val kindValueOut = arrayOfNulls<Any>(1)
    decryptString(kindValueHeader, "", kindValueLength, kindValueOut)
    obj.addProperty(typeKey, (kindValueOut[0] as String).intern())

    val typeHeader = (59 - ExpandableListView.getPackedPositionChild(0L)).toByte()
    val typeLength = TextUtils.indexOf("", '0') + 4
    val typeOut = arrayOfNulls<Any>(1)
    decryptString(typeHeader, "", typeLength, typeOut)
    val modelTypeKey = (typeOut[0] as String).intern()
    val none: JsonElement? = null
    obj.add(modelTypeKey, if (ctx != null) ctx.serialize(model.type) else null)

    val urlHeader = (58 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
    val urlLength = ExpandableListView.getPackedPositionGroup(0L) + 9
    val urlOut = arrayOfNulls<Any>(1)
    decryptString(urlHeader, "", urlLength, urlOut)
    obj.add((urlOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.url) else null)

    val tagsHeader = (Color.alpha(0) + 120).toByte()
    val cpuTime = Process.getElapsedCpuTime()
    val tagsLength = cpuTime.compareTo(0L) + 11
    val tagsOut = arrayOfNulls<Any>(1)
    decryptString(tagsHeader, "", tagsLength, tagsOut)
    val tagsKey = (tagsOut[0] as String).intern()
    val tagsElement: JsonElement?
    if (ctx != null) {
      rotorD = (rotorC + 119) % 128
      tagsElement = ctx.serialize(model.tags)
    } else {
      tagsElement = null
    }
    obj.add(tagsKey, tagsElement)

    val cacheSize = 18 - TextUtils.getTrimmedLength("")
    val cacheSeed = ViewConfiguration.getWindowTouchSlop() shr 8
    val cacheMod = ((ViewConfiguration.getScrollBarSize() shr 8) + 52363).toChar()
    val cacheOut = arrayOfNulls<Any>(1)
    // The cacheUrl key comes from decodeChars, reading fallbackTable from cacheSeed onward.
    decodeChars(cacheSize, cacheSeed, cacheMod, cacheOut)
    val cacheKey = (cacheOut[0] as String).intern()
    val cacheElement: JsonElement?
    if (ctx != null) {
      val step = rotorC + 97
      rotorD = step % 128
      if (step % 2 == 0) {
        ctx.serialize(model.cacheUrl)
        throw NullPointerException()
      }
      cacheElement = ctx.serialize(model.cacheUrl)
    } else {
      cacheElement = null
    }
    obj.add(cacheKey, cacheElement)

    val pointLength = PointF.length(0.0f, 0.0f)
    val fallbackSize = pointLength.compareTo(0.0f) + 17
    val fallbackSeed = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 18
    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
    val fallbackMod = (zoomTimeout.compareTo(0L) - 1).toChar()
    val fallbackOut = arrayOfNulls<Any>(1)
    // The fallbackUrl key also comes from decodeChars. Its length, seed and mod are computed
    // separately from the ones in serializeArray.
    decodeChars(fallbackSize, fallbackSeed, fallbackMod, fallbackOut)
    obj.add((fallbackOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.fallbackUrl) else null)

    val labelHeader = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 40).toByte()
    val realtime = SystemClock.elapsedRealtime()
    val labelLength = realtime.compareTo(0L) + 13
    val labelOut = arrayOfNulls<Any>(1)
    decryptString(labelHeader, "", labelLength, labelOut)
    val labelKey = (labelOut[0] as String).intern()
    val labelElement: JsonElement?
    if (ctx != null) {
      rotorD = (rotorC + 63) % 128
      labelElement = ctx.serialize(model.label)
    } else {
      labelElement = null
    }
    obj.add(labelKey, labelElement)

    val hashHeader = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 75).toByte()
    val hashLength = 3 - Process.getGidForName("")
    val hashOut = arrayOfNulls<Any>(1)
    decryptString(hashHeader, "", hashLength, hashOut)
    // The hash value is serialized inline. JsonObject.add still turns a null ctx result into JSON
    // null.
    obj.add((hashOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.hash) else null)

    val metadataHeader = (108 - TextUtils.getOffsetAfter("", 0)).toByte()
    val metadataLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 9
    val metadataOut = arrayOfNulls<Any>(1)
    decryptString(metadataHeader, "", metadataLength, metadataOut)
    obj.add((metadataOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.metadata) else null)

    val nameHeader = (View.resolveSizeAndState(0, 0, 0) + 61).toByte()
    val nameLength = 8 - View.MeasureSpec.getMode(0)
    val nameOut = arrayOfNulls<Any>(1)
    decryptString(nameHeader, "", nameLength, nameOut)
    obj.add((nameOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.name) else null)

    val sizeHeader = (120 - KeyEvent.getDeadChar(0, 0)).toByte()
    val sizeLength = 2 - ImageFormat.getBitsPerPixel(0)
    val sizeOut = arrayOfNulls<Any>(1)
    decryptString(sizeHeader, "", sizeLength, sizeOut)
    // size is the last property added, so it appears last in the output object.
    obj.add((sizeOut[0] as String).intern(), if (ctx != null) ctx.serialize(model.size) else none)

    return obj
  }
}
