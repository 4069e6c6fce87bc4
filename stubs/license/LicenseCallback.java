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

    public void onDeviceDisconnected(android.bluetooth.BluetoothDevice device) {
    }

    public void onLinkLossOccurred(android.bluetooth.BluetoothDevice device) {
    }

    public void onDeviceStopSearching() {
    }

    public void onMtuChanged(int mtu) {
    }

    public void onBatteryValueReceived(int batteryValue) {
    }

    public void onParametersResponse(byte[] response) {
    }

    public void onReceivedATRResponse(byte[] response) {
    }

    public void onCardStatusChanged(byte[] result, boolean isCardPresent) {
    }

    public void onDeviceConnecting(android.bluetooth.BluetoothDevice device) {
    }

    public void onDeviceReady() {
    }

    public void onDeviceSearching() {
    }

    public void onError(android.bluetooth.BluetoothDevice device, String message, int errorCode) {
    }

    public void onStartFlashing() {
    }

    public void onStartFlashingWithDelay() {
    }

    public void onStopBeforeFinishFlashing() {
    }

    public void onStopFlashingWithDelay() {
    }
}
