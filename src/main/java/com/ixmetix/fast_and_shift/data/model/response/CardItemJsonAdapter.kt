/*
 * Converts CardItem objects to and from JSON with Moshi, using one delegate adapter per value
 * type, each built once from the Moshi instance. fromJson reads keys in any order and matches each
 * against a fixed options table by index. It stores each decoded value in a local and records in a
 * bitmask which of six tracked parameters were present. When the object ends, the mask decides
 * between calling the CardItem constructor directly and calling a defaults constructor found by
 * reflection and cached. isDefault, isSelected and open are then assigned as properties, and
 * toJson writes every key back in the table's order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardItemJsonAdapter(moshi: Moshi) : JsonAdapter<CardItem>() {
    /**
     * The position of each name here is the index selectName returns, so it must line up with the
     * when branches in fromJson; reordering one without the other stores values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("bank_country_code",
            "bank_country_name",
            "bank_name",
            "account_number",
            "guid",
            "cardholder_name",
            "color_from",
            "color_to",
            "expiration_date",
            "id",
            "pan",
            "type",
            "method",
            "itemType",
            "balance",
            "balance_allowed",
            "show_balance",
            "currency_type",
            "autofill_id",
            "isDefault",
            "isSelected",
            "open")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bankCountryCode")

    /**
     * Used only for method, where a JSON null comes back as null and fromJson turns it into an
     * exception instead of keeping it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "method")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "itemType")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "balance")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "balanceAllowed")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "autofillId")

    /**
     * Serves isDefault, isSelected and open, each of which rejects a JSON null in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isDefault")

    @Volatile
    private var constructorRef: Constructor<CardItem>? = null

    /**
     * Keys missing from the payload leave their locals at the initial values, and a repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CardItem {
        var bankCountryCode: String? = null
        var bankCountryName: String? = null
        var bankName: String? = null
        var accountNumber: String? = null
        var guid: String? = null
        var cardholderName: String? = null
        var colorFrom: String? = null
        var colorTo: String? = null
        var expirationDate: String? = null
        var id: String? = null
        var pan: String? = null
        var type: String? = null
        var method: String? = null
        // Starts at 0 rather than null because the defaults constructor declares this slot as a
        // primitive int, which cannot take null; when the key is absent, its mask bit stays set
        // and the constructor ignores the 0.
        var itemType: Int? = 0
        var balance: Double? = null
        var balanceAllowed: Boolean? = null
        var showBalance: Boolean? = null
        var currencyType: String? = null
        var autofillId: Int? = null
        var isDefault: Boolean? = null
        var isSelected: Boolean? = null
        var open: Boolean? = null
        // Starts with every bit set; reading one of six tracked keys clears the bit at its
        // parameter position (0, 1, 3, 4, 12 or 13), so a bit still set marks a parameter whose
        // default the constructor should use.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bankCountryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0001.inv()
                }
                1 -> {
                    bankCountryName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }
                2 -> {
                    // bankName clears no mask bit, so whether it is present never changes which
                    // constructor is chosen.
                    bankName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }
                4 -> {
                    guid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }
                5 -> {
                    cardholderName = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    colorFrom = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    colorTo = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    expirationDate = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    pan = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    // Unlike the nullable keys, a JSON null for method is an error, reported with
                    // the property name, the JSON key and the reader's path.
                    method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
                            "method", reader)

                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    itemType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType",
                            "itemType", reader)

                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    balance = nullableDoubleAdapter.fromJson(reader)
                }
                15 -> {
                    balanceAllowed = nullableBooleanAdapter.fromJson(reader)
                }
                16 -> {
                    showBalance = nullableBooleanAdapter.fromJson(reader)
                }
                17 -> {
                    currencyType = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    autofillId = nullableIntAdapter.fromJson(reader)
                }
                19 -> {
                    // These three are not constructor arguments; their locals stay null when
                    // absent and are applied after construction.
                    isDefault = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isDefault", "isDefault", reader)
                }
                20 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSelected", "isSelected", reader)
                }
                21 -> {
                    open = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("open_", "open", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter that has a default value was read, so the primary constructor can be used
        val result = if (mask == 0xffffcfe4.toInt()) {
            // The cast on method and the !! on itemType cannot fail here, because both bits being
            // clear means both keys were read and passed their null checks.
            @Suppress("DEPRECATION_ERROR") CardItem(
                    bankCountryCode,
                    bankCountryName,
                    bankName,
                    accountNumber,
                    guid,
                    cardholderName,
                    colorFrom,
                    colorTo,
                    expirationDate,
                    id,
                    pan,
                    type,
                    method as String,
                    itemType!!,
                    balance,
                    balanceAllowed,
                    showBalance,
                    currencyType,
                    autofillId)
        } else {
            // Some defaults are missing, so the synthetic defaults constructor fills them from the mask
            val localConstructor: Constructor<CardItem> = this.constructorRef
                    ?: CardItem::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Double::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the nineteen values, then the mask so the constructor uses defaults for
            // parameters whose bit is set, then null for the marker slot; values passed in
            // defaulted slots are ignored.
            localConstructor.newInstance(
                    bankCountryCode,
                    bankCountryName,
                    bankName,
                    accountNumber,
                    guid,
                    cardholderName,
                    colorFrom,
                    colorTo,
                    expirationDate,
                    id,
                    pan,
                    type,
                    method,
                    itemType,
                    balance,
                    balanceAllowed,
                    showBalance,
                    currencyType,
                    autofillId,
                    mask,
                    null)
        }
        // Overwrites isDefault, isSelected and open only when the JSON supplied them; otherwise
        // the value CardItem set during construction is kept, so a payload without open leaves
        // this.open unchanged.
        return result.apply {
            this.isDefault = isDefault ?: this.isDefault
            this.isSelected = isSelected ?: this.isSelected
            this.open = open ?: this.open
        }
    }


    /**
     * Rejects null instead of writing JSON null, so callers that may pass null need nullSafe();
     * each key written here is the same one fromJson maps back to that property, so output can be
     * read again.
     */
    override fun toJson(writer: JsonWriter, value_: CardItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_country_code")
        nullableStringAdapter.toJson(writer, value_.bankCountryCode)
        writer.name("bank_country_name")
        nullableStringAdapter.toJson(writer, value_.bankCountryName)
        writer.name("bank_name")
        nullableStringAdapter.toJson(writer, value_.bankName)
        writer.name("account_number")
        nullableStringAdapter.toJson(writer, value_.accountNumber)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("cardholder_name")
        nullableStringAdapter.toJson(writer, value_.cardholderName)
        writer.name("color_from")
        nullableStringAdapter.toJson(writer, value_.colorFrom)
        writer.name("color_to")
        nullableStringAdapter.toJson(writer, value_.colorTo)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value_.expirationDate)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("pan")
        nullableStringAdapter.toJson(writer, value_.pan)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("itemType")
        intAdapter.toJson(writer, value_.itemType)
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)
        writer.name("balance_allowed")
        nullableBooleanAdapter.toJson(writer, value_.balanceAllowed)
        writer.name("show_balance")
        nullableBooleanAdapter.toJson(writer, value_.showBalance)
        writer.name("currency_type")
        nullableStringAdapter.toJson(writer, value_.currencyType)
        writer.name("autofill_id")
        nullableIntAdapter.toJson(writer, value_.autofillId)
        writer.name("isDefault")
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }

    /**
     * Returns the label GeneratedJsonAdapter(CardItem); 30 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CardItem").append(')')
    }
}
