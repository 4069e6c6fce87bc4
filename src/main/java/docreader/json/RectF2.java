/*
 * Reads a float rectangle, origin and size, from JSON; null input gives null, and an exception is
 * logged and gives null.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class RectF2 {
    public float height;
    public float width;
    public float x;
    public float y;

    public static RectF2 fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            RectF2 rectF2 = new RectF2();
            // optDouble gives NaN for a missing or non-numeric key and the cast keeps it NaN, so
            // an absent width reads as Float.NaN, not 0.
            rectF2.x = (float) jSONObject.optDouble("x");
            rectF2.y = (float) jSONObject.optDouble("y");
            rectF2.width = (float) jSONObject.optDouble("width");
            rectF2.height = (float) jSONObject.optDouble("height");
            return rectF2;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }
}
