/*
 * Gives the RFID processing screen's hint, progress and result labels the ids 201 to 203.
 */
package app.scan;

public enum RfidProcessingLabelId {
    RFID_PROCESSING_SCREEN_HINT_LABEL(201),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL(202),
    RFID_PROCESSING_SCREEN_RESULT_LABEL(203);

    private final int value;

    RfidProcessingLabelId(int i) {
        this.value = i;
    }
}
