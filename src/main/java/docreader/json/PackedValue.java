/*
 * Splits value into low and high 16-bit parts and clears the low four flag bits.
 */
package docreader.json;

public class PackedValue {
    public int flags;
    public int value;

    public int lowWord() {
        return this.value & 65535;
    }

    public int highWord() {
        // The high part stays in place, unshifted: value 0x12345678 gives 0x12340000, while
        // lowWord gives 0x5678.
        return this.value & -65536;
    }

    public int maskedFlags() {
        // Clears the low four bits: flags 0x2F gives 0x20.
        return this.flags & -16;
    }
}
