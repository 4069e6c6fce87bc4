/*
 * Reads and writes ExpressLoanTerms as a JSON object with text and selected. fromJson records in a
 * bit mask which defaulted parameters were actually present. When all were present it calls the
 * plain constructor; otherwise it uses a constructor found by reflection that applies the Kotlin
 * defaults. That constructor is cached in a volatile field after the first lookup. toJson writes
 * both fields every time, including a null text.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ExpressLoanTerms].
 */
public class ExpressLoanTermsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpressLoanTerms>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "selected")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "selected")

  @Volatile
  private var constructorRef: Constructor<ExpressLoanTerms>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExpressLoanTerms").append(')') }

  public override fun fromJson(reader: JsonReader): ExpressLoanTerms {
    var text: String? = null
    var selected: Boolean = false
    // All bits set means every defaulted parameter is still missing; bit 1 (value 2) stands for
    // selected, the second parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"text":"a","selected":false} leaves the mask at 0xfffffffd and builds directly
    // with selected false, while {"text":"a"} leaves it at -1 and falls through below.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ExpressLoanTerms(
          text = text,
          selected = selected
      )
    }
    // "selected" was absent: go through the synthetic constructor so its default applies
    val localConstructor: Constructor<ExpressLoanTerms> = this.constructorRef ?:
        ExpressLoanTerms::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The still-set bit in mask0 makes this constructor ignore the local false and use the default
    // true; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        text,
        selected,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExpressLoanTerms?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
