/*
 * License request that always carries a data array and can also pass an optional text or byte
 * payload to the base class.
 */
package app.params;

import androidx.annotation.NonNull;

public class RawLicenseRequest extends InitParams {
    private final byte[] data;

    public RawLicenseRequest(@NonNull byte[] data) {
        // The cast picks the byte[] constructor, so both base payloads stay null and only data is
        // kept.
        super((byte[]) null);
        this.data = data;
    }

    public RawLicenseRequest(@NonNull byte[] data, @NonNull String text){
        super(text);
        this.data = data;
    }

    public RawLicenseRequest(@NonNull byte[] data, @NonNull byte[] bytes){
        super(bytes);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

}
