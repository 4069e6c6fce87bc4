/*
 * Converts between BenefitsResponseBody and its JSON object form using Moshi, with three child
 * adapters obtained once from the supplied Moshi instance and shared by both directions. fromJson
 * matches each key against the options table by index and keeps each field in a nullable local.
 * The result is built only after the whole object has been consumed, so a field whose value is
 * null fails at once, but a missing field fails only at the end. toJson writes the same six names
 * in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BenefitsResponseBody].
 *
 * @see BenefitsResponseBody
 */
class BenefitsResponseBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenefitsResponseBody>() {

    /**
     * The index of each name here is the branch number in fromJson, so reordering or inserting
     * names requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("benefits", "total_pages",
            "current_page", "next_page", "per_page", "yo_money_policy")

    /**
     * Decodes the "benefits" array as List<Benefits>; the list itself must be non-null, as
     * enforced in fromJson.
     */
    private val listOfNullableBenefitsAdapter: JsonAdapter<List<Benefits>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Benefits::class.java),
            emptySet(), "benefits")

    /**
     * One Int adapter serves all four integer fields, both when reading and when writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "totalPages")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "yoMoneyPolicy")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("BenefitsResponseBody").append(')')
        }

    /**
     * A repeated key simply overwrites the earlier value. For example,
     * {"benefits":[],"total_pages":3,"current_page":1,"next_page":2,"per_page":10} yields a body
     * with yoMoneyPolicy null, while "next_page":null throws unexpectedNull immediately.
     */
    override fun fromJson(reader: JsonReader): BenefitsResponseBody {
        var benefits: List<Benefits>? = null
        var totalPages: Int? = null
        var currentPage: Int? = null
        var nextPage: Int? = null
        var perPage: Int? = null
        var yoMoneyPolicy: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> benefits = listOfNullableBenefitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefits", "benefits", reader)
                1 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages", "total_pages", reader)
                2 -> currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage", "current_page", reader)
                3 -> nextPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage", "next_page", reader)
                4 -> perPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perPage", "per_page", reader)
                // yo_money_policy is the only optional field: an explicit null and an absent key
                // both leave it null.
                5 -> yoMoneyPolicy = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, otherwise the reader would be
                    // left mid-entry and the next selectName would misread.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before construction ensures the reader has consumed the whole object
        // even when a required field is missing.
        reader.endObject()
        return BenefitsResponseBody(
            benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader),
            totalPages = totalPages ?: throw Util.missingProperty("totalPages", "total_pages", reader),
            currentPage = currentPage ?: throw Util.missingProperty("currentPage", "current_page", reader),
            nextPage = nextPage ?: throw Util.missingProperty("nextPage", "next_page", reader),
            perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
            yoMoneyPolicy = yoMoneyPolicy
        )
    }

    /**
     * A null body is rejected rather than written as JSON null; every other body writes all six
     * keys in the order below.
     */
    override fun toJson(writer: JsonWriter, value_: BenefitsResponseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("benefits")
        listOfNullableBenefitsAdapter.toJson(writer, value_.benefits)
        writer.name("total_pages")
        intAdapter.toJson(writer, value_.totalPages)
        writer.name("current_page")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("next_page")
        intAdapter.toJson(writer, value_.nextPage)
        writer.name("per_page")
        intAdapter.toJson(writer, value_.perPage)
        writer.name("yo_money_policy")
        nullableStringAdapter.toJson(writer, value_.yoMoneyPolicy)
        writer.endObject()
    }
}
