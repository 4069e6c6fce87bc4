/*
 * Numbers eight RFID processing screen elements from 200 to 207 in declaration order. The ids 200
 * to 203 also occur in the image and label enums, so an int alone does not show which enum it
 * belongs to.
 */
package app.scan;

public enum RfidProcessingScreenId {
    RFID_PROCESSING_SCREEN_BACKGROUND(200),
    RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT(201),
    RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND(202),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT(203),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR(204),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND(205),
    RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT(206),
    RFID_PROCESSING_SCREEN_LOADING_BAR(207);

    private final int value;

    RfidProcessingScreenId(int i) {
        this.value = i;
    }
}
