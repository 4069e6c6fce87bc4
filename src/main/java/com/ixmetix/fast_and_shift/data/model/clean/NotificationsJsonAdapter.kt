/*
 * Converts Notifications objects to and from JSON with Moshi, mapping wire names such as is_read
 * and created_at onto Kotlin properties. Reading stores each recognised key in a local variable.
 * It then builds the object through the plain constructor, or through a reflective defaults
 * constructor cached in constructorRef when isSelected or isVisible is absent. open is assigned
 * after construction. Writing always emits all eleven names in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "DEPRECATION")
class NotificationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Notifications>() {
  /**
   * The position of each name in this list is the index that selectName returns in fromJson, so
   * reordering names means renumbering the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "category", "text",
      "is_read", "created_at", "isSelected", "isVisible", "image", "details",
      "open")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Shared by is_read, isSelected and isVisible, so a JSON null is accepted for each of them.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRead")

  private val nullableNotificationTransferDetailsAdapter:
      JsonAdapter<NotificationTransferDetails?> =
      moshi.adapter(NotificationTransferDetails::class.java, emptySet(),
      "details")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "open")

  /**
   * Holds the defaults constructor after its first reflective lookup; a race between threads only
   * repeats that lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Notifications>? = null

  override fun fromJson(reader: JsonReader): Notifications {
    var id: Int? = null
    var title: String? = null
    var category: String? = null
    var text: String? = null
    var isRead: Boolean? = null
    var createdAt: String? = null
    var isSelected: Boolean? = null
    var isVisible: Boolean? = null
    var image: String? = null
    var details: NotificationTransferDetails? = null
    var open_: Boolean? = null
    // Presence mask that starts with every bit set; reading isSelected or isVisible clears the bit
    // matching its option index, 6 or 7. Each bit still set later tells the defaults constructor
    // to use that parameter's default.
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
          // id is required: a JSON null throws here, and a missing key throws when the object is
          // built. A repeated key overwrites the earlier value, as in every branch.
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          category = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          text = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          isRead = nullableBooleanAdapter.fromJson(reader)
        }
        5 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          isSelected = nullableBooleanAdapter.fromJson(reader)
          // 0xffffffbf is all ones except bit 6 (0x40), so this marks isSelected as supplied.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          image = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          details = nullableNotificationTransferDetailsAdapter.fromJson(reader)
        }
        10 -> {
          open_ = booleanAdapter.fromJson(reader)
          if (open_ == null) {
            throw Util.unexpectedNull("open_", "open", reader)
          }
        }
      }
    }
    reader.endObject()
    // Both defaulted parameters (isSelected, isVisible) were present: call the constructor directly
    val result: Notifications = if (mask0 == 0xffffff3f.toInt()) {
      // Example: reading both keys gives -1 with 0x40 and 0x80 cleared, which is 0xffffff3f. An
      // explicit JSON null for either key still counts as supplied and is passed through as null.
      Notifications(id ?: throw Util.missingProperty("id", "id", reader), title, category, text,
          isRead, createdAt, isSelected, isVisible, image, details)
    } else {
      // Otherwise use the synthetic defaults constructor with the presence mask
      val localConstructor: Constructor<Notifications> = this.constructorRef
          ?: Notifications::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java,
              Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, String::class.java,
              NotificationTransferDetails::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // If only isSelected was read, the mask is 0xffffffbf, so bit 7 stays set and isVisible
      // takes its default; the trailing null fills the marker parameter.
      localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), title,
          category, text, isRead, createdAt, isSelected, isVisible, image, details, mask0, null)
    }
    // open is not a constructor parameter, so it is set afterwards; if the key was absent, the
    // instance keeps its own initial value.
    result.open = open_ ?: result.open
    return result
  }

  override fun toJson(writer: JsonWriter, value: Notifications?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same spelling as options, and null properties are handed to the
    // nullable adapters rather than skipped.
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("is_read")
    nullableBooleanAdapter.toJson(writer, value.isRead)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value.isSelected)
    writer.name("isVisible")
    nullableBooleanAdapter.toJson(writer, value.isVisible)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("details")
    nullableNotificationTransferDetailsAdapter.toJson(writer, value.details)
    writer.name("open")
    booleanAdapter.toJson(writer, value.open)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("Notifications").append(')')
  }
}
