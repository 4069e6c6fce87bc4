package app.params;

import docreader.json.ScanResults;

import org.json.JSONObject;

/**
 * State of the chip-reading session, turned into the options of the next chip read.
 */
public class RfidSession {
    /**
     * The chip-reading options for the document of the given results; empty when there are none.
     */
    public String buildRfidOptions(ScanResults results) {
        return new JSONObject().toString();
    }
}
