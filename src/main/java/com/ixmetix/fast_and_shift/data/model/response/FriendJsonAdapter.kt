/*
 * Moshi adapter for Friend. Reading requires phone and active and accepts an optional name. It
 * also accepts amount, hasError, selected and open, which are set on the built object afterwards.
 * Writing emits all seven keys, so the body properties that a Parcel drops survive a JSON round
 * trip.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FriendJsonAdapter(moshi: Moshi) : JsonAdapter<Friend>() {
    /**
     * Each name's position is the index matched in the when of fromJson, from 0 for phone to 6 for
     * open.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "name", "active", "amount", "hasError", "selected", "open")

    /**
     * Non-null String adapter for phone. A JSON null reaching it is turned into an error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phone")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "active")

    /**
     * Primitive Double adapter for the body property amount, which is not a constructor field.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): Friend {
        var phone: String? = null
        var name: String? = null
        var active: Boolean? = null
        var amount: Double? = null
        var hasError: Boolean? = null
        var selected: Boolean? = null
        var open: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // phone may not be an explicit null. A missing phone is reported separately when
                // the object is built.
                0 ->
                    phone =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                1 ->
                    name = nullableStringAdapter.fromJson(reader)
                2 ->
                    active =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                // amount, hasError, selected and open are not constructor parameters. They are
                // collected here and, if present, applied after construction.
                3 ->
                    amount =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)

                4 ->
                    hasError =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasError", "hasError", reader)

                5 ->
                    selected =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)

                6 ->
                    open =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open", reader)

                -1 -> {
                    // Unknown keys are skipped along with their values, so the loop can go on to
                    // the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing phone or active throws a missingProperty error. A missing name stays null.
        return Friend(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            name = name,
            active = active ?: throw Util.missingProperty("active", "active", reader),
        ).apply {
            // Each absent key leaves the property default in place. For example,
            // {"phone":"1","active":true} gives amount 0.0, hasError false and selected true.
            this.amount = amount ?: this.amount
            this.hasError = hasError ?: this.hasError
            this.selected = selected ?: this.selected
            this.open = open ?: this.open
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Friend?,
    ) {
        // A null value throws here. Wrapping the adapter with nullSafe() handles null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("amount")
        // amount, hasError, selected and open are written from the object's current state, so a
        // Friend read back from this output keeps them.
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("hasError")
        booleanAdapter.toJson(writer, value_.hasError)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }

    /**
     * Fixed label identifying this adapter in logs and errors.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Friend)"
}
