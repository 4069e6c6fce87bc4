package docreader.json;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Where a document lies in an image: its four corners, its format, its tilt angle and the share of
 * the image it takes.
 */
public class DocumentPolygon {
    public Point2 topLeft;
    public Point2 topRight;
    public Point2 bottomLeft;
    public Point2 bottomRight;
    public int format;
    public double angle;
    public double area;

    /**
     * The corners as nested points; a missing corner is left out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValueIfNotNull(json, "topLeft", topLeft != null ? topLeft.toJson() : null);
        JsonUtils.putValueIfNotNull(json, "topRight", topRight != null ? topRight.toJson() : null);
        JsonUtils.putValueIfNotNull(json, "bottomLeft", bottomLeft != null ? bottomLeft.toJson() : null);
        JsonUtils.putValueIfNotNull(json, "bottomRight", bottomRight != null ? bottomRight.toJson() : null);
        return json;
    }
}
