/*
 * Reads and writes FaqResponse as a JSON object with the keys id, question and answer, using a
 * nullable Int adapter for id and a nullable String adapter for both text fields.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FaqResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FaqResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "answer")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "question")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("FaqResponse").append(')')
    }

    /**
     * Every field starts as null, so a missing key and an explicit null give the same result and
     * no defaults are involved; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): FaqResponse {
        reader.beginObject()
        var id: Int? = null
        var question: String? = null
        var answer: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> question = nullableStringAdapter.fromJson(reader)
                2 -> answer = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in options are skipped together with their whole value, including
                    // nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FaqResponse(id, question, answer)
    }

    override fun toJson(writer: JsonWriter, value_: FaqResponse?) {
        // Null is rejected here, so callers that must handle null need to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("question")
        nullableStringAdapter.toJson(writer, value_.question)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value_.answer)
        writer.endObject()
    }
}
