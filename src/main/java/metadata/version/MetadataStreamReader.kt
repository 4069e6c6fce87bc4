package metadata.version

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.m
import kotlin.reflect.jvm.internal.impl.protobuf.f_2

fun InputStream.readMetadataAndVersion(): Pair<m?, BinaryVersion> {
    // The stream is closed when this returns, even if reading fails.
    return use { inputStream ->
        val version = BinaryVersion.read(inputStream)
        // An incompatible version skips parsing and returns null metadata with the version read.
        val metadata = if (version.isCompatible()) {
            val extensionRegistry = f_2.d().also { MetadataExtensions.registerAll(it) }
            m.W(inputStream, extensionRegistry)
        } else null
        metadata to version
    }
}
