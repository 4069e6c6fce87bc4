package nfccallbacks;

/**
 * Asked by the native core, while it reads a chip, for the certificates of each authentication
 * step.
 */
public interface NfcStatusCallback {
    void requestPaResources();

    void requestTaSignature();

    void requestTaResources();
}
