/*
 * Wraps a Gson JsonReader as a no-argument function that returns the next string value, or null
 * once hasNext() reports no more elements.
 */
package com.zenmebex.internal

import com.google.gson.stream.JsonReader
import kotlin.jvm.internal.Lambda

internal class NullableStringSupplier(
    private val reader: JsonReader
) : Lambda<String?>(0), () -> String? {

    override fun invoke(): String? {
        return if (reader.hasNext()) {
            reader.nextString()
        } else {
            null
        }
    }
}
