/*
 * Maps the two-key payment reply JSON to PowerFullPayResponse and back, using one shared nullable
 * String adapter. fromJson reads keys in any order, skips unknown ones and leaves absent keys
 * null. toJson writes status and then transaction_id.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PowerFullPayResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PowerFullPayResponse>() {

    /**
     * Index 0 fills status and index 1 fills transactionId in fromJson, so this order and the when
     * branches must change together.
     */
    private val options = JsonReader.Options.of(
        "status",
        "transaction_id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): PowerFullPayResponse {
        var status: String? = null
        var transactionId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> transactionId = nullableStringAdapter.fromJson(reader)  // читаем transaction_id
                else -> {
                    // неизвестные поля пропускаем
                    reader.skipName()
                    // Example: {"status":"ok","fee":5,"transaction_id":"t1"} skips fee, both name
                    // and value, and yields status "ok" and transactionId "t1".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PowerFullPayResponse(
            status = status,
            transactionId = transactionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: PowerFullPayResponse?) {
        // Writing a null response needs a nullSafe wrapper around this adapter. Without that
        // wrapper, this throws.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.name("transaction_id")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PowerFullPayResponse)"
}
