/*
 * Converts GroupItemResponse to and from JSON with Moshi's streaming API. It delegates the two
 * string fields to one string adapter and the providers array to a list adapter, which in turn
 * handles each GroupService. fromJson collects id, name and providers into locals, skips unknown
 * keys, and then builds the model. toJson always writes the three keys in the same order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GroupItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupItemResponse>() {
  /**
   * The position of each name here matches the when branch number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "providers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The delegate is typed as MutableList, so reading produces a MutableList and writing needs one.
   */
  private val nullableMutableListOfGroupServiceAdapter: JsonAdapter<MutableList<GroupService>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, GroupService::class.java),
      emptySet(), "providers")

  /**
   * The capacity 39 is the result's length: 21 for "GeneratedJsonAdapter(", 17 for
   * "GroupItemResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GroupItemResponse").append(')') }

  override fun fromJson(reader: JsonReader): GroupItemResponse {
    var id: String? = null
    var name: String? = null
    var providers: MutableList<GroupService>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> providers = nullableMutableListOfGroupServiceAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are discarded together with their values, and keys that are not present
          // leave their locals null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GroupItemResponse(
        id = id,
        name = name,
        providers = providers
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupItemResponse?) {
    if (value_ == null) {
      // A null top-level value throws here. To allow nulls, wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("providers")
    // toMutableList copies the providers into a new MutableList to fit the delegate's type, and
    // the safe call keeps a null list null.
    nullableMutableListOfGroupServiceAdapter.toJson(writer, value_.providers?.toMutableList())
    writer.endObject()
  }
}
