/*
 * Parses one image field from JSON into a bitmap, storing the Base64-decoded bytes in the
 * inherited data field along with its type, lighting, container, page indices and rectangle.
 */
package docreader.json;

import android.util.Base64;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import org.json.JSONObject;

public class FieldImage extends DocReaderBitmap {
    public int containerType;
    public EdgeRect fieldRect;
    public int fieldType;
    public int lightIndex = 0;
    public int originalPageIndex;
    public int pageIndex;

    public static FieldImage fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            FieldImage fieldImage = new FieldImage();
            // Absent keys take fixed defaults: fieldType 201, lightIndex 6, containerType 0; page
            // indices read as 0 and fieldRect as null.
            fieldImage.fieldType = jSONObject.optInt("fieldType", 201);
            fieldImage.lightIndex = jSONObject.optInt("lightIndex", 6);
            fieldImage.data = Base64.decode(jSONObject.optString("value"), 3);
            fieldImage.containerType = jSONObject.optInt("containerType", 0);
            fieldImage.fieldRect = EdgeRect.fromJson(jSONObject.optJSONObject("fieldRect"));
            fieldImage.pageIndex = jSONObject.optInt("pageIndex");
            fieldImage.originalPageIndex = jSONObject.optInt("originalPageIndex");
            return fieldImage;
        } catch (Exception e) {
            // Any exception, a Base64 decode failure included, is logged and yields null, which
            // FieldCollection then skips.
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }
}
