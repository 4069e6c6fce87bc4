/*
 * Reads a signature or certificate record from JSON into private fields: data, length, status and
 * type.
 */
package docreader.json;

import org.json.JSONObject;

public class SignatureData {
    private String data;
    private int length;
    private long status;
    private int type;

    public static SignatureData fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        SignatureData signatureData = new SignatureData();
        signatureData.data = jSONObject.optString("Data");
        signatureData.length = jSONObject.optInt("Length");
        // Status is read as a long; missing numbers read as 0 and missing Data as an empty string.
        signatureData.status = jSONObject.optLong("Status");
        signatureData.type = jSONObject.optInt("Type");
        return signatureData;
    }
}
