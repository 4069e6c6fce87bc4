/*
 * Converts PowerfullPackagesResponse to and from JSON with Moshi, handing each field's value to a
 * nested adapter obtained from the Moshi instance at construction. Reading walks the object's keys
 * once and matches each one against a fixed option table by index. A field whose key never appears
 * stays null, and a repeated key overwrites the earlier value. Writing passes both fields to their
 * adapters in a fixed order, and the writer's serializeNulls setting decides whether a null field
 * shows up as a key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PowerfullPackagesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PowerfullPackagesResponse>() {
  /**
   * Positions here must match the when branches in fromJson: 0 is current_membership and 1 is
   * memberships, so reordering one without the other swaps the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_membership",
      "memberships")

  private val nullableCurrentMembershipAdapter: JsonAdapter<CurrentMembership?> =
      moshi.adapter(CurrentMembership::class.java, emptySet(), "currentMembership")

  private val nullableListOfMembershipAdapter: JsonAdapter<List<Membership>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Membership::class.java),
      emptySet(), "memberships")

  public override fun fromJson(reader: JsonReader): PowerfullPackagesResponse {
    var currentMembership: CurrentMembership? = null
    var memberships: List<Membership>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Skipping the value as well keeps the reader on the next key, so an object with only
      // unknown keys yields a response with both fields null.
      when (reader.selectName(options)) {
        0 -> currentMembership = nullableCurrentMembershipAdapter.fromJson(reader)
        1 -> memberships = nullableListOfMembershipAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PowerfullPackagesResponse(
        currentMembership = currentMembership,
        memberships = memberships
    )
  }

  /**
   * Only a null top-level response is rejected here; null fields inside it are still passed to
   * their nested adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: PowerfullPackagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_membership")
    nullableCurrentMembershipAdapter.toJson(writer, value_.currentMembership)
    writer.name("memberships")
    nullableListOfMembershipAdapter.toJson(writer, value_.memberships)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PowerfullPackagesResponse").append(')') }
}
