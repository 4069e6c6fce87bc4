/*
 * Reads and writes ResetOtp as JSON and records which defaulted fields were present, so the Kotlin
 * default for send_email still applies when the key is missing. fromJson collects the values, then
 * calls the plain constructor if send_email was given. Otherwise it calls a cached synthetic
 * constructor that takes a presence mask. toJson always writes both fields.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ResetOtpJsonAdapter(moshi: Moshi) : JsonAdapter<ResetOtp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username", "send_email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "sendEmail")

  @Volatile
  private var constructorRef: Constructor<ResetOtp>? = null

  override fun fromJson(reader: JsonReader): ResetOtp {
    var sendEmail: Boolean? = false
    reader.beginObject()
    var username: String? = null
    // Each bit that stays set marks a defaulted parameter that was absent. Clearing bit 1
    // (0xfffffffd) below records that send_email was read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> {
          sendEmail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendEmail",
              "send_email", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask equal to 0xfffffffd means send_email was present, so the regular constructor is used.
    // If it was absent, the mask stays -1 and the code falls through.
    if (mask0 == 0xfffffffd.toInt()) {
      return ResetOtp(
          username = username ?: throw Util.missingProperty("username", "username", reader),
          sendEmail = sendEmail!!
      )
    }
    // The synthetic default constructor is found by reflection once and cached in a volatile
    // field. Concurrent first calls may each look it up, and the last write is kept.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ResetOtp> = this.constructorRef ?:
        ResetOtp::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        username ?: throw Util.missingProperty("username", "username", reader),
        sendEmail,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResetOtp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("send_email")
    booleanAdapter.toJson(writer, value_.sendEmail)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ResetOtp").append(')')
    }
}
