/*
 * Parcelable group payload decoded by Moshi, with @Json mapping snake_case keys to camelCase
 * properties. Every property is nullable, so absent keys yield null, and the items and main lists
 * may also contain null elements.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GroupData(
    val items: List<GroupDataItem?>?,
    val filters: GroupDataFilters?,
    val main: List<ServiceMain?>?,
    val icon: String?,
    @Json(name = "insurance_companies")
    val insuranceCompanies: List<InsuranceCompany>?,
    @Json(name = "property_name")
    val propertyName: String?,
    @Json(name = "property_info")
    val propertyInfo: String?,
    @Json(name = "total_amount")
    val totalAmount: Double?
) : Parcelable
