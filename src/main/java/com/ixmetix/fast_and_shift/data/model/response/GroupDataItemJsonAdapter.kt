/*
 * Converts GroupDataItem to and from JSON with Moshi, handing each value to a per-type adapter
 * built once in the constructor. fromJson records in a bit mask which defaulted parameters it saw.
 * When all five are present it calls the constructor directly. Otherwise it uses the reflective
 * default-arguments constructor, so absent fields take the class defaults; a missing isSelected,
 * for example, becomes true. toJson writes all six keys back under the same names it reads.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupDataItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupDataItem>() {
    /**
     * The index of each name here is the branch that selectName picks in fromJson, so this order
     * must match the when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "title", "payment",
        "isSelected", "fee", "to_pay")

    private val nullableListOfNullableServiceMainAdapter:
        JsonAdapter<List<ServiceMain?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ServiceMain::class.java),
        emptySet(), "item")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isSelected")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "fee")

    /**
     * Looked up on first use and then reused. It is volatile so other threads see the cached
     * value, and a race can at worst repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GroupDataItem>? = null

    /**
     * 35 is the exact length of GeneratedJsonAdapter(GroupDataItem).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GroupDataItem").append(')')
    }

    override fun fromJson(reader: JsonReader): GroupDataItem {
        var item: List<ServiceMain?>? = null
        var title: String? = null
        var payment: String? = null
        // This false is only a placeholder. A missing key leaves bit 3 set, and the defaults
        // constructor then uses the declared default, true.
        var isSelected: Boolean? = false
        var fee: Double? = null
        var toPay: Double? = null
        // All bits start set, and reading each defaulted field clears its own bit, from bit 0 for
        // item to bit 4 for fee. A key repeated in the input overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    item = nullableListOfNullableServiceMainAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    payment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    // An explicit JSON null for isSelected throws instead of falling back to the
                    // default.
                    isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
                        "isSelected", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    fee = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    // to_pay has no default value, so it has no mask bit
                    toPay = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has exactly bits 0 to 4 clear, meaning all five defaulted keys were read.
        // With only title and to_pay present, mask0 is -1 with only bit 1 cleared, so the else
        // branch runs and item, payment and fee become null while isSelected becomes true.
        return if (mask0 == 0xffffffe0.toInt()) {
            GroupDataItem(
                item = item,
                title = title,
                payment = payment,
                isSelected = isSelected!!,
                fee = fee,
                toPay = toPay
            )
        } else {
            val localConstructor: Constructor<GroupDataItem> = this.constructorRef ?:
                GroupDataItem::class.java.getDeclaredConstructor(List::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                item,
                title,
                payment,
                isSelected,
                fee,
                toPay,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all six keys, using to_pay as the JSON name so the output parses back through
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: GroupDataItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        nullableListOfNullableServiceMainAdapter.toJson(writer, value_.item)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("payment")
        nullableStringAdapter.toJson(writer, value_.payment)

        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)

        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)

        writer.name("to_pay")
        nullableDoubleAdapter.toJson(writer, value_.toPay)

        writer.endObject()
    }
}
