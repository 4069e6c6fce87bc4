/*
 * Describes the recognition core: the SDK version is a constant set in code, while core version,
 * mode and the database info come from JSON.
 */
package docreader.json;

import org.json.JSONObject;

public class CoreInfo {
    public final String coreMode;
    public final String coreVersion;
    public final DatabaseInfo docList;
    public final String sdkVersion;

    private CoreInfo(String sdkVersion, String coreVersion, String coreMode, DatabaseInfo docList) {
        this.sdkVersion = sdkVersion;
        this.coreVersion = coreVersion;
        this.coreMode = coreMode;
        this.docList = docList;
    }

    public static CoreInfo fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // DocList holds JSON as a string, so it is parsed a second time; DatabaseInfo.fromString
        // gives null when it is missing, empty or invalid.
        return new CoreInfo("7.4.10090", jSONObject.optString("CoreVersion"), jSONObject.optString("CoreMode"), DatabaseInfo.fromString(jSONObject.optString("DocList")));
    }
}
