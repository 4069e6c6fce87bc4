/*
 * Holds one address or station record as sixteen nullable properties, so a JSON reply that omits
 * or nulls any field still maps to an instance.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerFullAddressDetailsResponse(
    val id: Int?,
    val address: String?,
    val addressType: Int?,
    val availablePowerBanksCount: Int?,
    val facebook: String?,
    val instagram: String?,
    val imageModels: List<PwfImage>?,
    val inactivePowerBanksCount: Int?,
    val isAbandoned: Boolean?,
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val phone: String?,
    val stationId: String?,
    val website: String?,
    val workingHours: String?
)
