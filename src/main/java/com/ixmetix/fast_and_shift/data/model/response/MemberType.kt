/*
 * Lists four family member kinds with their lowercase string values, and pairs each kind with a
 * localized label read from string resources.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.content.Context
import com.ixmetix.fast_and_shift.ResourceIds2

enum class MemberType(val value: String) {
    MOTHER("mother"),
    FATHER("father"),
    SISTER("sister"),
    BROTHER("brother");

    companion object {
        fun getResourcedValues(context: Context): List<Pair<MemberType, String>> {
            // Mapping over entries keeps declaration order: mother, father, sister, brother.
            // Because the when is exhaustive, any new constant needs a label here.
            return entries.map { type ->
                when (type) {
                    MOTHER -> Pair(MOTHER, context.getString(ResourceIds2.memberTypeMother))
                    FATHER -> Pair(FATHER, context.getString(ResourceIds2.memberTypeFather))
                    SISTER -> Pair(SISTER, context.getString(ResourceIds2.memberTypeSister))
                    BROTHER -> Pair(BROTHER, context.getString(ResourceIds2.memberTypeBrother))
                }
            }
        }
    }
}
