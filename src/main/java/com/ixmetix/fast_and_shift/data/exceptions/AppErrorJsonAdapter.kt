/*
 * Converts AppError to and from JSON objects with Moshi, including its tag, title, level and
 * error_code properties. fromJson collects each key into a local variable and records in a bit
 * mask which defaulted constructor parameters arrived. It then chooses between a direct
 * constructor call and a cached reflective call to the defaulting constructor. The extra
 * properties are assigned after construction, and only when their keys appeared. toJson writes all
 * eight keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AppError>() {
    /**
     * A name's position in this list is the index that fromJson's when handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "exception", "body", "status", "tag", "title", "level", "error_code")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * The exception key has its own adapter obtained from Moshi, and every other key uses the
     * String adapter.
     */
    private val exceptionAdapter: JsonAdapter<Exception?> = moshi.adapter(Exception::class.java, emptySet(), "exception")

    /**
     * This is filled on first use of the defaulting path. Volatile publishes the stored reference
     * to other threads, and a race only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppError>? = null
    override fun fromJson(reader: JsonReader): AppError {
        var stringValue0: String? = null
        var exceptionValue1: Exception? = null
        var stringValue2: String? = null
        var stringValue3: String? = null
        var stringValue4: String? = null
        var stringValue5: String? = null
        var stringValue6: String? = null
        var stringValue7: String? = null
        var isPresent4 = false
        var isPresent5 = false
        var isPresent6 = false
        var isPresent7 = false
        // Every bit starts set, meaning "use the default". Reading exception, body or status
        // clears bit 1, 2 or 3 respectively. Bit 0 is never cleared, because message has no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stringValue0 = stringAdapter.fromJson(reader)

                1 -> {
                    exceptionValue1 = exceptionAdapter.fromJson(reader)
                    mask0 = mask0 and -0x3
                }

                2 -> {
                    stringValue2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x5
                }

                3 -> {
                    stringValue3 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x9
                }

                4 -> {
                    stringValue4 = stringAdapter.fromJson(reader)
                    isPresent4 = true
                }

                5 -> {
                    stringValue5 = stringAdapter.fromJson(reader)
                    isPresent5 = true
                }

                6 -> {
                    stringValue6 = stringAdapter.fromJson(reader)
                    isPresent6 = true
                }

                7 -> {
                    stringValue7 = stringAdapter.fromJson(reader)
                    isPresent7 = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters present: call the primary constructor directly.
        val result = if (mask0 == -0xf) {
            @Suppress("UNCHECKED_CAST")
            AppError(
                message = stringValue0,
                exception = exceptionValue1,
                body = stringValue2,
                status = stringValue3,
            )
        } else {
            // This looks up the constructor that takes the four values plus an int mask and a
            // marker. For JSON holding only message and body, mask0 is -5, so bits 1 and 3 stay
            // set and exception and status take their default null.
            val localConstructor = constructorRef ?:
                AppError::class.java.getDeclaredConstructor(String::class.java, Exception::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                stringValue0,
                exceptionValue1,
                stringValue2,
                stringValue3,
                mask0,
                null,
            )
        }
        // These four are applied only when their keys appeared. An explicit JSON null therefore
        // sets the property to null, while an absent key leaves it untouched.
        if (isPresent4) {
            result.tag = stringValue4
        }
        if (isPresent5) {
            result.title = stringValue5
        }
        if (isPresent6) {
            result.level = stringValue6
        }
        if (isPresent7) {
            result.errorCode = stringValue7
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AppError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("exception")
        exceptionAdapter.toJson(writer, value_.exception)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }

    /**
     * The capacity of 30 equals 21 prefix characters, 8 for AppError and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("AppError")
        append(')')
    }
}
