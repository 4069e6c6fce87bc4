// Stand-in for the model catalogue of the reader maker's Bluetooth reader-device library, which
// the registry does not serve. The real model numbers are not known here; the markers below only
// name the two families, and no device of the stand-in BLEWrapper ever connects to match them.
package ble;

/**
 * Parts of the model numbers of the Bluetooth reader devices that need their own handling: one
 * family that takes the special path, and one whose hardware revision must be checked.
 */
public final class BleModels {
    public static final String MODEL_SPECIAL = "special";
    public static final String MODEL_REVISIONED = "revisioned";

    private BleModels() {
    }
}
