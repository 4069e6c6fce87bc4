/*
 * Terminal data read from JSON, exposed to map clustering as a ClusterItem with name as its title
 * and address as its snippet.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import com.google.maps.android.clustering.ClusterItem

@JsonClass(generateAdapter = true)
data class TerminalsResponse(
    val id: Int?,
    val lat: String?,
    val lng: String?,
    val name: String?,
    val address: String?,
    val city: City?,
    var icon: Int? = null
) : ClusterItem {
    /**
     * Missing or unparsable coordinates become 0.0; for example, lat "12.5" and lng "x" give
     * (12.5, 0.0).
     */
    override fun getPosition(): LatLng = LatLng(lat?.toDoubleOrNull() ?: 0.0, lng?.toDoubleOrNull() ?: 0.0)

    override fun getTitle(): String? = name

    override fun getSnippet(): String? = address

    override fun getZIndex(): Float? = null
}
