/*
 * Converts UpdateProfile to and from a JSON object with six keys, all nullable. fromJson reads the
 * keys in any order, skips unknown ones, and clears one bit of mask0 for each parameter position
 * whose key it sees. If all six keys appeared, the constructor is called directly. Otherwise a
 * synthetic constructor found by reflection and cached in constructorRef receives the mask and
 * applies defaults for the parameters whose bits are still set. toJson always emits the six names
 * in declaration order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile_photo", "get_statement",
            "default_payment_method", "default_payment_method_id", "username", "email")
    /**
     * All five string fields share this one nullable String adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "profilePhoto")
    /**
     * The boxed Boolean type is requested so that a JSON null becomes a null getStatement instead
     * of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "getStatement")

    @Volatile
    private var constructorRef: Constructor<UpdateProfile>? = null

    override fun fromJson(reader: JsonReader): UpdateProfile {
        var profilePhoto: String? = null
        var getStatement: Boolean? = null
        var defaultPaymentMethod: String? = null
        var defaultPaymentMethodId: String? = null
        var username: String? = null
        var email: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profilePhoto = nullableStringAdapter.fromJson(reader)
                    // Bit n is cleared for the parameter at position n, here bit 0 for
                    // profilePhoto. A repeated key clears the same bit again, and its later value
                    // wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    getStatement = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    defaultPaymentMethod = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    defaultPaymentMethodId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // Bit 5 (0x20) belongs to email, the last parameter.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 through 5 all cleared, meaning every key appeared. Example:
        // {"email":"a"} leaves mask0 at 0xffffffdf, so the reflective path runs with bits 0 to 4
        // set, and those five parameters take their defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            UpdateProfile(
                profilePhoto = profilePhoto,
                getStatement = getStatement,
                defaultPaymentMethod = defaultPaymentMethod,
                defaultPaymentMethodId = defaultPaymentMethodId,
                username = username,
                email = email
            )
        } else {
            // The parameter types must match the synthetic constructor: the six properties, then
            // the Int mask, then the marker type.
            val localConstructor: Constructor<UpdateProfile> =
                this.constructorRef ?:
                UpdateProfile::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                profilePhoto,
                getStatement,
                defaultPaymentMethod,
                defaultPaymentMethodId,
                username,
                email,
                mask0,
                null
            )
        }
    }

    /**
     * Null properties are still named here; whether they appear as JSON null depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UpdateProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_photo")
        nullableStringAdapter.toJson(writer, value_.profilePhoto)
        writer.name("get_statement")
        nullableBooleanAdapter.toJson(writer, value_.getStatement)
        writer.name("default_payment_method")
        nullableStringAdapter.toJson(writer, value_.defaultPaymentMethod)
        writer.name("default_payment_method_id")
        nullableStringAdapter.toJson(writer, value_.defaultPaymentMethodId)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    /**
     * Capacity 35 is 21 prefix characters, 13 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("UpdateProfile").append(')') }
}
