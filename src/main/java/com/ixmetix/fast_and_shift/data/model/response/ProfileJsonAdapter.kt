/*
 * Converts a JSON object with 19 snake_case keys to and from Profile, reading each value through a
 * shared String, Boolean, Document or FamilyMember adapter. While reading, a bit mask records
 * which of the first eleven keys were present. If all eleven arrived, the primary constructor is
 * called directly. Otherwise a cached reflective call to Kotlin's synthetic defaults constructor
 * lets Profile fill the missing ones from its own default values. toJson writes every property
 * back under the same key it is read from.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * Index order here drives both the when branches and the mask bits: indices 0 to 10 map to
     * bits 0 to 10, so inserting or reordering a name shifts every bit after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_name", "username",
            "email", "name", "profile_photo", "get_statement", "ixmetix_id", "lng_code",
            "default_payment_method", "default_payment_card_id", "default_payment_account_guid",
            "biometric_identified", "profile_type_title", "profile_type", "document",
            "is_powerfull_user", "is_powerfull_migrated", "loyalty_level", "family_members")
    /**
     * One adapter serves all thirteen string-typed keys; the field name passed in only labels it
     * for Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "displayName")
    /**
     * The boxed Boolean type is used so a JSON null or an absent key can stay null; this adapter
     * is shared by the four boolean keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "getStatement")
    private val nullableDocumentAdapter: JsonAdapter<Document?> = moshi.adapter(Document::class.java, emptySet(), "document")
    private val nullableFamilyMemberAdapter: JsonAdapter<FamilyMember?> = moshi.adapter(FamilyMember::class.java, emptySet(), "familyMember")

    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun fromJson(reader: JsonReader): Profile {
        var displayName: String? = null
        var username: String? = null
        var email: String? = null
        var name: String? = null
        var profilePhoto: String? = null
        var getStatement: Boolean? = null
        var ixmeTixId: String? = null
        var lngCode: String? = null
        var defaultPaymentMethod: String? = null
        var defaultPaymentCardId: String? = null
        var defaultPaymentAccountGuid: String? = null
        var biometricIdentified: Boolean? = null
        var profileTypeTitle: String? = null
        var profileType: String? = null
        var document: Document? = null
        var isPwfUser: Boolean? = null
        var isPwfMigrated: Boolean? = null
        var loyaltyLevel: String? = null
        var familyMember: FamilyMember? = null
        // Starts with all 32 bits set. Each of keys 0 to 10 clears its own bit when read, and a
        // set bit later tells the synthetic constructor to use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value, and clearing an already cleared bit
            // changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // yields a null property and the default is not applied.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    profilePhoto = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    getStatement = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    ixmeTixId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    lngCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    defaultPaymentMethod = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    defaultPaymentCardId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    defaultPaymentAccountGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    // Keys from index 11 on clear no bit, so whether they are present never
                    // decides which constructor path is taken; if absent they are passed as null.
                    biometricIdentified = nullableBooleanAdapter.fromJson(reader)
                }
                12 -> {
                    profileTypeTitle = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    profileType = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    document = nullableDocumentAdapter.fromJson(reader)
                }
                15 -> {
                    isPwfUser = nullableBooleanAdapter.fromJson(reader)
                }
                16 -> {
                    isPwfMigrated = nullableBooleanAdapter.fromJson(reader)
                }
                17 -> {
                    loyaltyLevel = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    familyMember = nullableFamilyMemberAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown names are dropped together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Direct constructor only when all eleven defaulted fields (bits 0-10) were read
        return if (mask0 == 0xfffff800.toInt()) {
            // Example: if all eleven keys 0 to 10 are read, mask0 is -1 with its low 11 bits
            // cleared, which is 0xfffff800, so this path runs. If only display_name is read, mask0
            // is 0xfffffffe, and the reflective path runs with bits 1 to 10 still set.
            Profile(
                displayName = displayName,
                username = username,
                email = email,
                name = name,
                profilePhoto = profilePhoto,
                getStatement = getStatement,
                ixmeTixId = ixmeTixId,
                lngCode = lngCode,
                defaultPaymentMethod = defaultPaymentMethod,
                defaultPaymentCardId = defaultPaymentCardId,
                defaultPaymentAccountGuid = defaultPaymentAccountGuid,
                biometricIdentified = biometricIdentified,
                profileTypeTitle = profileTypeTitle,
                profileType = profileType,
                document = document,
                isPwfUser = isPwfUser,
                isPwfMigrated = isPwfMigrated,
                loyaltyLevel = loyaltyLevel,
                familyMember = familyMember
            )
        } else {
            // Reflection path: uses the 21-param DEFAULT_CONSTRUCTOR_MARKER constructor
            val localConstructor: Constructor<Profile> = this.constructorRef ?:
                Profile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, String::class.java, String::class.java,
                        Document::class.java, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, String::class.java, FamilyMember::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The lookup result is stored so later reads skip getDeclaredConstructor.
                    this.constructorRef = it
                }

            // Arguments follow the declared parameter order exactly. mask0 goes in the Int slot so
            // defaults are applied where bits are set, and the final null fills the
            // DEFAULT_CONSTRUCTOR_MARKER parameter.
            localConstructor.newInstance(
                displayName, username, email, name, profilePhoto, getStatement, ixmeTixId,
                lngCode, defaultPaymentMethod, defaultPaymentCardId, defaultPaymentAccountGuid,
                biometricIdentified, profileTypeTitle, profileType, document, isPwfUser,
                isPwfMigrated, loyaltyLevel, familyMember, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            // Null input is refused rather than written as JSON null; wrap this adapter with
            // nullSafe where a Profile may be absent.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table, each through the same delegate
        // adapter used when reading.
        writer.beginObject()
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("profile_photo")
        nullableStringAdapter.toJson(writer, value_.profilePhoto)
        writer.name("get_statement")
        nullableBooleanAdapter.toJson(writer, value_.getStatement)
        writer.name("ixmetix_id")
        nullableStringAdapter.toJson(writer, value_.ixmeTixId)
        writer.name("lng_code")
        nullableStringAdapter.toJson(writer, value_.lngCode)
        writer.name("default_payment_method")
        nullableStringAdapter.toJson(writer, value_.defaultPaymentMethod)
        writer.name("default_payment_card_id")
        nullableStringAdapter.toJson(writer, value_.defaultPaymentCardId)
        writer.name("default_payment_account_guid")
        nullableStringAdapter.toJson(writer, value_.defaultPaymentAccountGuid)
        writer.name("biometric_identified")
        nullableBooleanAdapter.toJson(writer, value_.biometricIdentified)
        writer.name("profile_type_title")
        nullableStringAdapter.toJson(writer, value_.profileTypeTitle)
        writer.name("profile_type")
        nullableStringAdapter.toJson(writer, value_.profileType)
        writer.name("document")
        nullableDocumentAdapter.toJson(writer, value_.document)
        writer.name("is_powerfull_user")
        nullableBooleanAdapter.toJson(writer, value_.isPwfUser)
        writer.name("is_powerfull_migrated")
        nullableBooleanAdapter.toJson(writer, value_.isPwfMigrated)
        writer.name("loyalty_level")
        nullableStringAdapter.toJson(writer, value_.loyaltyLevel)
        writer.name("family_members")
        // The single familyMember property is written under the "family_members" key, mirroring
        // how it is read at index 18.
        nullableFamilyMemberAdapter.toJson(writer, value_.familyMember)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 29) {
            append("GeneratedJsonAdapter(").append("Profile").append(')')
        }
    }
}
