/*
 * Collects optional document authenticity checks and writes them to a JSONObject, skipping any
 * that are null. Liveness gets special handling: its parameters are written only when liveness is
 * not explicitly turned off. When nothing is set, toJson returns null instead of an empty object.
 */
package app.params;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

public class SessionState {

    public Boolean checkLiveness;
    public SecurityFeatureParams livenessParams;
    public Boolean checkUVLuminiscence;
    public Boolean checkIRB900;
    public Boolean checkImagePatterns;
    public Boolean checkFibers;
    public Boolean checkExtMRZ;
    public Boolean checkExtOCR;
    public Boolean checkAxial;
    public Boolean checkBarcodeFormat;
    public Boolean checkIRVisibility;
    public Boolean checkIPI;
    public Boolean checkPhotoEmbedding;
    public Boolean checkPhotoComparison;
    public Boolean checkLetterScreen;

    /**
     * Private, so no instance can be made with new from outside this class.
     */
    private SessionState() {}

    /**
     * Writes the set properties to a JSONObject
     * @return JSONObject with set properties or null if it stays empty
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        JsonUtils.putValueIfNotNull(json, "checkLiveness", checkLiveness);
        // Parameters count only if liveness is null or true. For example, with checkLiveness
        // false, only "checkLiveness": false is written and the parameters are dropped; with
        // checkLiveness null, the parameters are written and checkLiveness becomes true.
        if (livenessParams != null && (checkLiveness == null || checkLiveness)) {
            // livenessParams.toJson returns null when none of its flags are set, so this key is
            // then skipped, but checkLiveness is still forced to true below.
            JsonUtils.putValueIfNotNull(json, "livenessParams", livenessParams.toJson());
            // This overwrites the value written above, so a null checkLiveness still comes out as
            // true whenever parameters are present.
            JsonUtils.putBooleanIfTrue(json, "checkLiveness", true);
        }
        JsonUtils.putValueIfNotNull(json, "checkUVLuminiscence", checkUVLuminiscence);
        JsonUtils.putValueIfNotNull(json, "checkIRB900", checkIRB900);
        JsonUtils.putValueIfNotNull(json, "checkImagePatterns", checkImagePatterns);
        JsonUtils.putValueIfNotNull(json, "checkFibers", checkFibers);
        JsonUtils.putValueIfNotNull(json, "checkExtMRZ", checkExtMRZ);
        JsonUtils.putValueIfNotNull(json, "checkExtOCR", checkExtOCR);
        JsonUtils.putValueIfNotNull(json, "checkAxial", checkAxial);
        JsonUtils.putValueIfNotNull(json, "checkBarcodeFormat", checkBarcodeFormat);
        JsonUtils.putValueIfNotNull(json, "checkIRVisibility", checkIRVisibility);
        JsonUtils.putValueIfNotNull(json, "checkIPI", checkIPI);
        JsonUtils.putValueIfNotNull(json, "checkPhotoEmbedding", checkPhotoEmbedding);
        JsonUtils.putValueIfNotNull(json, "checkPhotoComparison", checkPhotoComparison);
        JsonUtils.putValueIfNotNull(json, "checkLetterScreen", checkLetterScreen);

        // Returning null when nothing was set tells the caller there is no section to send.
        return json.length() > 0 ? json : null;
    }
}
