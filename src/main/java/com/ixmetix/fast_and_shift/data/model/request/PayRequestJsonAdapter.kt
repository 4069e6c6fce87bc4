/*
 * Converts PayRequest to and from a JSON object by hand, using Moshi's streaming reader and
 * writer. Two delegate adapters are fetched once from the supplied Moshi at construction and do
 * the per-value work: one string adapter shared by the four string fields, and one map adapter for
 * params. Reading matches each key against a prebuilt name table and drops unknown keys. Writing
 * always emits the five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PayRequest>() {
    /**
     * The index order here must match the when branches in fromJson, because reordering one
     * without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider_id",
        "check_log_id",
        "payment_method",
        "payment_method_id",
        "params")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "providerId")

    /**
     * Values inside params go through Moshi's general object handling, so JSON numbers come back
     * as Double and nested objects come back as maps.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "params")

    override fun fromJson(reader: JsonReader): PayRequest {
        var providerId: String? = null
        var checkLogId: String? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null
        var params: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped, a repeated key overwrites the earlier value,
            // and an absent key leaves its field null.
            when (reader.selectName(options)) {
                0 -> providerId = nullableStringAdapter.fromJson(reader)
                1 -> checkLogId = nullableStringAdapter.fromJson(reader)
                2 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                3 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                4 -> params = nullableMapOfStringAnyAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PayRequest(
            providerId = providerId,
            checkLogId = checkLogId,
            paymentMethod = paymentMethod,
            paymentMethodId = paymentMethodId,
            params = params
        )
    }

    override fun toJson(writer: JsonWriter, value_: PayRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider_id")
        nullableStringAdapter.toJson(writer, value_.providerId)
        writer.name("check_log_id")
        nullableStringAdapter.toJson(writer, value_.checkLogId)
        writer.name("payment_method")
        nullableStringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("payment_method_id")
        nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("params")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PayRequest").append(')')
    }
}
