/*
 * Converts FriendsGroup to and from a JSON object with Moshi, handing each field to a sub-adapter
 * taken from the Moshi instance at construction. fromJson collects fields by matching key names
 * against a fixed option list. It then builds the object directly or through the reflective
 * defaults constructor, depending on whether "selected" was present. "open" is not a constructor
 * parameter, so it is assigned on the built object afterwards. toJson writes the five keys in a
 * fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FriendsGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FriendsGroup>() {
    /**
     * selectName returns the index in this list, which must match the when branches below: 0
     * group_id, 1 name, 2 users, 3 selected, 4 open.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("group_id", "name", "users",
            "selected", "open")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfFriendAdapter: JsonAdapter<List<Friend>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Friend::class.java),
            emptySet(), "users")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "selected")

    @Volatile
    private var constructorRef: Constructor<FriendsGroup>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("FriendsGroup").append(')') }

    override fun fromJson(reader: JsonReader): FriendsGroup {
        var id: Long? = null
        var name: String? = null
        var users: List<Friend>? = null
        var selected: Boolean? = false
        var open_: Boolean? = null
        // Marks defaulted parameters: a set bit means that parameter was absent and the
        // constructor should use its default. Bit 3 (value 8) stands for selected, the fourth
        // parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for group_id throws here; a missing key is caught only when the
                    // object is built.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "group_id",
                            reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    users = listOfFriendAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users",
                            "users", reader)
                }
                3 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
                            "selected", reader)
                    // Clears bit 3: -1 and -9 gives -9, which marks selected as supplied.
                    mask0 = mask0 and -9
                }
                4 -> {
                    open_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_",
                            "open", reader)
                }
            }
        }
        reader.endObject()
        // -9 means every defaulted parameter was read, so the plain constructor is enough. For
        // example, JSON without "selected" leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == -9) {
            // All parameters with defaults are set, invoke the constructor directly
            FriendsGroup(
                id = id ?: throw Util.missingProperty("id", "group_id", reader),
                name = name,
                users = users ?: throw Util.missingProperty("users", "users", reader),
                selected = selected!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    FriendsGroup::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The synthetic constructor takes the mask and a null marker after the real
            // parameters. Missing id or users still throws here.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "group_id", reader),
                name,
                users ?: throw Util.missingProperty("users", "users", reader),
                selected,
                mask0,
                null
            )
        }.apply {
            // Keeps the object's current open value when the JSON had no "open" key.
            this.open = open_ ?: this.open
        }
    }

    override fun toJson(writer: JsonWriter, value_: FriendsGroup?) {
        // Null values are only handled when this adapter is wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("users")
        listOfFriendAdapter.toJson(writer, value_.users)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }
}
