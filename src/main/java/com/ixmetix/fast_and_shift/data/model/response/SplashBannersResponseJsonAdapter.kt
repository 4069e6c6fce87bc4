/*
 * Converts SplashBannersResponse to and from a JSON object with five optional keys: an integer
 * "id" and the strings "image", "title", "description" and "url". fromJson gathers each known
 * value into a local and skips any other name together with its value. It builds the response once
 * the object closes, and toJson emits the five keys in the same order as options.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SplashBannersResponse].
 */
public class SplashBannersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SplashBannersResponse>()
    {
  /**
   * These positions are the numbers matched in fromJson's when, so reordering them requires
   * renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "title",
      "description", "url")

  /**
   * javaObjectType requests the boxed Integer, so a JSON null gives a null id instead of an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  public override fun fromJson(reader: JsonReader): SplashBannersResponse {
    reader.beginObject()

    var id: Int? = null
    var image: String? = null
    var title: String? = null
    var description: String? = null
    var url: String? = null

    // A missing key leaves its local null, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> image = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the unknown value too keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SplashBannersResponse(
        id = id,
        image = image,
        title = title,
        description = description,
        url = url
    )
  }

  /**
   * Null input throws instead of writing JSON null; the nullSafe() wrapper handles that case.
   */
  public override fun toJson(writer: JsonWriter, value_: SplashBannersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * 43 = 21 characters of "GeneratedJsonAdapter(" + 21 of "SplashBannersResponse" + 1 for ")".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SplashBannersResponse").append(')')
  }
}
