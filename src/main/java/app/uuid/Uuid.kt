/*
 * Holds a 128-bit UUID as two longs and gives it value equality, a 32-bit hash of all its bits,
 * the canonical hex string, and an unsigned ordering that compares the high half first.
 */
package app.uuid

import java.io.Serializable
import java.util.Comparator

/**
 * An immutable 128-bit UUID value.
 */
class Uuid(
  private val mostSigBits: Long,
  private val leastSigBits: Long)
  : Serializable {

  override fun equals(other: Any?): Boolean {
    return (this === other)
        || ((other is Uuid)
        && (mostSigBits == other.mostSigBits)
        && (leastSigBits == other.leastSigBits))
  }

  /**
   * XORs the two halves, then XORs the upper 32 bits of that result into its lower 32.
   */
  override fun hashCode() = (mostSigBits xor leastSigBits).let { ((it shr 32) xor it).toInt() }

  // Canonical 8-4-4-4-12 hexadecimal form
  override fun toString(): String = ByteArray(36)
    .also { Hex.writeHex(leastSigBits, it, 24, 6); it[23] = '-'.code.toByte() }
    .also { Hex.writeHex(leastSigBits ushr 48, it, 19, 2); it[18] = '-'.code.toByte() }
    .also { Hex.writeHex(mostSigBits, it, 14, 2); it[13] = '-'.code.toByte() }
    .also { Hex.writeHex(mostSigBits ushr 16, it, 9, 2); it[8] = '-'.code.toByte() }
    .also { Hex.writeHex(mostSigBits ushr 32, it, 0, 4) }
    .decodeToString()

  companion object {
    val NIL = Uuid(0L, 0L)
    val COMPARATOR: Comparator<Uuid> = Comparator { a, b -> compare(a, b) }

    private fun compare(a: Uuid, b: Uuid) =
      if (a.mostSigBits != b.mostSigBits) {
        // An unsigned compare keeps hex order: 8000… sorts after 7fff…, which a signed compare
        // would reverse.
        a.mostSigBits.toULong().compareTo(b.mostSigBits.toULong())
      } else {
        a.leastSigBits.toULong().compareTo(b.leastSigBits.toULong())
      }
  }
}
