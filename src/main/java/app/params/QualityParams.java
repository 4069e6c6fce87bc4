/*
 * Gathers image-quality check options and turns them into a JSONObject for the reader. Boxed
 * fields left null are omitted from the output. Pass numbers in expectedPass are translated to
 * names through QualityCheckNames, and the nested glare settings are written only when present.
 */
package app.params;

import app.scan.QualityCheckNames;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QualityParams {
    public Integer dpiThreshold;
    public Integer angleThreshold;
    public Boolean moireCheck;
    public Integer documentPositionIndent;
    public Boolean glaresCheck;
    public GlaresParams glaresCheckParams;
    public Boolean focusCheck;
    public Boolean colornessCheck;
    public Double brightnessThreshold;
    /**
     * Holds numeric pass ids, not names; toJson converts them and drops any id without a known
     * name.
     */
    public int[] expectedPass;

    public JSONObject toJson(){
        JSONObject json = new JSONObject();

        JsonUtils.putValueIfNotNull(json, "dpiThreshold", dpiThreshold);
        JsonUtils.putValueIfNotNull(json, "angleThreshold", angleThreshold);
        JsonUtils.putValueIfNotNull(json, "focusCheck", focusCheck);
        JsonUtils.putValueIfNotNull(json, "glaresCheck", glaresCheck);
        JsonUtils.putValueIfNotNull(json, "colornessCheck", colornessCheck);
        JsonUtils.putValueIfNotNull(json, "moireCheck", moireCheck);
        JsonUtils.putValueIfNotNull(json, "documentPositionIndent", documentPositionIndent);
        JsonUtils.putValueIfNotNull(json, "brightnessThreshold", brightnessThreshold);
        // toPassNames never returns null: a null expectedPass becomes an empty array.
        JsonUtils.putObjectArray(json, "expectedPass", toPassNames(expectedPass));
        // The nested object is added only when glare settings exist; it may be an empty object if
        // neither of its fields is set.
        if(glaresCheckParams != null)
            JsonUtils.putValueIfNotNull(json, "glaresCheckParams", glaresCheckParams.toJson());

        return json;
    }

    /**
     * Keeps input order and skips ids that checkNameFor maps to null. For example, given {a, b}
     * where only a has a name, the result holds one name.
     */
    private static String[] toPassNames(int[] expectedPass) {
        int[] src = expectedPass != null ? expectedPass : new int[] {};
        List<String> names = new ArrayList<>();
        for (int passNumber : src) {
            String passName = QualityCheckNames.checkNameFor(passNumber);
            if (passName != null) {
                names.add(passName);
            }
        }

        return names.toArray(new String[]{});
    }

    /**
     * Glare-check tuning values, written as a nested object under "glaresCheckParams"; null fields
     * are omitted.
     */
    public static class GlaresParams{
        public Double imgMarginPart;
        public Double maxGlaringPart;

        public JSONObject toJson(){
            JSONObject json = new JSONObject();
            JsonUtils.putValueIfNotNull(json, "imgMarginPart", imgMarginPart);
            JsonUtils.putValueIfNotNull(json, "maxGlaringPart", maxGlaringPart);
            return json;
        }
    }
}
