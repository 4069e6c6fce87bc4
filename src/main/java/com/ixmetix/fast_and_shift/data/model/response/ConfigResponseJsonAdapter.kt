/*
 * Converts ConfigResponse to and from JSON with Moshi's streaming reader and writer. The
 * constructor resolves one delegate adapter per value type from the given Moshi instance, and
 * fields of the same type share it. fromJson walks the object once, matching each key by its index
 * in a fixed options table and storing the decoded value in a local, then builds the data class.
 * toJson writes the twelve keys back in that same fixed order, so the options list and the when
 * branches must stay aligned.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResponse>() {

    /**
     * Key table for selectName: a name's position is the number its when branch tests. A new key
     * must be appended here and handled under the matching index, and reordering would send values
     * to the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "register_otp_timeout",
        "password_reset_otp_timeout",
        "change_username_otp_timeout",
        "transfer_request",
        "suggested_amounts",
        "global_credit_enabled",
        "evoca_credit_enabled",
        "promo_enabled",
        "cashout_enabled",
        "topup",
        "terms",
        "privacy_policy",
    )

    /**
     * One Int adapter serves all three timeout fields, and below one Boolean adapter serves all
     * four switches; the boxed javaObjectType lets them carry null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "registerOtpTimeOut")
    private val nullableTransferRequestAdapter = moshi.adapter<TransferRequest?>(TransferRequest::class.java, emptySet(), "transferRequest")
    private val nullableSuggestedAmountsAdapter = moshi.adapter<SuggestedAmounts?>(SuggestedAmounts::class.java, emptySet(), "suggestedAmounts")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "globalCreditEnabled")
    private val nullableTopupAdapter = moshi.adapter<Topup?>(Topup::class.java, emptySet(), "topup")
    /**
     * Parameterized List<LocalizedText> type, shared by terms and privacyPolicy.
     */
    private val nullableListOfLocalizedTextAdapter =
        moshi.adapter<List<LocalizedText>?>(
            Types.newParameterizedType(List::class.java, LocalizedText::class.java),
            emptySet(),
            "terms"
        )

    /**
     * Each local starts null, so a key absent from the object leaves its property null; if a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ConfigResponse {
        var registerOtpTimeOut: Int? = null
        var passwordResetOtpTimeOut: Int? = null
        var changeUsernameOtpTimeOut: Int? = null
        var transferRequest: TransferRequest? = null
        var suggestedAmounts: SuggestedAmounts? = null
        var globalCreditEnabled: Boolean? = null
        var evocaCreditEnabled: Boolean? = null
        var promoEnabled: Boolean? = null
        var cashoutEnabled: Boolean? = null
        var topup: Topup? = null
        var terms: List<LocalizedText>? = null
        var privacyPolicy: List<LocalizedText>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                0 -> registerOtpTimeOut = nullableIntAdapter.fromJson(reader)
                1 -> passwordResetOtpTimeOut = nullableIntAdapter.fromJson(reader)
                2 -> changeUsernameOtpTimeOut = nullableIntAdapter.fromJson(reader)
                3 -> transferRequest = nullableTransferRequestAdapter.fromJson(reader)
                4 -> suggestedAmounts = nullableSuggestedAmountsAdapter.fromJson(reader)
                5 -> globalCreditEnabled = nullableBooleanAdapter.fromJson(reader)
                6 -> evocaCreditEnabled = nullableBooleanAdapter.fromJson(reader)
                7 -> promoEnabled = nullableBooleanAdapter.fromJson(reader)
                8 -> cashoutEnabled = nullableBooleanAdapter.fromJson(reader)
                9 -> topup = nullableTopupAdapter.fromJson(reader)
                10 -> terms = nullableListOfLocalizedTextAdapter.fromJson(reader)
                11 -> privacyPolicy = nullableListOfLocalizedTextAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key such as "foo" is dropped together with its whole value,
                    // nested objects included, so extra keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Built only after the whole object has been consumed by endObject.
        return ConfigResponse(
            registerOtpTimeOut = registerOtpTimeOut,
            passwordResetOtpTimeOut = passwordResetOtpTimeOut,
            changeUsernameOtpTimeOut = changeUsernameOtpTimeOut,
            transferRequest = transferRequest,
            suggestedAmounts = suggestedAmounts,
            globalCreditEnabled = globalCreditEnabled,
            evocaCreditEnabled = evocaCreditEnabled,
            promoEnabled = promoEnabled,
            cashoutEnabled = cashoutEnabled,
            topup = topup,
            terms = terms,
            privacyPolicy = privacyPolicy,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigResponse?) {
        // A null ConfigResponse is not accepted here, though each of its properties may be null
        // and is passed as is to its delegate adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written in this fixed order, whatever order they had when read.
        writer.beginObject()
        writer.name("register_otp_timeout")
        nullableIntAdapter.toJson(writer, value_.registerOtpTimeOut)
        writer.name("password_reset_otp_timeout")
        nullableIntAdapter.toJson(writer, value_.passwordResetOtpTimeOut)
        writer.name("change_username_otp_timeout")
        nullableIntAdapter.toJson(writer, value_.changeUsernameOtpTimeOut)
        writer.name("transfer_request")
        nullableTransferRequestAdapter.toJson(writer, value_.transferRequest)
        writer.name("suggested_amounts")
        nullableSuggestedAmountsAdapter.toJson(writer, value_.suggestedAmounts)
        writer.name("global_credit_enabled")
        nullableBooleanAdapter.toJson(writer, value_.globalCreditEnabled)
        writer.name("evoca_credit_enabled")
        nullableBooleanAdapter.toJson(writer, value_.evocaCreditEnabled)
        writer.name("promo_enabled")
        nullableBooleanAdapter.toJson(writer, value_.promoEnabled)
        writer.name("cashout_enabled")
        nullableBooleanAdapter.toJson(writer, value_.cashoutEnabled)
        writer.name("topup")
        nullableTopupAdapter.toJson(writer, value_.topup)
        writer.name("terms")
        nullableListOfLocalizedTextAdapter.toJson(writer, value_.terms)
        writer.name("privacy_policy")
        nullableListOfLocalizedTextAdapter.toJson(writer, value_.privacyPolicy)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: 21 chars of "GeneratedJsonAdapter(", 14 of
     * "ConfigResponse", 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("ConfigResponse")
        append(')')
    }
}
