/*
 * Turns the Base64 text under the image key into the bytes of a page bitmap.
 */
package docreader.json;

import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import org.json.JSONObject;

public class PageImage extends DocReaderBitmap {
    public static PageImage fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        PageImage pageImage = new PageImage();
        // Nothing catches an IllegalArgumentException from Base64.decode here; it reaches the
        // caller.
        pageImage.data = Base64.decode(jSONObject.optString("image"), 3);
        return pageImage;
    }
}
