/*
 * A group with an id, a name and a mutable selection flag; its SwipeInfoUi base gets
 * id.toString(), which is "null" for a null id.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class GroupResponse(
    val id: String?,
    var name: String?,
    var isSelected: Boolean? = false,
) : SwipeInfoUi(id.toString()), Serializable
