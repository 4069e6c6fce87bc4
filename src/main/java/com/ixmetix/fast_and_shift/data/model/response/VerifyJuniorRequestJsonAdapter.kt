/*
 * Converts VerifyJuniorRequest to and from JSON by reading each known key into a local, skipping
 * unknown keys, and building the object at the end. A bit mask records whether the two defaulted
 * fields were absent, which chooses between the plain constructor and a reflected defaults
 * constructor. toJson writes all nine keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyJuniorRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyJuniorRequest>()  {
    /**
     * Cached reflected constructor; volatile so a lookup on one thread is visible to others. A
     * race can only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyJuniorRequest>? = null

    /**
     * The position of each name here is the index selectName returns, so this list and the
     * branches in fromJson must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("junior_id",
        "birth_date", "first_name", "last_name", "patronymic", "member_type", "gender",
        "doc_number", "doc_image")

    /**
     * Both adapters return null for a JSON null and never throw on it, so every field accepts a
     * missing or null value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "juniorId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "birthDate")

    override fun fromJson(reader: JsonReader): VerifyJuniorRequest {
        var juniorId: Int? = null
        var birthDate: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var patronymic: String? = null
        var memberType: String? = null
        var gender: String? = null
        var docNumber: String? = null
        var docImage: String? = null
        // Starts with every bit set; bit 7 (0x80) stands for docNumber and bit 8 (0x100) for
        // docImage, and each is cleared once its key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and an explicit null both leave juniorId null.
                0 -> juniorId = nullableIntAdapter.fromJson(reader)
                1 -> birthDate = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                4 -> patronymic = nullableStringAdapter.fromJson(reader)
                5 -> memberType = nullableStringAdapter.fromJson(reader)
                6 -> gender = nullableStringAdapter.fromJson(reader)
                7 -> {
                    docNumber = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // overrides the default instead of falling back to it.
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    docImage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // Unknown keys are consumed without error so that extra server fields don't
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -385 is -1 with 0x80 and 0x100 cleared (-1 - 128 - 256), meaning both doc keys appeared
        // and no defaults are needed.
        return if (mask == -385) {
            VerifyJuniorRequest(
                juniorId, birthDate, firstName, lastName, patronymic, memberType, gender, docNumber,
                docImage
            )
        } else {
            // Missing optional fields go through the synthetic defaults constructor, looked up once.
            val localConstructor: Constructor<VerifyJuniorRequest> = this.constructorRef
                ?: VerifyJuniorRequest::class.java
                    .getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Set bits in mask tell the constructor which parameters take their defaults. For
            // example, if only doc_number was present, mask is -129 and docImage gets null. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(juniorId, birthDate, firstName, lastName, patronymic,
                memberType, gender, docNumber, docImage, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VerifyJuniorRequest?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("junior_id")
        // Whether a null field's key appears in the output depends on the writer's serializeNulls
        // setting.
        nullableIntAdapter.toJson(writer, value.juniorId)
        writer.name("birth_date")
        nullableStringAdapter.toJson(writer, value.birthDate)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("patronymic")
        nullableStringAdapter.toJson(writer, value.patronymic)
        writer.name("member_type")
        nullableStringAdapter.toJson(writer, value.memberType)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("doc_number")
        nullableStringAdapter.toJson(writer, value.docNumber)
        writer.name("doc_image")
        nullableStringAdapter.toJson(writer, value.docImage)
        writer.endObject()
    }


    /**
     * Produces the text GeneratedJsonAdapter(VerifyJuniorRequest); 41 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VerifyJuniorRequest")
        append(')')
    }
}
