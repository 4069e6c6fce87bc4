/*
 * Reads and writes UserProfileResponse JSON by matching keys against a precomputed option table
 * and handing each value to a nullable Moshi adapter. fromJson records in a bit mask which
 * parameters with defaults were absent. When the token key appeared, it calls the primary
 * constructor directly. Otherwise it calls the synthetic defaults constructor through reflection,
 * so the declared default applies. That constructor is looked up once and cached in a volatile
 * field shared by all calls, while toJson writes both keys every time, nulls included.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile",
            "verification_token")

    private val nullableProfileAdapter: JsonAdapter<Profile?> =
        moshi.adapter(Profile::class.java, emptySet(), "profile")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "verificationToken")

    @Volatile
    private var constructorRef: Constructor<UserProfileResponse>? = null

    override fun fromJson(reader: JsonReader): UserProfileResponse {
        var profile: Profile? = null
        var verificationToken: String? = null
        // Every bit starts set, meaning "use the default"; bit 1 (value 2) stands for
        // verificationToken, and clearing it marks that key as present, while profile has no
        // default and so has no bit.
        var _mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> profile = nullableProfileAdapter.fromJson(reader)
                1 -> run {
                    verificationToken = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1: -1 and 0xfffffffd gives exactly 0xfffffffd, the value tested
                    // after the loop.
                    _mask = _mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Matches only when verification_token was read; JSON holding just a profile key leaves
        // the mask at -1 and takes the reflective branch.
        if (_mask == 0xfffffffd.toInt()) {
            return UserProfileResponse(
                profile = profile,
                verificationToken = verificationToken
            )
        } else {
            val localConstructor: Constructor<UserProfileResponse> =
                this.constructorRef ?: UserProfileResponse::class.java.getDeclaredConstructor(
                    Profile::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults, and the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(profile, verificationToken, _mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileResponse?) {
        // Null values throw instead of being written; a caller that needs JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, value_.profile)
        writer.name("verification_token")
        nullableStringAdapter.toJson(writer, value_.verificationToken)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(41)
        .append("GeneratedJsonAdapter(").append("UserProfileResponse").append(')')
        .toString()
}
