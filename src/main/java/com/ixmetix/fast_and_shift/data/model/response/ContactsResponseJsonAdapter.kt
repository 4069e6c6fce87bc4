/*
 * Converts ContactsResponse to and from JSON with Moshi. fromJson matches each key against a fixed
 * name list by index, fills local nullable variables, and builds the object once the JSON object
 * closes. toJson writes all four keys in the same order. The indexes in the when branch must match
 * the positions of the names in options.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContactsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContactsResponse>() {

    /**
     * Positions 0 to 3 here are the values selectName returns at the when branch, so reordering
     * these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "phone", "phone_value", "address", "email"
    )

    /**
     * One string adapter serves phone, phone_value and email.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    private val nullableAddressAdapter: JsonAdapter<Address?> =
        moshi.adapter(Address::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): ContactsResponse {
        reader.beginObject()
        var phone: String? = null
        var phoneValue: String? = null
        var address: Address? = null
        var email: String? = null
        // A key that never appears leaves its field null. If a key repeats, the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phone = nullableStringAdapter.fromJson(reader)
                1 -> phoneValue = nullableStringAdapter.fromJson(reader)
                2 -> address = nullableAddressAdapter.fromJson(reader)
                3 -> email = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unknown key, so both its name and value are
                    // skipped to move past the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContactsResponse(phone, phoneValue, address, email)
    }

    override fun toJson(writer: JsonWriter, value: ContactsResponse?) {
        // A null top-level value is rejected here, while null fields inside the object go through
        // the nullable adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("phone_value")
        nullableStringAdapter.toJson(writer, value.phoneValue)
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value.address)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactsResponse)"
    }

}
