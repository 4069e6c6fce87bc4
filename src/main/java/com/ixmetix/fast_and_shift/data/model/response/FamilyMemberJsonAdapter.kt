/*
 * Converts FamilyMember to and from a JSON object with the keys member_type, ixmetix_id,
 * display_name and username, all handled by one nullable String adapter. fromJson tracks which
 * keys it saw in a bit mask. If a key was absent, it builds the object through a reflected
 * constructor that lets FamilyMember apply its defaults, and it caches that constructor in
 * constructorRef. toJson writes all four keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FamilyMemberJsonAdapter(moshi: Moshi) : JsonAdapter<FamilyMember>() {
    /**
     * Key order matters: selectName returns the index into this list, so the 0 to 3 branches in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("member_type", "ixmetix_id", "display_name", "username")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "memberType")

    @Volatile
    private var constructorRef: Constructor<FamilyMember>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FamilyMember").append(')')
    }

    override fun fromJson(reader: JsonReader): FamilyMember {
        reader.beginObject()
        var memberType: String? = null
        var ixmetixId: String? = null
        var displayName: String? = null
        var username: String? = null
        // One bit per constructor parameter; a cleared bit means the value was read from JSON
        var mask0 = -1
        // A key that appears twice keeps its last value, and an explicit JSON null still counts as
        // present and clears its bit.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    memberType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ixmetixId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all four low bits of -1 gives -16. For example, if display_name is missing, the
        // 4 bit stays set and mask0 ends as -12, so the reflected path runs.
        if (mask0 == -16) {
            return FamilyMember(memberType, ixmetixId, displayName, username)
        }
        // Some values are missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<FamilyMember> = this.constructorRef
            ?: FamilyMember::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The set bits in the mask tell the constructor which parameters to replace with defaults,
        // and the trailing null fills the marker parameter.
        return localConstructor.newInstance(memberType, ixmetixId, displayName, username, mask0, null)
    }

    /**
     * A null value throws instead of writing JSON null, and whether null fields appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FamilyMember?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("member_type")
        nullableStringAdapter.toJson(writer, value_.memberType)
        writer.name("ixmetix_id")
        nullableStringAdapter.toJson(writer, value_.ixmetixId)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }
}
