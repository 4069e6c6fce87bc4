/*
 * Carries the outcome of the license check: a status flag, an error code, a message, a logo flag
 * and an RFID readiness flag. parseResponse fills these from the core's init reply.
 */
package com.ralnevio.documentreader.api;

import org.json.JSONObject;

class LicenseStatus {
    private boolean rfidReady = false;
    private int errorCode;
    private boolean showLogo = false;
    private boolean status = false;
    private String message;

    public boolean isRfidReady() {
        return rfidReady;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    int getErrorCode() {
        return errorCode;
    }

    /**
     * The defaults describe an unchecked license. Error code -1 and the message "Not checked"
     * remain if the reply or its license object is missing.
     */
    protected LicenseStatus() {
        errorCode = -1;
        message = "Not checked";
    }

    void parseResponse(JSONObject response) {
        if (response != null) {
            // rfidReady comes from initialized.rfid and the rest from the license object. Each
            // missing key falls back to the same default the constructor sets.
            JSONObject init = response.optJSONObject("initialized");
            if (init != null) {
                this.rfidReady = init.optBoolean("rfid", false);
            }
            JSONObject license = response.optJSONObject("license");
            if (license != null) {
                this.message = license.optString("message", "Not checked");
                this.showLogo = license.optBoolean("showLogo", false);
                this.status = license.optBoolean("status", false);
                this.errorCode = license.optInt("errorCode", -1);
            }
        }
    }
}
