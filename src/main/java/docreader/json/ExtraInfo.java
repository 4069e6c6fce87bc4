package docreader.json;

import org.json.JSONObject;

/**
 * Extra information of a scan result.
 */
public class ExtraInfo {
    /**
     * Always gives an object, also for a null one.
     */
    public static ExtraInfo parse(JSONObject jsonObject) {
        return new ExtraInfo();
    }
}
