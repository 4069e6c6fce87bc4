/*
 * Gson adapter that reads one JSON string and returns the Operator whose jsonName equals it.
 */
package com.zenmebex.internal

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class OperatorAdapter : TypeAdapter<Operator>() {

    override fun read(reader: JsonReader?): Operator? {
        return reader.findOperator()
    }

    override fun write(writer: JsonWriter?, value: Operator?) {
    }

    /**
     * Consumes one string token; a null reader or a token that no entry's jsonName matches yields
     * null.
     */
    private fun JsonReader?.findOperator(): Operator? {
        val token = this?.nextString()
        return Operator.values().find { it.jsonName() == token }
    }
}
