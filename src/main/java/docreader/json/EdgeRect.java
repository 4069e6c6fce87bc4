/*
 * Holds a rectangle by its four integer edges, built directly or from JSON keys left, top, right
 * and bottom.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class EdgeRect {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public EdgeRect() {
    }

    /**
     * Values are stored as given, with no ordering check between opposite edges.
     */
    public EdgeRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each missing key reads as 0; null input gives null, and an exception is logged and gives
     * null.
     */
    public static EdgeRect fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            EdgeRect edgeRect = new EdgeRect();
            edgeRect.bottom = jSONObject.optInt("bottom");
            edgeRect.top = jSONObject.optInt("top");
            edgeRect.left = jSONObject.optInt("left");
            edgeRect.right = jSONObject.optInt("right");
            return edgeRect;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }
}
