/*
 * Reads and writes ErrorResponse<T> JSON. status and errors are constructor parameters. tag,
 * title, level and error_code are mutable properties, set on the object after it is built and only
 * when their key is present. Only errors has a default value, so mask0 tracks just that parameter.
 * When errors is read, the plain constructor is used. When it is missing, the constructor that
 * fills in defaults is looked up by reflection, cached and called with the mask.
 */
package com.ixmetix.fast_and_shift.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ErrorResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
        JsonAdapter<ErrorResponse<T>>() {
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>
    private val errorsAdapter: JsonAdapter<T?>

    /**
     * Volatile, so a constructor cached by one thread is seen by the others. Two threads may each
     * look it up once, and the last write is kept.
     */
    @Volatile
    private var constructorCache: Constructor<ErrorResponse<T>>? = null

    init {
        val types = types
        // The single type argument resolves the adapter for errors.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T]," +
                    " but received ${types.size}"
        }
        // Index order is matched by the when branches: 0 status, 1 errors, 2 tag, 3 title, 4
        // level, 5 error_code.
        options = JsonReader.Options.of("status", "errors", "tag",
                "title", "level", "error_code")
        // One String adapter is shared by all five string fields.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "status")
        errorsAdapter = moshi.adapter(types[0], emptySet(), "errors")
    }

    override fun fromJson(reader: JsonReader): ErrorResponse<T>? {
        var status: String? =  null
        var errors: T? =  null
        var tag: String? =  null
        var title: String? =  null
        var level: String? =  null
        var errorCode: String? =  null

        var isSet_tag: Boolean = false
        var isSet_title: Boolean = false
        var isSet_level: Boolean = false
        var isSet_errorCode: Boolean = false

        reader.beginObject()
        // A cleared bit marks a constructor parameter read from the JSON; set bits fall back to defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // status has no default, so it leaves mask0 unchanged. It stays null when the key
                // is absent.
                0 -> status = stringAdapter.fromJson(reader)
                1 -> {
                    errors = errorsAdapter.fromJson(reader)
                    // Clears bit 1, which belongs to errors, the second parameter. -1 becomes
                    // 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    tag = stringAdapter.fromJson(reader)
                    isSet_tag = true
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    isSet_title = true
                }
                4 -> {
                    level = stringAdapter.fromJson(reader)
                    isSet_level = true
                }
                5 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    isSet_errorCode = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffd only when errors was read, so the default is not needed and
        // the primary constructor is called directly. Otherwise mask0 is still -1 and the default
        // path runs.
        val result: ErrorResponse<T> = if (mask0 == 0xfffffffd.toInt()) {
            ErrorResponse<T>(
                status = status,
                errors = errors,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ErrorResponse<T>> = this.constructorCache ?:
            (ErrorResponse::class.java.getDeclaredConstructor(String::class.java, Any::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ErrorResponse<T>>).also { this.constructorCache = it }
            localConstructor.newInstance(
                    status,
                    errors,
                    mask0,
                    null
            )
        }

        // Applied after construction, so these fields keep whatever value construction left when
        // their key is absent.
        if(isSet_tag) {
            result.tag = tag
        }
        if(isSet_title) {
            result.title = title
        }
        if(isSet_level) {
            result.level = level
        }

        if(isSet_errorCode) {
            result.errorCode = errorCode
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse<T>?) {
        // Writing null needs the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                    )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("errors")
        errorsAdapter.toJson(writer, value_.errors)

        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("level")
        stringAdapter.toJson(writer, value_.level)

        // The errorCode property is written under the JSON key "error_code", matching how fromJson
        // reads it.
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)

        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of "GeneratedJsonAdapter(ErrorResponse)".
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
        }
    }
}
