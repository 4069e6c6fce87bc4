package com.zenmebex.internal

import app.attempt.MediaSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads a `MediaSource` back as the kind its fields show: a recorded file, a URI, or a taken file. */
class MediaSourceDeserializer : JsonDeserializer<MediaSource?> {
    override fun deserialize(json: JsonElement?, type: Type?, ctx: JsonDeserializationContext): MediaSource? {
        val obj = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val kind = when {
            obj.has("file") -> MediaSource.ContentSource::class.java
            obj.has("uri") -> MediaSource.UriSource::class.java
            else -> MediaSource.FileSource::class.java
        }
        return ctx.deserialize(obj, kind)
    }
}
