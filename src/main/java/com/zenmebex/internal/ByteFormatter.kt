/*
 * Turns a byte into text by formatting it with a pattern that is decoded at call time; the object
 * itself is the transform function, so it can be handed straight to joinToString. decrypt runs a
 * 16-round cipher over pairs of chars. Each half of a pair is updated by a static method looked up
 * through JournalObserver and cached in its methodCache, and the lookup names come from
 * decryptName. The key fields are private and only read here, so every call decodes with the same
 * keys.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.Locale

/**
 * Stateless apart from the private key fields, so one shared instance serves every caller.
 */
internal object ByteFormatter : (Byte) -> CharSequence {
  // Keys of the block cipher that decodes the format string
  private var firstMixKey: Char = '\uc49f'
  private var firstInvokeKey: Char = '\uadbf'
  private var secondMixKey: Char = '\u5dbc'
  private var secondInvokeKey: Char = '\u484b'
  private var nameKey: ByteArray? = byteArrayOf()
  private var nameKeySize: Int = 29

  /**
   * Locale.ROOT keeps the output independent of the device locale. The pattern is decoded anew on
   * every call, once per formatted byte, and interning makes repeated results share one String
   * instance.
   */
  private fun Byte.formatByte(): CharSequence =
    String.format(Locale.ROOT, decrypt("", 4 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern(), this)

  // Decodes pairs of chars in 16 rounds, keeping the first `length` chars
  private fun decrypt(source: String?, length: Int): String {
    val chars = source?.toCharArray()
    val cursor = PairCursor()
    // A null source fails here at the !! before any decoding starts.
    val result = CharArray(chars!!.size)
    cursor.index = 0
    val block = CharArray(2)
    // Nothing in this loop body assigns cursor.index; it only advances through the reflective step
    // call after each pair, so the loop ends only if that call moves the index forward.
    while (cursor.index < chars.size) {
      var index = cursor.index
      block[0] = chars[index]
      index++
      block[1] = chars[index]
      // The round sum falls by 40503 per round: 58224 at the start, 17721 after one round, and
      // 58224 - 16 * 40503 = -589824 after all 16.
      var sum = 58224
      for (round in 0 until 16) {
        val right = block[1]
        val left = block[0]
        // Only the low 16 bits of the XORed key survive the toChar(), so the key char and the long
        // constant together act as one 16-bit key.
        val firstMix = (left.code + sum) xor
          ((left.code shl 4) + (firstMixKey.code.toLong() xor -0x264acf745ef1ce1bL).toInt().toChar().code)
        val firstShift = left.code ushr 5
        // Both halves share cache key -851597664, so whichever half runs first stores the Method
        // and every later round reuses it without reflection.
        block[1] = unwrapInvocation {
          var method = JournalObserver.methodCache[-851597664]
          if (method == null) {
            method = (JournalObserver.resolveClass(
              37 - MotionEvent.axisFromString(""),
              211 - (Process.getThreadPriority(0) + 20 shr 6),
              (31174 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
            ) as Class<*>).getMethod(
              "",
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType
            )
            JournalObserver.methodCache[-851597664] = method
          }
          (method as Method).invoke(null, right.code, firstMix, firstShift, firstInvokeKey.code) as Char
        }
        // The left half is mixed from the right half just written, so the two updates must stay in
        // this order.
        val updated = block[1]
        val second = block[0]
        val secondMix = (updated.code + sum) xor
          ((updated.code shl 4) + (secondMixKey.code.toLong() xor -0x264acf745ef1ce1bL).toInt().toChar().code)
        val secondShift = updated.code ushr 5
        block[0] = unwrapInvocation {
          var method = JournalObserver.methodCache[-851597664]
          if (method == null) {
            val type = JournalObserver.resolveClass(
              Color.red(0) + 38,
              211 - ExpandableListView.getPackedPositionGroup(0L),
              (31174 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
            ) as Class<*>
            method = type.getMethod(
              "",
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType
            )
            JournalObserver.methodCache[-851597664] = method
          }
          (method as Method).invoke(null, second.code, secondMix, secondShift, secondInvokeKey.code) as Char
        }
        sum -= 40503
      }
      val position = cursor.index
      // Each decoded pair goes back to the same positions it was read from, so result keeps the
      // source order.
      result[position] = block[0]
      result[position + 1] = block[1]
      unwrapInvocation {
        var step = JournalObserver.methodCache[805147713]
        if (step == null) {
          val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
          val fractionSign = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
          val type = JournalObserver.resolveClass(
            48 - (ViewConfiguration.getWindowTouchSlop() shr 8),
            TextUtils.indexOf("", '0', 0, 0) + 1507,
            (1847 - fractionSign).toChar()
          ) as Class<*>
          // The step method is found under the name decryptName builds from three zero arguments,
          // and it is cached under its own key.
          step = type.getMethod(decryptName(0, 0, 0), Any::class.java, Any::class.java)
          JournalObserver.methodCache[805147713] = step
        }
        (step as Method).invoke(null, cursor, cursor)
      }
    }
    // Only the first `length` decoded chars are kept; a length larger than the source length makes
    // this constructor throw.
    return String(result, 0, length)
  }

  // Decodes the name of a reflectively called method
  private fun decryptName(seed: Short, shift: Byte, offsetSeed: Byte): String {
    // With all three arguments zero, keyIndex starts at 3, value at 98 and last at 0, so the array
    // holds one byte and the loop returns on its first pass without reading the key.
    var keyIndex = 3 - shift * 4
    var value = 98 - seed * 4
    val doubled = offsetSeed * 2
    val key = nameKey
    // The name length is 1 - 2 * offsetSeed, so only zero or negative offsetSeed values give a
    // non-empty array.
    val bytes = ByteArray(1 - doubled)
    val last = 0 - doubled
    if (key == null) {
      value = -value + last
    }
    var index = 0
    while (true) {
      keyIndex++
      bytes[index] = value.toByte()
      if (index == last) {
        // Each byte is masked to 0..255 before becoming a char, so negative bytes map to chars
        // 128..255 rather than to negative codes.
        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
      }
      index++
      value = -key!![keyIndex] + value
    }
  }

  override fun invoke(p1: Byte): CharSequence = p1.formatByte()
}
