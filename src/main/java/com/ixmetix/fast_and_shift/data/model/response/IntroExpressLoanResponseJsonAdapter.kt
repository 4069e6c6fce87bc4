/*
 * Converts IntroExpressLoanResponse to and from a JSON object with Moshi. The constructor looks up
 * one delegate adapter per distinct field type. options fixes the eight JSON names whose indexes
 * fromJson's when dispatches on. fromJson gathers values into locals, skipping unknown names, then
 * builds the object. Only agreement_info is required: an explicit null or an absent key throws
 * Moshi's JsonDataException. toJson writes all eight names in declaration order; whether null
 * entries appear depends on the writer's serializeNulls setting.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // Fields of IntroExpressLoanResponse class
 * val creditConditions: List<ExpressLoanKeyValue>?
 * val infoMessage: String?
 * val amounts: List<Double>?
 * val userData: ExpressLoanUserData?
 * val debateSolution: List<ServiceMain>?
 * val notificationMethod: List<ServiceMain>?
 * val terms: List<String>?
 * val agreementInfo: String
 * ```
 */
internal class IntroExpressLoanResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IntroExpressLoanResponse>() {
    /**
     * selectName returns the index of the matched name here or -1. Branches 0 to 7 in fromJson
     * depend on this exact order, so reordering misroutes fields silently.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "credit_conditions",
        "info_message",
        "amounts",
        "user_data",
        "debate_solution",
        "notification_method",
        "terms",
        "agreement_info",
    )

    /**
     * The trailing string only names the field in Moshi's diagnostic messages; it does not affect
     * decoding.
     */
    private val nullableListOfExpressLoanKeyValueAdapter: JsonAdapter<List<ExpressLoanKeyValue>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ExpressLoanKeyValue::class.java
        ),
        emptySet(),
        "creditConditions"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "infoMessage")

    /**
     * javaObjectType gives the boxed Double class, since list elements are boxed and a primitive
     * class cannot be a type argument.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Double::class.javaObjectType
        ),
        emptySet(),
        "amounts"
    )

    private val nullableExpressLoanUserDataAdapter: JsonAdapter<ExpressLoanUserData?> =
        moshi.adapter(ExpressLoanUserData::class.java, emptySet(), "userData")

    /**
     * One adapter serves both debate_solution and notification_method because they share the
     * element type.
     */
    private val nullableListOfServiceMainAdapter: JsonAdapter<List<ServiceMain>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ServiceMain::class.java
        ),
        emptySet(),
        "debateSolution"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "terms"
    )

    /**
     * This is the same lookup as nullableStringAdapter but typed non-null; a null it returns is
     * rejected explicitly in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "agreementInfo")

    /**
     * 46 is only an initial capacity hint for the builder.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("IntroExpressLoanResponse").append(')')
    }

    /**
     * The reader must be positioned at the start of an object, or beginObject throws.
     */
    override fun fromJson(reader: JsonReader): IntroExpressLoanResponse {
        reader.beginObject()
        var creditConditions: List<ExpressLoanKeyValue>? = null
        var infoMessage: String? = null
        var amounts: List<Double>? = null
        var userData: ExpressLoanUserData? = null
        var debateSolution: List<ServiceMain>? = null
        var notificationMethod: List<ServiceMain>? = null
        var terms: List<String>? = null
        var agreementInfo: String? = null
        // If a name repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects.
                    reader.skipValue()
                }

                0 -> creditConditions = nullableListOfExpressLoanKeyValueAdapter.fromJson(
                    reader
                )

                1 -> infoMessage = nullableStringAdapter.fromJson(reader)

                2 -> amounts = nullableListOfDoubleAdapter.fromJson(reader)

                3 -> userData = nullableExpressLoanUserDataAdapter.fromJson(reader)

                4 -> debateSolution =
                    nullableListOfServiceMainAdapter.fromJson(reader)

                5 -> notificationMethod =
                    nullableListOfServiceMainAdapter.fromJson(reader)

                6 -> terms = nullableListOfStringAdapter.fromJson(reader)

                // This branch catches an explicit null, as in {"agreement_info": null}. A missing
                // key is caught after the loop instead, as in {}.
                7 -> agreementInfo = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "agreementInfo", "agreement_info", reader
                    )
            }
        }
        reader.endObject()
        // Nullable fields absent from the JSON stay null. Only agreementInfo is checked for
        // absence.
        return IntroExpressLoanResponse(
            creditConditions = creditConditions,
            infoMessage = infoMessage,
            amounts = amounts,
            userData = userData,
            debateSolution = debateSolution,
            notificationMethod = notificationMethod,
            terms = terms,
            agreementInfo = agreementInfo
                ?: throw Util.missingProperty("agreementInfo", "agreement_info", reader),
        )
    }

    /**
     * A null value is rejected rather than written; callers needing JSON null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value_: IntroExpressLoanResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is written even when null, in declaration order rather than input order.
        writer.beginObject()
        writer.name("credit_conditions")
        nullableListOfExpressLoanKeyValueAdapter.toJson(
            writer,
            value_.creditConditions
        )
        writer.name("info_message")
        nullableStringAdapter.toJson(writer, value_.infoMessage)
        writer.name("amounts")
        nullableListOfDoubleAdapter.toJson(writer, value_.amounts)
        writer.name("user_data")
        nullableExpressLoanUserDataAdapter.toJson(writer, value_.userData)
        writer.name("debate_solution")
        nullableListOfServiceMainAdapter.toJson(writer, value_.debateSolution)
        writer.name("notification_method")
        nullableListOfServiceMainAdapter.toJson(writer, value_.notificationMethod)
        writer.name("terms")
        nullableListOfStringAdapter.toJson(writer, value_.terms)
        writer.name("agreement_info")
        stringAdapter.toJson(writer, value_.agreementInfo)
        writer.endObject()
    }
}
