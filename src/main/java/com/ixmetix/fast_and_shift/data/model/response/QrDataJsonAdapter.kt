/*
 * Converts QrData to and from a JSON object with six keys, four of them strings that share one
 * String adapter. fromJson matches each key against a fixed option list and stores its value in a
 * local variable, so keys may come in any order. Nested "details" objects go to the adapter Moshi
 * supplies for NoteDetails. toJson writes the same six keys in list order. The snake_case names
 * appear both in the option list and in toJson, so a renamed key must be changed in both places.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QrDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QrData>() {
    /**
     * The index of each name here is the branch number in fromJson; for example, "created_at" is 3
     * and goes to createdAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "beneficiary_ixmetix_id", "beneficiary_name", "created_at", "details", "guid")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            setOf(), "amount")

    /**
     * One String adapter serves all four string fields; the "beneficiaryIxmetixId" name only
     * labels the adapter lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "beneficiaryIxmetixId")

    /**
     * Moshi supplies this adapter for NoteDetails, so the format of nested "details" objects is
     * decided outside this file.
     */
    private val nullableNoteDetailsAdapter: JsonAdapter<NoteDetails?> =
            moshi.adapter(NoteDetails::class.java, setOf(), "details")

    /**
     * Any key absent from the input leaves its field null, and a duplicated key keeps the value
     * read last; a value of the wrong JSON type makes the field's adapter throw instead of falling
     * back to null.
     */
    public override fun fromJson(reader: JsonReader): QrData {
        var amount: Double? = null
        var beneficiaryIxmetixId: String? = null
        var beneficiaryName: String? = null
        var createdAt: String? = null
        var details: NoteDetails? = null
        var guid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                1 -> beneficiaryIxmetixId = nullableStringAdapter.fromJson(reader)
                2 -> beneficiaryName = nullableStringAdapter.fromJson(reader)
                3 -> createdAt = nullableStringAdapter.fromJson(reader)
                4 -> details = nullableNoteDetailsAdapter.fromJson(reader)
                5 -> guid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value of an unknown key, even a nested object or
                    // array, so the loop stays on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QrData(
            amount = amount,
            beneficiaryIxmetixId = beneficiaryIxmetixId,
            beneficiaryName = beneficiaryName,
            createdAt = createdAt,
            details = details,
            guid = guid
        )
    }

    /**
     * A null QrData is rejected rather than written as JSON null; whether null fields appear in
     * the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: QrData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("beneficiary_ixmetix_id")
        nullableStringAdapter.toJson(writer, value_.beneficiaryIxmetixId)
        writer.name("beneficiary_name")
        nullableStringAdapter.toJson(writer, value_.beneficiaryName)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("details")
        nullableNoteDetailsAdapter.toJson(writer, value_.details)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.endObject()
    }

    /**
     * The capacity 28 is the exact length: 21 for "GeneratedJsonAdapter(", 6 for "QrData" and 1
     * for ')'.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("QrData").append(')')
    }
}
