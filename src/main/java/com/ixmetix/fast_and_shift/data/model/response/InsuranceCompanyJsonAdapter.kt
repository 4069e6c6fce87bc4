/*
 * Converts InsuranceCompany to and from a JSON object with Moshi. fromJson reads known names by
 * their index in options and uses a bit mask to record whether the defaulted parameter appeared.
 * It then calls either the ordinary constructor or, through reflection, the constructor that fills
 * in defaults. The reflected constructor is cached in a volatile field reused across calls. toJson
 * writes all five fields in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InsuranceCompanyJsonAdapter(moshi: Moshi) : JsonAdapter<InsuranceCompany>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "insurance_id", "name",
      "icon", "selected")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "price")

  /**
   * Unlike the string fields, selected may not be null in JSON, so a null value there fails
   * parsing instead of producing a company.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "selected")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; if two threads both
   * look it up, the work is only repeated.
   */
  @Volatile
  private var constructorRef: Constructor<InsuranceCompany>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InsuranceCompany").append(')')
  }

  override fun fromJson(reader: JsonReader): InsuranceCompany {
    var price: String? = null
    var insuranceId: String? = null
    var name: String? = null
    var icon: String? = null
    // Starts at false rather than null, so it already holds the default when the key is absent.
    var selected: Boolean? = false
    // Bit mask of parameters still left at their default values
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = nullableStringAdapter.fromJson(reader)
        1 -> insuranceId = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> icon = nullableStringAdapter.fromJson(reader)
        4 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          // Clear the bit of the defaulted "selected" parameter
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when selected is present, mask0 goes from -1 (all bits set) to -1 with bit 4 (value
    // 16) cleared, which equals 0xffffffef, so the direct path runs; when it is absent, mask0
    // stays -1 and the defaults constructor runs.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InsuranceCompany(
          price = price,
          insuranceId = insuranceId,
          name = name,
          icon = icon,
          selected = selected as Boolean
      )
    } else {
      // Use the synthetic defaults constructor so missing parameters take their defaults
      val localConstructor: Constructor<InsuranceCompany> = this.constructorRef
          ?: InsuranceCompany::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The int argument is the mask that tells the constructor which parameters to replace with
      // their defaults, and null fills the trailing marker parameter that picks out this
      // constructor.
      return localConstructor.newInstance(
          price,
          insuranceId,
          name,
          icon,
          selected,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InsuranceCompany?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("insurance_id")
    nullableStringAdapter.toJson(writer, value_.insuranceId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("selected")
    // The flag is written as a plain boolean, matching the non-null adapter that fromJson uses for
    // the same name.
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
