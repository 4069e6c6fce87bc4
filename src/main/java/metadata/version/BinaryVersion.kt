/*
 * Models a numeric version that is read from a stream and checked against supportedVersion.
 */
package metadata.version

import versioning.BaseVersion
import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(
    vararg numbers: Int
) : BaseVersion(*numbers) {
    fun isCompatible(): Boolean = this.isCompatibleWith(supportedVersion)

    companion object {
        /**
         * Reads a count followed by that many version numbers.
         */
        fun read(stream: InputStream): BinaryVersion {
            val dis = DataInputStream(stream)
            // The count and each number are 4-byte big-endian ints. A count of 0 or less gives an
            // empty range, and so a version with no numbers.
            val size = dis.readInt()

            val array = (1..size)
                .map { dis.readInt() }
                .toIntArray()

            return BinaryVersion(*array)
        }

        @JvmField
        val supportedVersion = BinaryVersion(1, 0, 7)

        /**
         * A version without any numbers.
         */
        @JvmField
        val unknownVersion = BinaryVersion()
    }
}
