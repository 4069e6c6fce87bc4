/*
 * Maps DeleteCardResponse to and from a JSON object with one key, data, whose value may be any
 * JSON. That value goes through Moshi's Object adapter, which gives maps, lists, strings, numbers,
 * booleans or null. fromJson records in a bitmask whether data appeared. If it did, the
 * constructor is called directly; if not, the default-argument constructor is looked up by
 * reflection once, cached and passed the mask.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "data")

    @Volatile
    private var constructorRef: Constructor<DeleteCardResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"DeleteCardResponse"})"

    override fun fromJson(reader: JsonReader): DeleteCardResponse {
        var data: Any? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableAnyAdapter.fromJson(reader)
                    // Clearing bit 0 records that data was present, even as JSON null; for
                    // {"data": null}, mask0 becomes -2 and the direct path is taken.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            DeleteCardResponse(
                data = data,
            )
        } else {
            // Reached only when data was absent and mask0 is still -1; the constructor taking
            // (Any, int, marker) is looked up on first use and then reused.
            val localConstructor: Constructor<DeleteCardResponse> =
                this.constructorRef ?: DeleteCardResponse::class.java.getDeclaredConstructor(
                    Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeleteCardResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The Any adapter chooses how to write data from the value's runtime type.
        nullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
