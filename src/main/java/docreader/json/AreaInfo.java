/*
 * Builds one area check result from JSON: three integer codes, featureType, result and type, and
 * the rectangles nested under areas.List, each parsed by EdgeRect.fromJson. PageResult.fromJson
 * calls it for every entry of its own List.
 */
package docreader.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaInfo {
    /**
     * Starts empty and stays empty when areas or its List is missing; List entries that are not
     * objects are skipped.
     */
    public List areas = new ArrayList();
    public int featureType;
    public int result;
    public int type;

    public static AreaInfo fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        AreaInfo areaInfo = new AreaInfo();
        // Missing keys read as 0 through optInt.
        areaInfo.featureType = jSONObject.optInt("featureType");
        areaInfo.result = jSONObject.optInt("result");
        areaInfo.type = jSONObject.optInt("type");
        JSONObject optJSONObject = jSONObject.optJSONObject("areas");
        if (optJSONObject != null) {
            JSONArray optJSONArray = optJSONObject.optJSONArray("List");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    if (optJSONObject2 != null) {
                        EdgeRect fromJson = EdgeRect.fromJson(optJSONObject2);
                        if (fromJson != null) {
                            areaInfo.areas.add(fromJson);
                        }
                    }
                }
            }
        }
        return areaInfo;
    }
}
