/*
 * Holds a group name and a list of beneficiary strings, both non-null.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class CreateFriendsGroupRequest(
    val name: String,
    val beneficiaries: List<String>
)
