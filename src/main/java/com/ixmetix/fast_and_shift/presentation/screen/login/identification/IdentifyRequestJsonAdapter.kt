/*
 * Converts IdentifyRequest to and from a JSON object with the keys analyse_id, folder_id and
 * doc_number. Reading matches each key by its index in a fixed options table. Writing always emits
 * all three keys, in that order. analyse_id and doc_number must be present and non-null, while
 * folder_id may be absent or null.
 */
package com.ixmetix.fast_and_shift.presentation.screen.login.identification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class IdentifyRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdentifyRequest>() {
  
  /**
   * The order of keys here is significant: selectName returns 0, 1 or 2, which must match the
   * branches in fromJson, so reordering the keys would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("analyse_id", "folder_id", "doc_number")
  
  private val analyseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "analyseId")
  
  private val folderIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "folderId")
  
  public override fun fromJson(reader: JsonReader): IdentifyRequest {
    var analyseId: String? = null
    var folderId: String? = null
    var docNumber: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null fails here at once, whereas a key that is absent is only
          // detected after the loop ends.
          analyseId = this.analyseIdAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("analyseId", "analyse_id", reader)
        }
        1 -> {
          // Null is accepted here, so an explicit null and a missing key both leave folderId null.
          folderId = this.folderIdAdapter.fromJson(reader)
        }
        2 -> {
          docNumber = this.analyseIdAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("docNumber", "doc_number", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins, because each branch simply overwrites its
    // local variable.
    return IdentifyRequest(
        analyseId = analyseId ?: throw Util.missingProperty("analyseId", "analyse_id", reader),
        folderId = folderId,
        docNumber = docNumber ?: throw Util.missingProperty("docNumber", "doc_number", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: IdentifyRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analyse_id")
    this.analyseIdAdapter.toJson(writer, value_.analyseId)
    writer.name("folder_id")
    this.folderIdAdapter.toJson(writer, value_.folderId)
    writer.name("doc_number")
    this.analyseIdAdapter.toJson(writer, value_.docNumber)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("IdentifyRequest").append(')')
    }
}
