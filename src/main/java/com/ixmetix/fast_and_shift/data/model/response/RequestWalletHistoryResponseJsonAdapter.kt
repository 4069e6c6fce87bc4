/*
 * Converts wallet request-history JSON to and from RequestWalletHistoryResponse, using per-type
 * Moshi adapters built once in the constructor. Reading collects six nullable values by key, then
 * builds the object either directly or, when mustScroll was absent, through a reflectively found
 * constructor so that the class supplies that value's default. Writing emits the same six names in
 * a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestWalletHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestWalletHistoryResponse>() {
    /**
     * Each name's position here is its branch number in fromJson, so reordering the names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_pages", "current_page",
        "next_page", "per_page", "mustScroll", "requests")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "totalPage")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "mustScroll")
    private val nullableListOfRequestHistoryDataAdapter: JsonAdapter<List<RequestHistoryData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RequestHistoryData::class.java),
        emptySet(), "requests")

    /**
     * Looked up on the first read that lacks mustScroll and reused after that; volatile so other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<RequestWalletHistoryResponse>? = null

    override fun fromJson(reader: JsonReader): RequestWalletHistoryResponse {
        var totalPage: Int? = null
        var currentPage: Int? = null
        var nextPage: Int? = null
        var perPage: Int? = null
        var mustScroll: Boolean? = null
        var requests: List<RequestHistoryData>? = null
        // Starts with every bit set. Bit 4 (0x10) stands for mustScroll as the fifth parameter and
        // is cleared once that key is read, even when its value is null, so an explicit null is
        // kept rather than defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalPage = nullableIntAdapter.fromJson(reader)
                1 -> currentPage = nullableIntAdapter.fromJson(reader)
                2 -> nextPage = nullableIntAdapter.fromJson(reader)
                3 -> perPage = nullableIntAdapter.fromJson(reader)
                4 -> {
                    mustScroll = nullableBooleanAdapter.fromJson(reader)
                    // Marks the defaulted mustScroll parameter as present.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> requests = nullableListOfRequestHistoryDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when mustScroll was read, since 0xffffffef is -1 with bit 4 cleared; every
        // value is then known and no reflection is needed.
        if (mask0 == 0xffffffef.toInt()) {
            return RequestWalletHistoryResponse(totalPage, currentPage, nextPage, perPage, mustScroll,
                requests)
        }
        val localConstructor: Constructor<RequestWalletHistoryResponse> = this.constructorRef ?:
            RequestWalletHistoryResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here mask0 is still -1, so bit 4 asks for mustScroll's default; the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(totalPage, currentPage, nextPage, perPage, mustScroll, requests,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RequestWalletHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, nulls included; whether a null pair reaches the output follows
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value_.totalPage)
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value_.currentPage)
        writer.name("next_page")
        nullableIntAdapter.toJson(writer, value_.nextPage)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value_.perPage)
        writer.name("mustScroll")
        nullableBooleanAdapter.toJson(writer, value_.mustScroll)
        writer.name("requests")
        nullableListOfRequestHistoryDataAdapter.toJson(writer, value_.requests)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact length: a 21-character prefix, the 28-character class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RequestWalletHistoryResponse").append(')')
    }
}
