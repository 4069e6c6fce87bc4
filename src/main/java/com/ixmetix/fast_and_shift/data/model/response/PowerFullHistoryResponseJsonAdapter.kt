/*
 * Converts PowerFullHistoryResponse to and from JSON, delegating each field to a Moshi adapter
 * built once in the constructor. fromJson matches keys against a prebuilt options table and keeps
 * the values in locals. A bit mask then records whether allowed_payment_methods appeared. That
 * decides between the primary constructor and Kotlin's synthetic defaults constructor, which is
 * looked up reflectively and cached.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerFullHistoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PowerFullHistoryResponse>() {
    /**
     * Caches the defaults constructor so reflection runs rarely. It is volatile so a constructor
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PowerFullHistoryResponse>? = null

    /**
     * The index order must match the when branches in fromJson: 0 is current_page, up to 6 for
     * allowed_payment_methods.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("current_page", "image_url", "next_page", "orders", "per_page",
            "total_pages", "allowed_payment_methods")

    /**
     * Uses the boxed Integer type so a JSON null maps to null. One instance serves all four Int
     * fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "currentPage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val listOfPowerFullOrderAdapter: JsonAdapter<List<PowerFullOrder>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PowerFullOrder::class.java),
            emptySet(), "orders")

    private val nullableAllowedPaymentMethodsAdapter: JsonAdapter<AllowedPaymentMethods?> =
        moshi.adapter(AllowedPaymentMethods::class.java, emptySet(), "allowedPaymentMethods")

    override fun fromJson(reader: JsonReader): PowerFullHistoryResponse {
        var currentPage: Int? = null
        var imageUrl: String? = null
        var nextPage: Int? = null
        var orders: List<PowerFullOrder>? = null
        var perPage: Int? = null
        var totalPages: Int? = null
        var allowedPaymentMethods: AllowedPaymentMethods? = null
        // All bits set means every defaultable parameter is missing. Only bit 6 (0x40) is used,
        // for allowedPaymentMethods, the seventh constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values. A repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> currentPage = nullableIntAdapter.fromJson(reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> nextPage = nullableIntAdapter.fromJson(reader)
                3 -> {
                    orders = listOfPowerFullOrderAdapter.fromJson(reader)
                    if (orders == null) {
                        // An explicit JSON null for orders fails here. An absent orders key fails
                        // later, after the loop.
                        throw Util.unexpectedNull("orders", "orders", reader)
                    }
                }
                4 -> perPage = nullableIntAdapter.fromJson(reader)
                5 -> totalPages = nullableIntAdapter.fromJson(reader)
                6 -> {
                    // Note the mask change.
                    allowedPaymentMethods = nullableAllowedPaymentMethodsAdapter.fromJson(reader)
                    // Clears bit 6: -1 and 0xffffffbf gives 0xffffffbf. This marks the value as
                    // supplied even if it was JSON null.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when allowed_payment_methods was present, so no default is
        // needed and the primary constructor is used.
        if (mask0 == 0xffffffbf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (orders == null) {
                throw Util.missingProperty("orders", "orders", reader)
            }
            return PowerFullHistoryResponse(
                currentPage = currentPage,
                imageUrl = imageUrl,
                nextPage = nextPage,
                orders = orders,
                perPage = perPage,
                totalPages = totalPages,
                allowedPaymentMethods = allowedPaymentMethods
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
                PowerFullHistoryResponse::class.java. getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, AllowedPaymentMethods::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }

        // This is reached when allowed_payment_methods was absent. orders has no default, so a
        // missing orders key fails on this path too.
        if (orders == null) {
            throw Util.missingProperty("orders", "orders", reader)
        }
        
        // The mask is still -1, so bit 6 is set and the synthetic constructor replaces the passed
        // null with the declared default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            currentPage,
            imageUrl,
            nextPage,
            orders,
            perPage,
            totalPages,
            allowedPaymentMethods,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PowerFullHistoryResponse?) {
        if (value == null) {
            // Callers that need to write a null value must wrap this adapter with nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value.currentPage)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("next_page")
        nullableIntAdapter.toJson(writer, value.nextPage)
        writer.name("orders")
        listOfPowerFullOrderAdapter.toJson(writer, value.orders)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value.totalPages)
        writer.name("allowed_payment_methods")
        nullableAllowedPaymentMethodsAdapter.toJson(writer, value.allowedPaymentMethods)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the built string: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PowerFullHistoryResponse").append(')')
    }
}
