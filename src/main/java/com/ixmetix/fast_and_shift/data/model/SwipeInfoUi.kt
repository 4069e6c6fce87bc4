/*
 * Open base that gives subclasses a swipe id and a mutable open flag, which starts as false.
 */
package com.ixmetix.fast_and_shift.data.model

open class SwipeInfoUi(
    val swipeId: String,
    var open: Boolean = false,
)
