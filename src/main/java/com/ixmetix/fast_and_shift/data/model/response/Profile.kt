/*
 * Describes a user profile read from JSON, with Moshi mapping each snake_case key in @Json onto a
 * Kotlin property. Every property is nullable, so a JSON null arrives as null; getStatement
 * defaults to false and the first several fields to null when the constructor gets no value for
 * them.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Profile(
    @Json(name = "display_name")
    var displayName: String? = null,
    var username: String? = null,
    var email: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "profile_photo")
    val profilePhoto: String? = null,
    @Json(name = "get_statement")
    var getStatement: Boolean? = false,
    @Json(name = "ixmetix_id")
    val ixmeTixId: String? = null,
    @Json(name = "lng_code")
    val lngCode: String? = null,
    @Json(name = "default_payment_method")
    val defaultPaymentMethod: String? = null,
    @Json(name = "default_payment_card_id")
    val defaultPaymentCardId: String? = null,
    @Json(name = "default_payment_account_guid")
    val defaultPaymentAccountGuid: String? = null,
    @Json(name = "biometric_identified")
    val biometricIdentified: Boolean?,
    @Json(name = "profile_type_title")
    val profileTypeTitle: String?,
    @Json(name = "profile_type")
    val profileType: String?,
    @Json(name = "document")
    val document: Document?,
    @Json(name = "is_powerfull_user")
    val isPwfUser: Boolean?,
    @Json(name = "is_powerfull_migrated")
    val isPwfMigrated: Boolean?,
    @Json(name = "loyalty_level")
    val loyaltyLevel: String?,
    @Json(name = "family_members")
    val familyMember: FamilyMember?
) {
    /**
     * Status strings are kept as compile-time constants, so callers can compare against them
     * without a Profile instance.
     */
    companion object {
        const val VERIFIED: String = "verified"
        const val IDENTIFIED: String = "identified"
        const val NOT_IDENTIFIED: String = "not_identified"
    }
}
