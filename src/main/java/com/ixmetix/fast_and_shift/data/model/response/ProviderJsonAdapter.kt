/*
 * Converts Provider objects to and from JSON for Moshi. fromJson matches each key against a fixed
 * name table by index, passes the value to one of seven shared type adapters, and collects the
 * results in local variables; keys not in the table are skipped. A bitmask records whether
 * add_to_group_allowed appeared, and that decides between the plain constructor and a cached
 * reflective constructor that fills in defaults. toJson writes all eighteen keys in table order,
 * so its output uses the same JSON names that fromJson reads.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProviderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Provider>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on that order. Two keys differ from their property names:
     * provider_group_id fills providerId and account_types fills unavailableAccountTypes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "notes",
        "logo",
        "name",
        "adapter",
        "description",
        "type",
        "ml",
        "add_to_group_allowed",
        "provider_group_id",
        "min_amount",
        "max_amount",
        "account_types",
        "analytics_event",
        "providers",
        "children",
        "provider_group_title",
        "is_fixed_amount",
    )

    /**
     * Each adapter is shared by every field of its type, and the last argument only names the
     * first such field in lookup error messages; the boxed Java types let a JSON null come back as
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        setOf(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "notes",
    )

    private val nullableListOfLngForSearchAdapter: JsonAdapter<List<LngForSearch>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LngForSearch::class.java,
            ),
            setOf(),
            "ml",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        setOf(),
        "addToGroupAllowed",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        setOf(),
        "minAmount",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        setOf(),
        "unavailableAccountTypes",
    )

    /**
     * Elements of the nested providers and children lists are decoded by the adapter Moshi
     * resolves for Provider, so nested providers are parsed recursively to whatever depth the JSON
     * has.
     */
    private val nullableMutableListOfProviderAdapter: JsonAdapter<MutableList<Provider>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Provider::class.java,
            ),
            setOf(),
            "providers",
        )

    /**
     * Caches the synthetic defaults constructor after its first reflective lookup. Volatile makes
     * a stored reference visible to other threads, and if two threads race, each just repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Provider>? = null

    override fun fromJson(reader: JsonReader): Provider {
        var id: Int? = null
        var notes: String? = null
        var logo: String? = null
        var name: String? = null
        var adapter: String? = null
        var description: String? = null
        var type: String? = null
        var ml: List<LngForSearch>? = null
        var addToGroupAllowed: Boolean? = null
        var providerId: String? = null
        var minAmount: Double? = null
        var maxAmount: Double? = null
        var unavailableAccountTypes: List<String>? = null
        var analyticsEvent: String? = null
        var providers: MutableList<Provider>? = null
        var children: MutableList<Provider>? = null
        var providerGroupTitle: String? = null
        var isFixedAmount: Boolean? = null
        // All 32 bits start set; bit 8 is the only one this parser clears, and it marks the
        // add_to_group_allowed value as supplied.
        var mask0 = -1
        reader.beginObject()
        // If a key is repeated in the object, the later value overwrites the earlier one, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableIntAdapter.fromJson(reader)
                1 -> notes = this.nullableStringAdapter.fromJson(reader)
                2 -> logo = this.nullableStringAdapter.fromJson(reader)
                3 -> name = this.nullableStringAdapter.fromJson(reader)
                4 -> adapter = this.nullableStringAdapter.fromJson(reader)
                5 -> description = this.nullableStringAdapter.fromJson(reader)
                6 -> type = this.nullableStringAdapter.fromJson(reader)
                7 -> ml = this.nullableListOfLngForSearchAdapter.fromJson(reader)
                8 -> {
                    addToGroupAllowed = this.nullableBooleanAdapter.fromJson(reader)
                    // 0xFFFFFEFF has every bit set except 0x100, so this clears bit 8, which lines
                    // up with addToGroupAllowed as the ninth constructor parameter; an explicit
                    // JSON null still clears it, so null is passed instead of the default.
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> providerId = this.nullableStringAdapter.fromJson(reader)
                10 -> minAmount = this.nullableDoubleAdapter.fromJson(reader)
                11 -> maxAmount = this.nullableDoubleAdapter.fromJson(reader)
                12 -> unavailableAccountTypes =
                    this.nullableListOfStringAdapter.fromJson(
                        reader
                    )

                13 -> analyticsEvent = this.nullableStringAdapter.fromJson(reader)
                14 -> providers = this.nullableMutableListOfProviderAdapter.fromJson(reader)
                15 -> children = this.nullableMutableListOfProviderAdapter.fromJson(reader)
                16 -> providerGroupTitle = this.nullableStringAdapter.fromJson(reader)
                17 -> isFixedAmount = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with add_to_group_allowed present, mask0 becomes 0xFFFFFEFF and matches, so the
        // primary constructor runs; without it, mask0 stays -1 (0xFFFFFFFF), fails the test and
        // takes the reflective path.
        if (mask0 == 0xFFFFFEFF.toInt()) {
            return Provider(
                id = id,
                notes = notes,
                logo = logo,
                name = name,
                adapter = adapter,
                description = description,
                type = type,
                ml = ml,
                addToGroupAllowed = addToGroupAllowed,
                providerId = providerId,
                minAmount = minAmount,
                maxAmount = maxAmount,
                unavailableAccountTypes = unavailableAccountTypes,
                analyticsEvent = analyticsEvent,
                providers = providers,
                children = children,
                providerGroupTitle = providerGroupTitle,
                isFixedAmount = isFixedAmount,
            )
        } else {
            // A defaulted field was absent: use the synthetic constructor that applies defaults by mask.
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<Provider>
            if (localConstructorRef == null) {
                // The lookup lists the eighteen property types in constructor order, then a
                // primitive int for the mask and the marker type that Kotlin adds to
                // default-argument constructors; MutableList fields are given as List because
                // generics are erased.
                constructor = Provider::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            } else {
                constructor = localConstructorRef
            }
            // The arguments must follow the same order as the parameter types in the lookup. The
            // mask tells the constructor which defaulted parameters to replace with their declared
            // defaults, and the trailing marker is passed as null.
            return constructor.newInstance(
                id,
                notes,
                logo,
                name,
                adapter,
                description,
                type,
                ml,
                addToGroupAllowed,
                providerId,
                minAmount,
                maxAmount,
                unavailableAccountTypes,
                analyticsEvent,
                providers,
                children,
                providerGroupTitle,
                isFixedAmount,
                mask0,
                null
            )
        }
    }

    /**
     * A null Provider throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Provider?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written in table order even when its value is null; whether a null key
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value_.id)
        writer.name("notes")
        this.nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("logo")
        this.nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("adapter")
        this.nullableStringAdapter.toJson(writer, value_.adapter)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("ml")
        this.nullableListOfLngForSearchAdapter.toJson(writer, value_.ml)
        writer.name("add_to_group_allowed")
        this.nullableBooleanAdapter.toJson(writer, value_.addToGroupAllowed)
        writer.name("provider_group_id")
        this.nullableStringAdapter.toJson(writer, value_.providerId)
        writer.name("min_amount")
        this.nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("max_amount")
        this.nullableDoubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("account_types")
        this.nullableListOfStringAdapter.toJson(writer, value_.unavailableAccountTypes)
        writer.name("analytics_event")
        this.nullableStringAdapter.toJson(writer, value_.analyticsEvent)
        writer.name("providers")
        this.nullableMutableListOfProviderAdapter.toJson(writer, value_.providers)
        writer.name("children")
        this.nullableMutableListOfProviderAdapter.toJson(writer, value_.children)
        writer.name("provider_group_title")
        this.nullableStringAdapter.toJson(writer, value_.providerGroupTitle)
        writer.name("is_fixed_amount")
        this.nullableBooleanAdapter.toJson(writer, value_.isFixedAmount)
        writer.endObject()
    }

    /**
     * The capacity 30 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
     * 8 for Provider and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Provider").append(')')
    }
}
