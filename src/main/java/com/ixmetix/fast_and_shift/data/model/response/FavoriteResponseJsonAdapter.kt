/*
 * Reads and writes FavoriteResponse as a JSON object, mapping snake_case keys such as provider_id
 * and check_log_id onto properties. fromJson matches each key against the options table by index
 * and decodes its value with a delegate adapter taken from the Moshi instance. It also records in
 * a bitmask which defaulted constructor parameters were present. When all of them appeared it
 * calls the constructor directly; otherwise it reflectively invokes a constructor that takes the
 * bitmask, so absent parameters keep their defaults. open is assigned after construction, and
 * toJson writes every property back in a fixed key order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteResponse>() {
    /**
     * The order of these keys fixes the indices that selectName returns, and the when branches in
     * fromJson depend on those indices, so inserting or reordering a key means renumbering the
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "name",
            "details",
            "id",
            "provider_id",
            "check_log_id",
            "is_scheduled",
            "schedule_id",
            "logo",
            "isChecked",
            "open",
        )

    /**
     * One instance serves the code, name and logo keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )

    private val nullableFavoriteDetailsAdapter: JsonAdapter<FavoriteDetails?> =
        moshi.adapter(
            FavoriteDetails::class.java,
            emptySet(),
            "details",
        )

    /**
     * Non-null adapter for id, so a JSON null there becomes an unexpectedNull error instead of
     * being stored.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "id",
        )

    /**
     * Serves provider_id, check_log_id and schedule_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "providerId",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isScheduled",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "open",
        )

    @Volatile
    private var constructorRef: Constructor<FavoriteResponse>? = null

    /**
     * Locals start as null, so a missing key and a JSON null look the same except for id and open,
     * which reject null; a repeated key overwrites the earlier value and clears its bit again to
     * no further effect.
     */
    override fun fromJson(reader: JsonReader): FavoriteResponse {
        reader.beginObject()
        var code: String? = null
        var name: String? = null
        var details: FavoriteDetails? = null
        var id: Int? = null
        var providerId: Int? = null
        var checkLogId: Int? = null
        var isScheduled: Boolean? = null
        var scheduleId: Int? = null
        var logo: String? = null
        var isChecked: Boolean? = null
        var open: Boolean? = null
        // Each bit still set marks a defaulted constructor parameter that was absent from the JSON
        var mask: Int = 0xFFFFFFFF.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = this.nullableStringAdapter.fromJson(reader)
                    // Bits follow parameter positions: code at position 0 clears bit 0 and details
                    // at position 2 clears bit 2, while name, id and providerId (positions 1, 3
                    // and 4) never clear theirs.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                // name clears no mask bit, so whether it appears does not change which
                // construction path is taken.
                1 -> name = this.nullableStringAdapter.fromJson(reader)
                2 -> {
                    details = this.nullableFavoriteDetailsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                // A JSON null for id fails here; an absent id is caught only after the loop.
                3 -> id =
                    this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                4 -> providerId = this.nullableIntAdapter.fromJson(reader)
                5 -> {
                    checkLogId = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    isScheduled = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    scheduleId = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    logo = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    isChecked = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                // open is neither a constructor argument nor a mask bit; a null value is rejected
                // here, and an absent key keeps the instance's own value later.
                10 ->
                    open =
                        this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "open_",
                                "open",
                                reader,
                            )

                -1 -> {
                    // The name and the value are both consumed so that the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC1A is the starting mask with bits 0, 2, 5, 6, 7, 8 and 9 cleared, so it matches
        // only when all seven tracked keys appeared; JSON with just id and code leaves 0xFFFFFFFE
        // and takes the reflective branch.
        val localConstructorRef: Constructor<FavoriteResponse> =
            if (mask == 0xFFFFFC1A.toInt()) {
                // The direct call needs a non-null Int, so id is checked on this path too.
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader)
                }
                // Returns straight out of fromJson and skips the reflective code.
                return FavoriteResponse(
                    code = code,
                    name = name,
                    details = details,
                    id = id,
                    providerId = providerId,
                    checkLogId = checkLogId,
                    isScheduled = isScheduled,
                    scheduleId = scheduleId,
                    logo = logo,
                    isChecked = isChecked,
                ).apply { this.open = open ?: this.open }
            } else {
                (
                    this.constructorRef ?: FavoriteResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        FavoriteDetails::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
                )
            }
        val `FavoriteResponse_instance`: FavoriteResponse
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else {
            // Arguments follow the declared parameter list; mask marks which parameters receive
            // their defaults, and the trailing null fills the marker slot.
            `FavoriteResponse_instance` =
                localConstructorRef.newInstance(
                    code,
                    name,
                    details,
                    id,
                    providerId,
                    checkLogId,
                    isScheduled,
                    scheduleId,
                    logo,
                    isChecked,
                    mask,
                    null,
                )
        }
        // This runs after construction because open is a settable property, and an absent key
        // leaves the constructor's value in place.
        `FavoriteResponse_instance`.open = open ?: `FavoriteResponse_instance`.open
        return `FavoriteResponse_instance`
    }

    /**
     * Throws on a null value instead of writing JSON null; each of the eleven keys is written in a
     * fixed order through its delegate.
     */
    @Suppress("ktlint:standard:max-line-length")
    override fun toJson(
        writer: JsonWriter,
        value_: FavoriteResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("details")
        this.nullableFavoriteDetailsAdapter.toJson(writer, value_.details)
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("provider_id")
        this.nullableIntAdapter.toJson(writer, value_.providerId)
        writer.name("check_log_id")
        this.nullableIntAdapter.toJson(writer, value_.checkLogId)
        writer.name("is_scheduled")
        this.nullableBooleanAdapter.toJson(writer, value_.isScheduled)
        writer.name("schedule_id")
        this.nullableIntAdapter.toJson(writer, value_.scheduleId)
        writer.name("logo")
        this.nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("isChecked")
        this.nullableBooleanAdapter.toJson(writer, value_.isChecked)
        writer.name("open")
        this.booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteResponse)"
}
