package com.ixmetix.fast_and_shift.utils.helper

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The Moshi that view models read and write JSON bodies with outside Retrofit, for example a
 * server's error body. Kotlin classes without a generated adapter are read by reflection.
 */
object JsonHelper {

    @JvmStatic
    val moshi: Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .add(ExceptionAdapter.create())
        .build()
}
