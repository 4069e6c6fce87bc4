/*
 * Reads and writes DeleteAccountResponse as a JSON object with a single redirect_url key. fromJson
 * records in a bitmask whether that key appeared. If it did, the constructor is called directly.
 * If not, the Kotlin default-argument constructor is found by reflection, cached in constructorRef
 * and called, so the declared default supplies redirectUrl.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirect_url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "redirectUrl")

    /**
     * Volatile, so a constructor stored by one thread is seen by others; if two first lookups run
     * at once, each stores a result and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<DeleteAccountResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"DeleteAccountResponse"})"

    override fun fromJson(reader: JsonReader): DeleteAccountResponse {
        var redirectUrl: String? = null
        // The value -1 has every bit set, and bit 0 stays set while redirectUrl still needs its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    redirectUrl = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 (0xfffffffe), which marks redirectUrl as
                    // supplied even when its JSON value is null.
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
            DeleteAccountResponse(
                redirectUrl = redirectUrl,
            )
        } else {
            val localConstructor: Constructor<DeleteAccountResponse> =
                this.constructorRef ?:
                        DeleteAccountResponse::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
            // The mask tells this constructor which parameters take their defaults; for {} mask0
            // is still -1, so redirectUrl gets its default, and the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                redirectUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeleteAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)
        writer.endObject()
    }
}
