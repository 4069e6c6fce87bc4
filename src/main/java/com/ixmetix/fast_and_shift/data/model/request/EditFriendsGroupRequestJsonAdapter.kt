/*
 * Converts EditFriendsGroupRequest to and from a JSON object with the keys group_id, name and
 * beneficiaries. The three delegate adapters are obtained from Moshi once, when this adapter is
 * constructed. fromJson reads the keys in any order into local nullable slots and builds the
 * object only if every key was present with a non-null value. toJson writes the same three keys in
 * a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EditFriendsGroupRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EditFriendsGroupRequest>() {
    /**
     * selectName returns an index into this list, so the branches 0, 1 and 2 in fromJson must stay
     * aligned with group_id, name and beneficiaries.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group_id", "name",
        "beneficiaries")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "groupId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Built from a parameterized List<String> type, so Moshi's collection support reads and writes
     * each element as a string, and an empty list becomes [].
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "beneficiaries")

    /**
     * A repeated key overwrites its earlier value. An explicit JSON null fails as soon as it is
     * read, while an absent key fails only after the whole object has been consumed.
     */
    public override fun fromJson(reader: JsonReader): EditFriendsGroupRequest {
        var groupId: Long? = null
        var name: String? = null
        var beneficiaries: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                        "group_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> beneficiaries = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("beneficiaries", "beneficiaries", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EditFriendsGroupRequest(
            groupId = groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            beneficiaries = beneficiaries ?: throw  Util.missingProperty("beneficiaries",
                "beneficiaries", reader)
        )
    }

    /**
     * The key order here matches the options list, but readers of the output do not rely on it,
     * because fromJson accepts keys in any order.
     */
    public override fun toJson(writer: JsonWriter, value_: EditFriendsGroupRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_id")
        longAdapter.toJson(writer, value_.groupId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("beneficiaries")
        listOfStringAdapter.toJson(writer, value_.beneficiaries)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("EditFriendsGroupRequest").append(')')
    }
}
