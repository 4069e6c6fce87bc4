package app.params;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

public class SecurityFeatureParams {

    /**
     * Check security features OVI (optically variable ink)
     */
    public Boolean checkOvi;
    /**
     * Check security features MLI (Multiple Laser Image)
     */
    public Boolean checkMli;
    /**
     * Check security features Holo (Hologram)
     */
    public Boolean checkHolo;
    /**
     * Check security features ED
     */
    public Boolean checkEd;

    /**
     * Only code in this class can create an instance.
     */
    private SecurityFeatureParams() {}

    /**
     * Writes the set properties to a JSONObject
     * @return JSONObject with set properties or null if it stays empty
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        // JSON keys use upper-case abbreviations (checkOVI, checkMLI, checkED) that differ from
        // the field names.
        JsonUtils.putValueIfNotNull(json, "checkOVI", checkOvi);
        JsonUtils.putValueIfNotNull(json, "checkMLI", checkMli);
        JsonUtils.putValueIfNotNull(json, "checkHolo", checkHolo);
        JsonUtils.putValueIfNotNull(json, "checkED", checkEd);

        // Null when no feature is set. SessionState may then pass this null on as livenessParams.
        return json.length() > 0 ? json : null;
    }
}
