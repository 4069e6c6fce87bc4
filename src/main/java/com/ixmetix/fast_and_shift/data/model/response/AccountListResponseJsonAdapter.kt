/*
 * Converts AccountListResponse to and from a JSON object with the keys accounts and in_process.
 * Both lists go through one adapter for List<AccountItem>, which Moshi builds from its collection
 * support and whichever AccountItem adapter the Moshi instance provides. fromJson collects both
 * values in one pass and ignores any other keys. toJson always writes both keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AccountListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accounts",
        "in_process")

    /**
     * A class literal cannot carry type arguments, so Types.newParameterizedType builds the
     * List<AccountItem> type at runtime for the lookup.
     */
    private val nullableListOfAccountItemAdapter: JsonAdapter<List<AccountItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AccountItem::class.java),
            emptySet(), "accounts")

    /**
     * The capacity 41 is 21 for the prefix, 19 for AccountListResponse and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AccountListResponse").append(')') }

    override fun fromJson(reader: JsonReader): AccountListResponse {
        var accounts: List<AccountItem>? = null
        var inProcess: List<AccountItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key and an explicit JSON null both leave the list null, while []
                // yields an empty list, so callers must handle both cases.
                0 -> accounts = nullableListOfAccountItemAdapter.fromJson(reader)
                1 -> inProcess = nullableListOfAccountItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccountListResponse(
            accounts = accounts,
            inProcess = inProcess
        )
    }

    /**
     * Passing a null value throws, even though both list fields may themselves be null and are
     * passed to the list adapter as they are.
     */
    override fun toJson(writer: JsonWriter, value_: AccountListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        nullableListOfAccountItemAdapter.toJson(writer, value_.accounts)
        writer.name("in_process")
        nullableListOfAccountItemAdapter.toJson(writer, value_.inProcess)
        writer.endObject()
    }
}
