/*
 * Holds an integer rectangle as origin plus size, all starting at 0, and serialises it to a JSON
 * string.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class Rect2 {
    public int height = 0;
    public int width = 0;
    public int x = 0;
    public int y = 0;

    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("x", this.x);
            jSONObject.put("y", this.y);
            jSONObject.put("width", this.width);
            jSONObject.put("height", this.height);
            return jSONObject.toString();
        } catch (Exception e) {
            // A failure while building the JSON is logged and makes toJson return null.
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }
}
