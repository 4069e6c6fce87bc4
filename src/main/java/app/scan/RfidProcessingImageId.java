/*
 * Ties the RFID processing failure image to the int id 200.
 */
package app.scan;

public enum RfidProcessingImageId {
    RFID_PROCESSING_SCREEN_FAILURE_IMAGE(200);

    private final int value;

    RfidProcessingImageId(int i) {
        this.value = i;
    }
}
