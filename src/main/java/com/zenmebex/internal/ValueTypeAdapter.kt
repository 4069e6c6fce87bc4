/*
 * Gson adapter that reads one JSON string and returns the ValueType whose jsonName equals it.
 */
package com.zenmebex.internal

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class ValueTypeAdapter : TypeAdapter<ValueType>() {

    override fun read(reader: JsonReader?): ValueType? {
        return reader.findValueType()
    }

    override fun write(writer: JsonWriter?, value: ValueType?) {
    }

    /**
     * Consumes one string token; a null reader or a token that no entry's jsonName matches yields
     * null.
     */
    private fun JsonReader?.findValueType(): ValueType? {
        val token = this?.nextString()
        return ValueType.values().find { it.jsonName() == token }
    }
}
