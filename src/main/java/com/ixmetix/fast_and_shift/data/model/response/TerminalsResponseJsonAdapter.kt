/*
 * Reads and writes TerminalsResponse as a JSON object with seven keys, using three shared adapters
 * for the Int, String and City fields. fromJson gathers values into local variables and tracks in
 * an int bitmask whether "icon", the only parameter with a default, was present. If it was, the
 * primary constructor is called. If not, Kotlin's default-argument constructor is found by
 * reflection, cached in constructorRef and passed the mask, so icon takes its default. toJson
 * requires a non-null value and writes all seven keys in declaration order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TerminalsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TerminalsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "lat",
        "lng",
        "name",
        "address",
        "city",
        "icon"
    )

    /**
     * Serves both the id and icon fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id"
        )

    /**
     * Serves lat, lng, name and address alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "lat"
        )

    private val nullableCityAdapter: JsonAdapter<City?> =
        moshi.adapter(
            City::class.java,
            emptySet(),
            "city"
        )

    @Volatile
    private var constructorRef: Constructor<TerminalsResponse>? = null

    override fun toString(): String =
        buildString(39) {
            append(
                "GeneratedJsonAdapter("
            )
            append("TerminalsResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): TerminalsResponse {
        var id: Int? = null
        var lat: String? = null
        var lng: String? = null
        var name: String? = null
        var address: String? = null
        var city: City? = null
        var icon: Int? = null
        // With all bits set, every defaultable parameter uses its default. Clearing bit 6, icon's
        // position in the constructor, records that icon came from the input; 0xffffffbf is -1
        // with only that bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id =
                    nullableIntAdapter.fromJson(reader)
                1 -> lat =
                    nullableStringAdapter.fromJson(reader)
                2 -> lng =
                    nullableStringAdapter.fromJson(reader)
                3 -> name =
                    nullableStringAdapter.fromJson(reader)
                4 -> address =
                    nullableStringAdapter.fromJson(reader)
                5 -> city =
                    nullableCityAdapter.fromJson(reader)
                6 -> {
                    icon =
                        nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only if "icon" was read, so {"icon":null} still counts and
        // passes null explicitly; otherwise the mask stays -1 and the else branch runs.
        return if (mask0 == 0xffffffbf.toInt()) {
            TerminalsResponse(
                id = id,
                lat = lat,
                lng = lng,
                name = name,
                address = address,
                city = city,
                icon = icon
            )
        } else {
            // The signature is the seven parameters, then the int mask, then the marker type that
            // distinguishes the default-argument constructor from the primary one; the marker slot
            // receives null below.
            val localConstructor: Constructor<TerminalsResponse> = this.constructorRef ?:
                TerminalsResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    City::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                lat,
                lng,
                name,
                address,
                city,
                icon,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TerminalsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer,
            value_.id
        )
        writer.name("lat")
        nullableStringAdapter.toJson(writer,
            value_.lat
        )
        writer.name("lng")
        nullableStringAdapter.toJson(writer,
            value_.lng
        )
        writer.name("name")
        nullableStringAdapter.toJson(writer,
            value_.name
        )
        writer.name("address")
        nullableStringAdapter.toJson(writer,
            value_.address
        )
        writer.name("city")
        nullableCityAdapter.toJson(writer,
            value_.city
        )
        writer.name("icon")
        nullableIntAdapter.toJson(writer,
            value_.icon
        )
        writer.endObject()
    }
}
