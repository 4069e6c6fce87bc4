/*
 * Converts between a JSON object with keys "default", "global_credit" and "fastex_topup" and a
 * SuggestedAmounts holding three nullable integer lists. A single list adapter, taken from the
 * supplied Moshi when this adapter is built, handles all three fields in both directions. Reading
 * fills local variables in whatever key order the input uses, and builds the object after the
 * closing brace is consumed. Writing emits the three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SuggestedAmountsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestedAmounts>() {
  /**
   * The index order here is what the when branches in fromJson match: 0 is "default", 1 is
   * "global_credit" and 2 is "fastex_topup".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default", "global_credit",
      "fastex_topup")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "default")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SuggestedAmounts").append(')') }

  override fun fromJson(reader: JsonReader): SuggestedAmounts {
    var default: List<Int>? = null
    var globalCredit: List<Int>? = null
    var fastexTopup: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an absent key leaves its field null.
      when (reader.selectName(options)) {
        0 -> default = nullableListOfIntAdapter.fromJson(reader)
        1 -> globalCredit = nullableListOfIntAdapter.fromJson(reader)
        2 -> fastexTopup = nullableListOfIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestedAmounts(
        default = default,
        globalCredit = globalCredit,
        fastexTopup = fastexTopup
    )
  }

  override fun toJson(writer: JsonWriter, value_: SuggestedAmounts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    nullableListOfIntAdapter.toJson(writer, value_.default)
    writer.name("global_credit")
    nullableListOfIntAdapter.toJson(writer, value_.globalCredit)
    writer.name("fastex_topup")
    nullableListOfIntAdapter.toJson(writer, value_.fastexTopup)
    writer.endObject()
  }
}
