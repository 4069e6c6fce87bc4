/*
 * Converts SplitBillSponsor to and from JSON objects with Moshi, using one shared adapter per
 * value type. fromJson reads the keys into locals and records in a bitmask which defaulted
 * constructor parameters were present. It then builds the object with the plain constructor, or
 * with a defaults constructor found by reflection and cached in constructorRef. In both paths,
 * open is not a constructor argument and is assigned after construction. toJson writes the same
 * six keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SplitBillSponsorJsonAdapter(moshi: Moshi) : JsonAdapter<SplitBillSponsor>() {

    /**
     * Key order sets the indices that selectName returns, so reordering these names requires
     * changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "username",
        "numberForUI",
        "displayName",
        "hasError",
        "open",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "amount"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "username"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "numberForUI"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "hasError"
    )

    /**
     * Non-null Boolean adapter, so a JSON null for open makes fromJson throw instead of storing
     * null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "open"
    )

    @Volatile
    private var constructorRef: Constructor<SplitBillSponsor>? = null

    override fun fromJson(reader: JsonReader): SplitBillSponsor {
        reader.beginObject()

        var amount: Double? = null
        var username: String? = null
        var numberForUI: String? = null
        var displayName: String? = null
        var hasError: Boolean? = null
        var open_: Boolean? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        // Keys not in options come back as -1 and are skipped together with their values, so extra
        // fields are ignored.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                // username is required: an explicit JSON null throws here, and an absent key
                // throws later when the object is built.
                1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "username", "username", reader
                )
                2 -> {
                    numberForUI = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    hasError = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> open_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "open_", "open", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -29 is -1 with bits 0x4, 0x8 and 0x10 cleared, meaning numberForUI, displayName and
        // hasError were all read, so no defaults are needed. If only numberForUI and displayName
        // appear, the mask is -13 and bit 0x10 stays set, so the else branch lets the constructor
        // default hasError.
        return if (mask == -29) {
            // open is set after construction, and when the key was absent the instance keeps the
            // value it started with.
            SplitBillSponsor(
                amount = amount,
                username = username ?: throw Util.missingProperty(
                    "username", "username", reader
                ),
                numberForUI = numberForUI,
                displayName = displayName,
                hasError = hasError,
            ).apply { open = open_ ?: open }
        } else {
            // Synthetic defaults constructor, used when some defaulted fields are missing
            val localConstructor = constructorRef ?: SplitBillSponsor::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The mask tells the defaults constructor which parameters to replace with their
            // declared defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                amount,
                username ?: throw Util.missingProperty(
                    "username", "username", reader
                ),
                numberForUI,
                displayName,
                hasError,
                mask,
                null
            ).apply { open = open_ ?: open }
        }
    }

    override fun toJson(writer: JsonWriter, value: SplitBillSponsor?) {
        // This adapter cannot write null; callers must wrap it with nullSafe() for nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value.amount)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("numberForUI")
        nullableStringAdapter.toJson(writer, value.numberForUI)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("hasError")
        nullableBooleanAdapter.toJson(writer, value.hasError)
        writer.name("open")
        booleanAdapter.toJson(writer, value.open)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SplitBillSponsor").append(')')
    }
}
