/*
 * Describes one search field as it arrives in JSON; every property is nullable, so absent keys are
 * tolerated. The frequently_requisites strings are also exposed as FrequentlyRequisite objects.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchItem(
    val name: String?,
    val type: String?,
    val label: String?,
    val placeholder: String?,
    val prefill: String?,
    val hint: String?,
    val required: Boolean?,
    val options: List<SearchOptions>?,
    val editable: Boolean?,
    @Json(name = "min_length") val minLength: Int?,
    @Json(name = "max_length") val maxLength: Int?,
    @Json(name = "keyboard_type") var keyboardType: String?,
    val mask: String?,
    val currency: String?,
    @Json(name = "calculate_type") val calculateType: String?,
    @Json(name = "beneficiary_list") val beneficiaryList: List<BeneficiaryModel>?,
    @Json(name = "provider_input_type") val inputType: String?,
    @Json(name = "frequently_requisites") val _frequentlyRequisites: List<String>?
) {
    /**
     * Built once at construction from _frequentlyRequisites, and null when that list is null;
     * because it is declared outside the constructor, it is left out of equals, hashCode, copy and
     * toString.
     */
    val frequentlyRequisites: List<FrequentlyRequisite>? = _frequentlyRequisites?.map { FrequentlyRequisite(it) }
}
