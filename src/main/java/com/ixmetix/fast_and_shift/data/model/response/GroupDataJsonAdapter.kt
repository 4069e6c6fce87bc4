/*
 * Converts GroupData to and from JSON with Moshi. fromJson walks the object once, routing each of
 * eight known keys to the adapter for its type, then builds GroupData from whatever it found. No
 * defaults mask is kept, so a missing key simply yields null for that property. toJson writes the
 * same snake_case keys that fromJson reads, so its output parses back to the same values.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GroupDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupData>() {
    /**
     * The index order here fixes the when branches in fromJson. The JSON names are snake_case
     * while the GroupData properties are camelCase.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "filters", "main",
        "icon", "insurance_companies", "property_name", "property_info", "total_amount")

    private val nullableListOfNullableGroupDataItemAdapter: JsonAdapter<List<GroupDataItem?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GroupDataItem::class.java),
        emptySet(), "items")

    private val nullableGroupDataFiltersAdapter: JsonAdapter<GroupDataFilters?> =
        moshi.adapter(GroupDataFilters::class.java, emptySet(), "filters")

    private val nullableListOfNullableServiceMainAdapter: JsonAdapter<List<ServiceMain?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ServiceMain::class.java),
        emptySet(), "main")

    /**
     * One string adapter serves icon, property_name and property_info.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "icon")

    private val nullableMutableListOfInsuranceCompanyAdapter:
        JsonAdapter<List<InsuranceCompany>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        InsuranceCompany::class.java), emptySet(), "insuranceCompanies")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "totalAmount")

    /**
     * 31 is the exact length of GeneratedJsonAdapter(GroupData).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GroupData").append(')')
    }

    override fun fromJson(reader: JsonReader): GroupData {
        var items: List<GroupDataItem?>? = null
        var filters: GroupDataFilters? = null
        var main: List<ServiceMain?>? = null
        var icon: String? = null
        var insuranceCompanies: List<InsuranceCompany>? = null
        var propertyName: String? = null
        var propertyInfo: String? = null
        var totalAmount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and skipName and skipValue then
            // drop that pair so unknown fields do not stop parsing. A repeated key overwrites its
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    items = nullableListOfNullableGroupDataItemAdapter.fromJson(reader)
                }

                1 -> {
                    filters = nullableGroupDataFiltersAdapter.fromJson(reader)
                }

                2 -> {
                    main = nullableListOfNullableServiceMainAdapter.fromJson(reader)
                }

                3 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    insuranceCompanies = nullableMutableListOfInsuranceCompanyAdapter.fromJson(reader)
                }

                5 -> {
                    propertyName = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    propertyInfo = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    totalAmount = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return GroupData(
            items = items,
            filters = filters,
            main = main,
            icon = icon,
            insuranceCompanies = insuranceCompanies,
            propertyName = propertyName,
            propertyInfo = propertyInfo,
            totalAmount = totalAmount
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe to allow one. Null properties are still
     * passed to their adapters, and whether the key then appears depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GroupData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfNullableGroupDataItemAdapter.toJson(writer, value_.items)

        writer.name("filters")
        nullableGroupDataFiltersAdapter.toJson(writer, value_.filters)

        writer.name("main")
        nullableListOfNullableServiceMainAdapter.toJson(writer, value_.main)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("insurance_companies")
        nullableMutableListOfInsuranceCompanyAdapter.toJson(writer, value_.insuranceCompanies)

        writer.name("property_name")
        nullableStringAdapter.toJson(writer, value_.propertyName)

        writer.name("property_info")
        nullableStringAdapter.toJson(writer, value_.propertyInfo)

        writer.name("total_amount")
        nullableDoubleAdapter.toJson(writer, value_.totalAmount)

        writer.endObject()
    }
}
