package com.ralnevio.documentreader.api;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class RegulaViewIds {
    private RegulaViewIds() {
    }

    public static int bodyText = R.id.rfid_body_text;
    public static int cancelButton = R.id.rfid_cancel_button;
    public static int captureButton = R.id.rfid_capture_button;
    public static int detailLabel = R.id.rfid_detail_label;
    public static int dialogView = R.id.rfid_dialog_view;
    public static int editButton = R.id.rfid_edit_button;
    public static int errorLabel = R.id.rfid_error_label;
    public static int footerView = R.id.rfid_footer_view;
    public static int infoLabel = R.id.rfid_info_label;
    public static int nextView = R.id.rfid_next_view;
    public static int resultImage = R.id.rfid_result_image;
    public static int resultLabel = R.id.rfid_result_label;
    public static int resultView = R.id.rfid_result_view;
    public static int scanLabel = R.id.rfid_scan_label;
    public static int summaryLabel = R.id.rfid_summary_label;
    public static int tipText = R.id.rfid_tip_text;
    public static int warningLabel = R.id.rfid_warning_label;
}
