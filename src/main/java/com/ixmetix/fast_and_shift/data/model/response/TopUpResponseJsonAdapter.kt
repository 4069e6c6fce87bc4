/*
 * Reads and writes TopUpResponse as a JSON object with a single "data" key. Its value goes through
 * Moshi's adapter for Any, so it may come back as a map, list, string, number, boolean or null.
 * Bit 0 of a mask is cleared when the key is present; otherwise the default-argument constructor
 * is found by reflection, cached and used.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopUpResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopUpResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data"
    )

    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "data"
        )

    @Volatile
    private var constructorRef: Constructor<TopUpResponse>? = null

    override fun toString(): String =
        buildString(35) {
            append(
                "GeneratedJsonAdapter("
            )
            append("TopUpResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): TopUpResponse {
        var `data`: Any? = null
        // Starts at -1, so when there is no "data" key the default-argument constructor sees bit 0
        // set and uses data's default of null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    `data` =
                        nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, so equality means "data" was read, even as JSON
        // null.
        return if (mask0 == 0xfffffffe.toInt()) {
            TopUpResponse(
                `data` = `data`
            )
        } else {
            // The parameters are data, the int mask and the marker, which receives null.
            val localConstructor: Constructor<TopUpResponse> = this.constructorRef ?:
                TopUpResponse::class.java.getDeclaredConstructor(
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                `data`,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopUpResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableAnyAdapter.toJson(writer,
            value_.`data`
        )
        writer.endObject()
    }
}
