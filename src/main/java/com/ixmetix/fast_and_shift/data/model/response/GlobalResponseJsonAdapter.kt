/*
 * Converts GlobalResponse to and from JSON with Moshi, reading its data field through the adapter
 * Moshi gives for Any, so the value's shape comes from the JSON itself. Because data has a
 * default, fromJson records in mask0 whether the key was seen. When the key was not seen, it
 * builds the object through the reflective defaults constructor, which is cached after the first
 * lookup.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GlobalResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlobalResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableAnyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<GlobalResponse>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("GlobalResponse").append(')') }

    override fun fromJson(reader: JsonReader): GlobalResponse {
        var data: Any? = null
        // Bit 0 set means data was absent and its default should apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableAnyAdapter.fromJson(reader)
                    // -1 and -2 gives -2. This clears bit 0 even when the JSON value is null, so
                    // an explicit null counts as supplied.
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // Reached only when the "data" key was present; with no such key, mask0 stays -1.
        return if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            GlobalResponse(
                data = data,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    GlobalResponse::class.java.getDeclaredConstructor(Any::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // mask0 is -1 here, so the synthetic constructor ignores the passed data and applies
            // the declared default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GlobalResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
