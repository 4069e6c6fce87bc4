/*
 * Parses the check results for one page: a count, a result code, the page index and the AreaInfo
 * entries under List. ScanResults.getCheckResult searches these by page index and area type.
 */
package docreader.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageResult {
    public List areas = new ArrayList();
    public int count;
    public int pageIdx;
    public int result;

    public static PageResult fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        // Count is stored as given and not compared with the number of parsed areas.
        pageResult.count = jSONObject.optInt("Count");
        pageResult.result = jSONObject.optInt("result");
        pageResult.pageIdx = jSONObject.optInt("page_idx");
        JSONArray optJSONArray = jSONObject.optJSONArray("List");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Entries that are not objects are skipped.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    AreaInfo fromJson = AreaInfo.fromJson(optJSONObject);
                    if (fromJson != null) {
                        pageResult.areas.add(fromJson);
                    }
                }
            }
        }
        return pageResult;
    }
}
