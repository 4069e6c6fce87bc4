/*
 * Converts between a JSON object and HomeBannerResponse using a Moshi reader and writer. fromJson
 * walks the object's names once and matches each against the options table by position. It hands
 * each value to a shared nullable String or Boolean adapter, then builds the response from
 * whatever was found. toJson writes all six names in one fixed order. Both directions rely on the
 * indexes in options lining up with the branches in fromJson.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeBannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomeBannerResponse>() {
  /**
   * Order matters: selectName returns the index into this list, so inserting or reordering a name
   * changes which branch of the when in fromJson handles it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "url",
      "only_identified", "big_mode_image", "is_external_browser_required")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null rather than
   * being read as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "onlyIdentified")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HomeBannerResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeBannerResponse {
    // Every field starts null, so a name absent from the JSON yields null in the result, and a
    // name seen twice keeps its last value.
    var id: String? = null
    var image: String? = null
    var url: String? = null
    var onlyIdentified: Boolean? = null
    var bigModeImage: String? = null
    var isExternalBrowserRequired: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> image = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> onlyIdentified = nullableBooleanAdapter.fromJson(reader)
        4 -> bigModeImage = nullableStringAdapter.fromJson(reader)
        5 -> isExternalBrowserRequired = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeBannerResponse(
        id = id,
        image = image,
        url = url,
        onlyIdentified = onlyIdentified,
        bigModeImage = bigModeImage,
        isExternalBrowserRequired = isExternalBrowserRequired
    )
  }

  /**
   * Fields are written in the same order as the options table, under the same snake_case names
   * that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: HomeBannerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("only_identified")
    nullableBooleanAdapter.toJson(writer, value_.onlyIdentified)
    writer.name("big_mode_image")
    nullableStringAdapter.toJson(writer, value_.bigModeImage)
    writer.name("is_external_browser_required")
    nullableBooleanAdapter.toJson(writer, value_.isExternalBrowserRequired)
    writer.endObject()
  }
}
