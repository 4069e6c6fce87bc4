/*
 * Pairs a service name with a mutable isSelected flag that starts as false. Because the flag is
 * declared outside the constructor, equals and hashCode ignore it.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class FrequentlyRequisite(val service: String) {
    var isSelected = false
}
