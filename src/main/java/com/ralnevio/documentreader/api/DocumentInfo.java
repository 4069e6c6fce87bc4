/*
 * Holds details parsed from the license JSON object: an expiry date, an optional list of country
 * filter entries, and an RFID flag read from a nested info object.
 */
package com.ralnevio.documentreader.api;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class DocumentInfo {
    private Date expiryDate;
    private boolean rfid;

    public boolean isRfid() {
        return rfid;
    }

    private ArrayList countryFilter;

    protected DocumentInfo() {}

    void parseInfo(JSONObject licenseJson) {
        try {
            // The JSON value is in seconds. Multiplying by 1000 gives the milliseconds that Date
            // expects, so 1700000000 becomes 1700000000000.
            this.expiryDate = licenseJson.has("expiryDate") ? new Date(licenseJson.getLong("expiryDate") * 1000) : null;
            String countryFilterStr = licenseJson.optString("countryFilter");
            // countryFilter stays null when the key is absent or empty. A value such as "A, B"
            // becomes the entries A and B after trimming.
            if (countryFilterStr != null && !countryFilterStr.isEmpty()) {
                this.countryFilter = new ArrayList();
                for (String countryFilterItem : countryFilterStr.split(",")) {
                    this.countryFilter.add(countryFilterItem.trim());
                }
            }
            this.rfid = licenseJson.has("info") ? licenseJson.optJSONObject("info").optBoolean("rfid") : false;
        } catch (Exception e) {
            // Any parse failure is logged and leaves the fields set so far in place. This includes
            // a null licenseJson, or an info key that is not an object.
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
    }
}
