// Stand-in for the callback type of the reader maker's Bluetooth reader-device library, which the
// registry does not serve. Events a subclass does not override are ignored.
package license;

/**
 * Hears what the Bluetooth reader device reports, such as the licence it stores.
 */
public abstract class LicenseCallback {
    public void onGotLicense(boolean success, String errorMessage, byte[] license) {
    }

    public void onDeviceConnected(android.bluetooth.BluetoothDevice device) {
    }
}
