/*
 * Converts FeeRequest to and from a JSON object with the keys item_id, amount and inputs. fromJson
 * reads each known key into a local variable and skips unknown keys. It builds the object only
 * after the JSON object closes, so the check that amount is present runs after the whole object is
 * read. toJson writes all three keys in a fixed order and hands each value to its matching nested
 * adapter.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeeRequest>() {
    /**
     * Order matters here: selectName returns 0, 1 or 2 by position in this list, and those numbers
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item_id",
        "amount", "inputs")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "itemId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "amount")

    private val nullableMapOfStringNullableStringAdapter:
            JsonAdapter<Map<String, String?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "inputs")

    /**
     * The capacity of 32 is the exact length of GeneratedJsonAdapter(FeeRequest): 21 + 10 + 1
     * characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FeeRequest").append(')') }

    override fun fromJson(reader: JsonReader): FeeRequest {
        var itemId: Int? = null
        var amount: Int? = null
        var inputs: Map<String, String?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemId = nullableIntAdapter.fromJson(reader)
                // An explicit null for amount fails here with unexpectedNull, while a missing
                // amount fails later with missingProperty. If a key appears twice, the later value
                // overwrites the earlier one.
                1 -> amount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("amount", "amount", reader)
                2 -> inputs = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeeRequest(
            itemId = itemId,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            inputs = inputs
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_id")
        nullableIntAdapter.toJson(writer, value_.itemId)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("inputs")
        nullableMapOfStringNullableStringAdapter.toJson(writer, value_.inputs)
        writer.endObject()
    }
}
