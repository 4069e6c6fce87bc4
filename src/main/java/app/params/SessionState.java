package app.params;

import com.ralnevio.documentreader.api.internal.utils.e_2;

import org.json.JSONObject;

/**
 * Null fields mean unset. toJson returns null when nothing was written.
 */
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
     * Only code in this class can create an instance.
     */
    private SessionState() {}

    /**
     * Writes the set properties to a JSONObject
     * @return JSONObject with set properties or null if it stays empty
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        e_2.h(json, "checkLiveness", checkLiveness);
        // Liveness params go out only when checkLiveness is null or true. An explicit false keeps
        // them out. When they are sent, checkLiveness is written as true, even if it was left
        // null.
        if (livenessParams != null && (checkLiveness == null || checkLiveness)) {
            e_2.h(json, "livenessParams", livenessParams.toJson());
            e_2.d(json, "checkLiveness", true);
        }
        e_2.h(json, "checkUVLuminiscence", checkUVLuminiscence);
        e_2.h(json, "checkIRB900", checkIRB900);
        e_2.h(json, "checkImagePatterns", checkImagePatterns);
        e_2.h(json, "checkFibers", checkFibers);
        e_2.h(json, "checkExtMRZ", checkExtMRZ);
        e_2.h(json, "checkExtOCR", checkExtOCR);
        e_2.h(json, "checkAxial", checkAxial);
        e_2.h(json, "checkBarcodeFormat", checkBarcodeFormat);
        e_2.h(json, "checkIRVisibility", checkIRVisibility);
        e_2.h(json, "checkIPI", checkIPI);
        e_2.h(json, "checkPhotoEmbedding", checkPhotoEmbedding);
        e_2.h(json, "checkPhotoComparison", checkPhotoComparison);
        e_2.h(json, "checkLetterScreen++", checkLetterScreen);

        // Callers get null rather than an empty object, so they must check for null before use.
        return json.length() > 0 ? json : null;
    }
}
