/*
 * Converts TransferRequestWalletResponse to and from JSON with Moshi's streaming reader and
 * writer, mapping each snake_case key to one constructor property. The constructor resolves one
 * delegate adapter per value type once, and both directions reuse them. fromJson collects values
 * into locals while walking the object and builds the response only after the object closes.
 * toJson writes all sixteen keys in one fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Needs a Moshi instance only at construction, to look up the delegate adapters for Int, String,
 * Boolean, NoteDetails and AllowedPaymentMethods.
 */
class TransferRequestWalletResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferRequestWalletResponse>() {

    // These are the names in the JSON document
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "amount_requested",
        "amount_approved",
        "details",
        "created_at",
        "approved_at",
        "status",
        "request_type",
        "sponsor_name",
        "sponsor_ixmetix_id",
        "beneficiary_name",
        "beneficiary_ixmetix_id",
        "yoyo_beneficiary",
        "allowed_payment_methods",
        "split_bill_transaction_id",
        "attachment"
    )

    /**
     * javaObjectType asks for java.lang.Integer rather than primitive int, matching the nullable
     * Int? property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "id"
    )
    /**
     * This one String adapter is shared by all twelve String properties in both fromJson and
     * toJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "amountRequested"
    )

    private val nullableNoteDetailsAdapter: JsonAdapter<NoteDetails?> =
        moshi.adapter(NoteDetails::class.java, emptySet(), "details")
    /**
     * Boxed java.lang.Boolean for the same reason as the Int adapter, so yoyoBeneficiary may hold
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "yoyoBeneficiary")
    private val nullableAllowedPaymentMethodsAdapter: JsonAdapter<AllowedPaymentMethods?> =
        moshi.adapter(
            AllowedPaymentMethods::class.java,
            emptySet(), "allowedPaymentMethods"
        )

    /**
     * Every local starts null and is set only when its key appears, so a missing key yields null
     * and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): TransferRequestWalletResponse {
        var id: Int? = null
        var amountRequested: String? = null
        var amountApproved: String? = null
        var details: NoteDetails? = null
        var createdAt: String? = null
        var approvedAt: String? = null
        var status: String? = null
        var requestType: String? = null
        var sponsorName: String? = null
        var sponsorIxmeTixId: String? = null
        var beneficiaryName: String? = null
        var beneficiaryIxmeTixId: String? = null
        var yoyoBeneficiary: Boolean? = null
        var allowedPaymentMethods: AllowedPaymentMethods? = null
        var splitBillTransactionId: String? = null
        var attachment: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's position in options, so the branch numbers
            // must follow that list's order. A key inserted mid-list without renumbering would
            // shift values into the wrong properties. For example, "status" is entry 6 and lands
            // in status.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)

                1 -> amountRequested = nullableStringAdapter.fromJson(reader)

                2 -> amountApproved = nullableStringAdapter.fromJson(reader)

                3 -> details = nullableNoteDetailsAdapter.fromJson(reader)

                4 -> createdAt = nullableStringAdapter.fromJson(reader)

                5 -> approvedAt = nullableStringAdapter.fromJson(reader)

                6 -> status = nullableStringAdapter.fromJson(reader)

                7 -> requestType = nullableStringAdapter.fromJson(reader)

                8 -> sponsorName = nullableStringAdapter.fromJson(reader)

                9 -> sponsorIxmeTixId = nullableStringAdapter.fromJson(reader)

                10 -> beneficiaryName = nullableStringAdapter.fromJson(reader)

                11 -> beneficiaryIxmeTixId = nullableStringAdapter.fromJson(reader)

                12 -> yoyoBeneficiary = nullableBooleanAdapter.fromJson(reader)

                13 -> allowedPaymentMethods = nullableAllowedPaymentMethodsAdapter.fromJson(reader)

                14 -> splitBillTransactionId = nullableStringAdapter.fromJson(reader)

                15 -> attachment = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName is needed because selectName leaves an unmatched name unread.
                    // skipValue then drops the whole value, nested objects included, so extra
                    // fields in the payload are ignored.
                    reader.skipValue()
                }
            }
        }
        // The response is built only after endObject, so a malformed body throws before any object
        // exists.
        reader.endObject()
        // Arguments are positional and must stay in the data class's constructor order, since
        // several neighbours share the String type and a swap would still compile.
        return TransferRequestWalletResponse(
            id,
            amountRequested,
            amountApproved,
            details,
            createdAt,
            approvedAt,
            status,
            requestType,
            sponsorName,
            sponsorIxmeTixId,
            beneficiaryName,
            beneficiaryIxmeTixId,
            yoyoBeneficiary,
            allowedPaymentMethods,
            splitBillTransactionId,
            attachment
        )
    }

    /**
     * Accepts only a non-null value and writes one JSON object with every property.
     */
    override fun toJson(writer: JsonWriter, value_: TransferRequestWalletResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options. A null property is still handed to its
        // delegate, and whether its key appears in the output is then up to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("amount_requested")
        nullableStringAdapter.toJson(writer, value_.amountRequested)
        writer.name("amount_approved")
        nullableStringAdapter.toJson(writer, value_.amountApproved)
        writer.name("details")
        nullableNoteDetailsAdapter.toJson(writer, value_.details)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("approved_at")
        nullableStringAdapter.toJson(writer, value_.approvedAt)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("request_type")
        nullableStringAdapter.toJson(writer, value_.requestType)
        writer.name("sponsor_name")
        nullableStringAdapter.toJson(writer, value_.sponsorName)
        writer.name("sponsor_ixmetix_id")
        nullableStringAdapter.toJson(writer, value_.sponsorIxmeTixId)
        writer.name("beneficiary_name")
        nullableStringAdapter.toJson(writer, value_.beneficiaryName)
        writer.name("beneficiary_ixmetix_id")
        nullableStringAdapter.toJson(writer, value_.beneficiaryIxmeTixId)
        writer.name("yoyo_beneficiary")
        nullableBooleanAdapter.toJson(writer, value_.yoyoBeneficiary)
        writer.name("allowed_payment_methods")
        nullableAllowedPaymentMethodsAdapter.toJson(writer, value_.allowedPaymentMethods)
        writer.name("split_bill_transaction_id")
        nullableStringAdapter.toJson(writer, value_.splitBillTransactionId)
        writer.name("attachment")
        nullableStringAdapter.toJson(writer, value_.attachment)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 51 matches the output exactly: "GeneratedJsonAdapter(" is 21 characters,
        // "TransferRequestWalletResponse" is 29 and ")" is 1.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("TransferRequestWalletResponse")
            append(')')
        }
    }
}
