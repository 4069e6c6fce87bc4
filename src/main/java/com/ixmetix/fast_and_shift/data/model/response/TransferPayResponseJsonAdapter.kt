/*
 * Reads and writes TransferPayResponse as a flat JSON object with three nullable string fields,
 * all handled by one shared String adapter. fromJson collects whichever of the three keys appear,
 * in any order, and skips unknown keys. It builds the object directly, with no default handling.
 * toJson writes all three keys back under the same names.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class TransferPayResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TransferPayResponse>() {

    override fun toString(): String = "GeneratedJsonAdapter(TransferPayResponse)"


    /**
     * Index order here matches the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status", "message", "redirect_url"
        )
    /**
     * One delegate serves all three fields; the "status" argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status"
    )

    override fun fromJson(reader: JsonReader): TransferPayResponse {
        var status: String? = null
        var message: String? = null
        var redirectUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 ->  message = nullableStringAdapter.fromJson(reader)
                2 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the JSON leaves its field null, so even an empty object produces a
        // response with all fields null.
        return TransferPayResponse(status,message,redirectUrl)
    }

    /**
     * Throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TransferPayResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()

        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)
        writer.endObject()
    }
}
