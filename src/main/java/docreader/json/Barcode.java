/*
 * Parses one decoded barcode from JSON: its type, result code and page index, the PDF417 geometry
 * when the type is 5, and the payload bytes Base64-decoded from the first data module. A
 * JSONException in either block is logged and leaves that field null, while the rest of the object
 * is still returned.
 */
package docreader.json;

import android.util.Base64;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import scan.Pdf417Info;

import org.json.JSONException;
import org.json.JSONObject;

public class Barcode {
    public int bcType;
    public int codeResult;
    public byte[] data;
    public int pageIdx;
    public Pdf417Info pdf417Info;

    public static Barcode fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Barcode barcode = new Barcode();
        barcode.bcType = jSONObject.optInt("bcType_DECODE");
        barcode.codeResult = jSONObject.optInt("bcCodeResult");
        barcode.pageIdx = jSONObject.optInt("page_idx");
        // getJSONObject throws when bcPDF417INFO is absent, which leaves pdf417Info null.
        if (barcode.bcType == 5) {
            try {
                JSONObject jSONObject2 = jSONObject.getJSONObject("bcPDF417INFO");
                Pdf417Info info = new Pdf417Info();
                barcode.pdf417Info = info;
                info.errorLevel = jSONObject2.optInt("bcErrorLevel");
                barcode.pdf417Info.columns = jSONObject2.optInt("bcColumn");
                barcode.pdf417Info.rows = jSONObject2.optInt("bcRow");
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.debugException(e);
            }
        }
        try {
            // Only the first entry of bcDataModule is read; an absent or empty array, or a first
            // entry that is not an object, ends in the catch with data left null.
            barcode.data = Base64.decode(jSONObject.getJSONArray("bcDataModule").getJSONObject(0).optString("mData"), 3);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
        }
        return barcode;
    }
}
