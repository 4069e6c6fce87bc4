/*
 * Converts DeleteFriendsGroupRequest to and from a JSON object with one required field, group_id,
 * read and written by Moshi's primitive long adapter. fromJson tracks the id in a nullable local
 * and throws if the value is null or the key is missing. Unknown keys are skipped. toJson writes
 * group_id and refuses a null request.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// JsonAdapter type used by @JsonClass(generateAdapter = true)
class DeleteFriendsGroupRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteFriendsGroupRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group_id")

    /**
     * javaPrimitiveType selects the primitive long adapter, because groupId is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "groupId")

    override fun fromJson(reader: JsonReader): DeleteFriendsGroupRequest {
        // The local is nullable only so that a missing key can be found after the loop; a repeated
        // key keeps its last value.
        var groupId_: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupId_ = longAdapter.fromJson(reader)
                    if (groupId_ == null) {
                        throw Util.unexpectedNull("groupId", "group_id", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its value are both consumed, so the loop continues at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs after the object closes, so {} or {"other":1} throws here and reports
        // both groupId and group_id.
        if (groupId_ == null) {
            throw Util.missingProperty("groupId", "group_id", reader)
        }
        return DeleteFriendsGroupRequest(
            groupId = groupId_
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteFriendsGroupRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_id")
        longAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }

    /**
     * The capacity of 47 is 21 characters of prefix, 25 of type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("DeleteFriendsGroupRequest").append(')') }
}
