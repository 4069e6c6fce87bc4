/*
 * Holds an integer point that can be read from and written to JSON with x and y keys.
 */
package docreader.json;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

public class Point2 {
    public int x;
    public int y;

    public Point2() {
        this.x = 0;
        this.y = 0;
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point2 fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // The no-argument constructor starts at (0, 0) and optInt gives 0 for a missing key, so
        // absent coordinates read as 0.
        Point2 point2 = new Point2();
        point2.x = jSONObject.optInt("x");
        point2.y = jSONObject.optInt("y");
        return point2;
    }

    /**
     * Writes x and y through JsonUtils.putValueIfNotNull and returns the object itself, not a
     * string as Rect2.toJson does.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putValueIfNotNull(jSONObject, "x", Integer.valueOf(this.x));
        JsonUtils.putValueIfNotNull(jSONObject, "y", Integer.valueOf(this.y));
        return jSONObject;
    }
}
