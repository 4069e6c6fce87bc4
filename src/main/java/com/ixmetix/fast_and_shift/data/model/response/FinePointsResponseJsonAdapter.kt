/*
 * Moshi adapter that reads and writes FinePointsResponse. fromJson gathers each known key into a
 * local variable, then builds the object through its constructor and sets `open` on it afterwards.
 * toJson always writes the same six keys, reading `open` back from the object.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinePointsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FinePointsResponse>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so the two
     * must stay in the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "ssn",
            "points",
            "user_id",
            "license_valid",
            "open",
        )

    /**
     * One Int? adapter serves both id and user_id. The last argument only names the property used
     * in error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "ssn",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "licenseValid",
        )

    /**
     * A key that appears more than once overwrites the earlier value, because each case only
     * assigns its local variable.
     */
    override fun fromJson(reader: JsonReader): FinePointsResponse {
        var id: Int? = null
        var ssn: String? = null
        var points: String? = null
        var userId: Int? = null
        var licenseValid: Boolean? = null
        var open: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> ssn = nullableStringAdapter.fromJson(reader)
                2 -> points = nullableStringAdapter.fromJson(reader)
                3 -> userId = nullableIntAdapter.fromJson(reader)
                // license_valid must be present and non-null: an explicit null fails here, and a
                // missing key fails when the object is built.
                4 ->
                    licenseValid =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("licenseValid", "license_valid", reader)
                // open is not a constructor parameter, so it is held here and applied in the apply
                // block below.
                5 ->
                    open =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("open_", "open", reader)
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent nullable keys stay null. For example, {"license_valid":true} yields an object
        // whose id, ssn, points and userId are all null.
        return FinePointsResponse(
            id = id,
            ssn = ssn,
            points = points,
            userId = userId,
            licenseValid =
                licenseValid
                    ?: throw Util.missingProperty("licenseValid", "license_valid", reader),
        ).apply {
            // When the JSON has no open key, the property keeps the value it already had on the
            // new object.
            this.open = open ?: this.open
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FinePointsResponse?,
    ) {
        // This adapter rejects a null value itself. Callers that need null support must use the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("ssn")
        nullableStringAdapter.toJson(writer, value_.ssn)
        writer.name("points")
        nullableStringAdapter.toJson(writer, value_.points)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("license_valid")
        booleanAdapter.toJson(writer, value_.licenseValid)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FinePointsResponse)"
}
