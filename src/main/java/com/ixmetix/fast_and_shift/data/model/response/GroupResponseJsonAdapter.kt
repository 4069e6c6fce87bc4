/*
 * Converts GroupResponse to and from JSON, including the "open" property, which is set on the
 * object after construction rather than passed to the constructor. fromJson gathers the four keys
 * into locals and tracks in a bit mask whether "isSelected" appeared. It then picks a constructor
 * so that an absent isSelected gets its declared default of false. "open" is applied last, so it
 * overrides whatever value the constructor left.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for GroupResponse; also reads and writes the inherited "open" flag.
 */
public class GroupResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "name", "isSelected", "open")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "open")

  @Volatile
  private var constructorRef: Constructor<GroupResponse>? = null

  public override fun fromJson(reader: JsonReader): GroupResponse {
    var id: String? = null
    var name: String? = null
    var isSelected: Boolean? = null
    var open: Boolean? = null
    // All bits start set; bit 2 (value 4) stands for isSelected and is cleared only when that key
    // is read, even if its value is null.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          isSelected = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          open = booleanAdapter.fromJson(reader)
          // open is non-nullable, unlike id, name and isSelected, so a JSON null here throws
          // instead of being stored.
          if (open == null) {
            throw Util.unexpectedNull("open_", "open", reader)
          }
        }
      }
    }
    reader.endObject()

    // The mask equals ~4 only when isSelected was present, so the plain constructor receives the
    // value as read. For example, {"id":"7"} leaves the mask at -1 and takes the else branch,
    // where Kotlin's default-argument constructor sees bit 2 set and uses false.
    val result = if (mask == (4.inv())) {
      GroupResponse(
        id,
        name,
        isSelected,
      )
    } else {
      // The default-argument constructor is looked up by reflection once and cached in the
      // volatile field, so later calls on any thread skip the lookup.
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor =
          GroupResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      localConstructor.newInstance(
        id,
        name,
        isSelected,
        mask,
        null,
      )
    }

    // Keep the inherited value when "open" was absent
    result.open = open ?: result.open

    return result
  }

  public override fun toJson(writer: JsonWriter, value: GroupResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value.isSelected)

    writer.name("open")
    booleanAdapter.toJson(writer, value.open)

    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length of "GeneratedJsonAdapter(GroupResponse)".
   */
  public override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("GroupResponse").append(')')
  }
}
