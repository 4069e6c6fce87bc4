/*
 * Initialization request that pairs a BLE wrapper with an optional byte payload held by the base
 * class.
 */
package app.params;

import androidx.annotation.NonNull;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

public class LicenseRequest extends InitParams {
    private BLEWrapper wrapper;
    public LicenseRequest(BLEWrapper wrapper) {
        // The cast picks the String constructor, since a bare null would match both constructors;
        // both base payloads end up null.
        super((String) null);
        this.wrapper = wrapper;
    }

    public LicenseRequest(@NonNull BLEWrapper wrapper, byte[] bytes) {
        super(bytes);
        this.wrapper = wrapper;
    }

    public BLEWrapper getWrapper() {
        return wrapper;
    }

}
