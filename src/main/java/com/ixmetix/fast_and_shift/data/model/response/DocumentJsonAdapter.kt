/*
 * Converts Document values to and from JSON objects with the keys doc_number and doc_type. Reading
 * walks the object key by key, sends known keys through one shared nullable string adapter and
 * skips everything else. Writing emits both keys in a fixed order. Both directions rely on the
 * Moshi instance passed to the constructor to supply the string adapter.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep this order: "doc_number" gives 0 and "doc_type" gives 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "doc_number",
            "doc_type"
        )

    /**
     * A single adapter serves both fields; the last argument is only a field name that Moshi uses
     * in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "docNumber")

    /**
     * A key that is absent or explicitly null leaves its field null, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): Document {
        var docNumber: String? = null
        var docType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key has to consume both its name and its value, or the
                    // reader would be left in the middle of the object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docNumber = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    docType = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        return Document(
            docNumber = docNumber,
            docType = docType
        )
    }

    /**
     * A null Document is rejected here, so callers that need to write null must use this adapter's
     * nullSafe() form.
     */
    override fun toJson(writer: JsonWriter, value_: Document?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("doc_number")
        nullableStringAdapter.toJson(
            writer,
            value_.docNumber
        )

        writer.name("doc_type")
        nullableStringAdapter.toJson(
            writer,
            value_.docType
        )

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 30 is the exact length of the result: 21 characters for the prefix, 8
        // for the type name and 1 for the closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("Document")
            append(')')
        }
    }
}
