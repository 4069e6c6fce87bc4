/*
 * Reads a version prefix and, if it is compatible, the package fragment stored after it.
 */
package metadata.version

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun InputStream.readMetadataAndVersion(): Pair<ProtoBuf.PackageFragment?, BinaryVersion> {
    // use closes the stream on return. Reading the version first leaves the stream positioned at
    // the fragment. An incompatible version is still returned, paired with null metadata.
    return use { inputStream ->
        val version = BinaryVersion.read(inputStream)
        val metadata = if (version.isCompatible()) {
            val extensionRegistry = ExtensionRegistryLite.newInstance().also { BuiltInsProtoBuf.registerAllExtensions(it) }
            ProtoBuf.PackageFragment.parseFrom(inputStream, extensionRegistry)
        } else null
        metadata to version
    }
}
