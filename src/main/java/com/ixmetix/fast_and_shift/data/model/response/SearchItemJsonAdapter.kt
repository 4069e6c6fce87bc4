/*
 * Reads and writes SearchItem as a JSON object of eighteen keys, each mapped to one constructor
 * property. The Moshi instance supplies six value adapters up front, and each serves every
 * property of its type: eleven String properties share one adapter, the two Booleans share another
 * and the two Ints a third. fromJson gathers values into locals, chosen by the index that
 * selectName reports, and constructs SearchItem only after the closing brace. toJson writes all
 * eighteen keys in the same order as the options list.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchItem>() {
    /**
     * The order here defines the indices 0 to 17 matched in fromJson, so inserting or moving a
     * name shifts every later branch and both must change together; toJson spells the same keys
     * separately.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "type",
            "label",
            "placeholder",
            "prefill",
            "hint",
            "required",
            "options",
            "editable",
            "min_length",
            "max_length",
            "keyboard_type",
            "mask",
            "currency",
            "calculate_type",
            "beneficiary_list",
            "provider_input_type",
            "frequently_requisites",
        )

    /**
     * The label passed last names only one property, yet this adapter serves every nullable String
     * property below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType requests the boxed Boolean, which lets a JSON null be read for required and
     * editable instead of demanding true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "required")

    private val nullableListOfSearchOptionsAdapter:
            JsonAdapter<List<SearchOptions>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchOptions::class.java),
            emptySet(),
            "options",
        )

    /**
     * Shared by minLength and maxLength; the boxed Integer type lets either of them be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minLength")

    private val nullableListOfBeneficiaryModelAdapter:
            JsonAdapter<List<BeneficiaryModel>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BeneficiaryModel::class.java),
            emptySet(),
            "beneficiaryList",
        )

    /**
     * Reads frequently_requisites as plain strings into _frequentlyRequisites; SearchItem derives
     * frequentlyRequisites from those strings, so that derived list is never read or written here.
     */
    private val nullableListOfStringAdapter:
            JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "_frequentlyRequisites",
        )

    /**
     * Expects the reader to be positioned at the start of an object; beginObject fails on any
     * other token.
     */
    override fun fromJson(reader: JsonReader): SearchItem {
        reader.beginObject()
        // Every local starts as null, so a key missing from the input yields a null property
        // rather than an error.
        var name: String? = null
        var type: String? = null
        var label: String? = null
        var placeholder: String? = null
        var prefill: String? = null
        var hint: String? = null
        var required: Boolean? = null
        var options: List<SearchOptions>? = null
        var editable: Boolean? = null
        var minLength: Int? = null
        var maxLength: Int? = null
        var keyboardType: String? = null
        var mask: String? = null
        var currency: String? = null
        var calculateType: String? = null
        var beneficiaryList: List<BeneficiaryModel>? = null
        var inputType: String? = null
        var _frequentlyRequisites: List<String>? = null

        // Keys may arrive in any order, and a key seen twice overwrites the earlier value; nested
        // values such as options and beneficiary_list are read whole by their list adapters.
        while (reader.hasNext()) {
            // For {"min_length": 3, "foo": true, "name": "x"} this gives 9, then -1, then 0, so
            // minLength becomes 3, foo is skipped and name becomes "x".
            when (reader.selectName(this@SearchItemJsonAdapter.options)) {
                0 ->
                    name = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                1 ->
                    type = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                2 ->
                    label = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                3 ->
                    placeholder = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                4 ->
                    prefill = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                5 ->
                    hint = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                6 ->
                    required = this@SearchItemJsonAdapter.nullableBooleanAdapter.fromJson(reader)

                7 ->
                    options = this@SearchItemJsonAdapter.nullableListOfSearchOptionsAdapter.fromJson(reader)

                8 ->
                    editable = this@SearchItemJsonAdapter.nullableBooleanAdapter.fromJson(reader)

                9 ->
                    minLength = this@SearchItemJsonAdapter.nullableIntAdapter.fromJson(reader)

                10 ->
                    maxLength = this@SearchItemJsonAdapter.nullableIntAdapter.fromJson(reader)

                11 ->
                    keyboardType = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                12 ->
                    mask = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                13 ->
                    currency = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                14 ->
                    calculateType = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                15 ->
                    beneficiaryList = this@SearchItemJsonAdapter.nullableListOfBeneficiaryModelAdapter.fromJson(reader)

                16 ->
                    inputType = this@SearchItemJsonAdapter.nullableStringAdapter.fromJson(reader)

                17 ->
                    _frequentlyRequisites = this@SearchItemJsonAdapter.nullableListOfStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name has to be
                    // skipped before its value, and that value may be an entire nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader ends up after this object, ready for the next
        // element of any enclosing array.
        reader.endObject()
        // SearchItem computes frequentlyRequisites from _frequentlyRequisites during this
        // constructor call, so no separate step is needed for it.
        return SearchItem(
            name = name,
            type = type,
            label = label,
            placeholder = placeholder,
            prefill = prefill,
            hint = hint,
            required = required,
            options = options,
            editable = editable,
            minLength = minLength,
            maxLength = maxLength,
            keyboardType = keyboardType,
            mask = mask,
            currency = currency,
            calculateType = calculateType,
            beneficiaryList = beneficiaryList,
            inputType = inputType,
            _frequentlyRequisites = _frequentlyRequisites,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchItem?) {
        // Only the properties inside a SearchItem may be null; a null SearchItem itself has to be
        // handled by a nullSafe wrapper around this adapter.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Each key is written even when its value is null; the null is passed on to the value
        // adapter, so whether the pair appears in the output depends on the writer's null setting.
        writer.beginObject()
        writer.name("name")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.name)

        writer.name("type")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.type)

        writer.name("label")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.label)

        writer.name("placeholder")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.placeholder)

        writer.name("prefill")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.prefill)

        writer.name("hint")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.hint)

        writer.name("required")
        this@SearchItemJsonAdapter.nullableBooleanAdapter.toJson(writer, value_.required)

        writer.name("options")
        this@SearchItemJsonAdapter.nullableListOfSearchOptionsAdapter.toJson(writer, value_.options)

        writer.name("editable")
        this@SearchItemJsonAdapter.nullableBooleanAdapter.toJson(writer, value_.editable)

        writer.name("min_length")
        this@SearchItemJsonAdapter.nullableIntAdapter.toJson(writer, value_.minLength)

        writer.name("max_length")
        this@SearchItemJsonAdapter.nullableIntAdapter.toJson(writer, value_.maxLength)

        writer.name("keyboard_type")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.keyboardType)

        writer.name("mask")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.mask)

        writer.name("currency")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.currency)

        writer.name("calculate_type")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.calculateType)

        writer.name("beneficiary_list")
        this@SearchItemJsonAdapter.nullableListOfBeneficiaryModelAdapter.toJson(writer, value_.beneficiaryList)

        writer.name("provider_input_type")
        this@SearchItemJsonAdapter.nullableStringAdapter.toJson(writer, value_.inputType)

        writer.name("frequently_requisites")
        // The raw strings are written back rather than the derived FrequentlyRequisite list, so
        // the output carries exactly what fromJson reads.
        this@SearchItemJsonAdapter.nullableListOfStringAdapter.toJson(writer, value_._frequentlyRequisites)

        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(SearchItem)", which is exactly 32 characters (21 + 10 + 1),
     * matching the initial builder capacity.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("SearchItem").append(')')
        }
}
