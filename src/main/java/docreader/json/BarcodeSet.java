/*
 * Parses a set of barcodes from the pArrayFields array, giving each entry the set's page index
 * before Barcode.fromJson reads it. Any exception, such as a missing array or an entry that is not
 * an object, drops the whole set: the error is logged and null returned.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarcodeSet {
    public List barcodes;

    public BarcodeSet() {
        this.barcodes = new ArrayList();
    }

    public static BarcodeSet fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            BarcodeSet barcodeSet = new BarcodeSet();
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("pArrayFields");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                if (jSONObject2 != null) {
                    // This writes into the caller's JSON and replaces any page_idx the entry
                    // already had.
                    if (jSONObject.has("page_idx")) {
                        jSONObject2.put("page_idx", jSONObject.optInt("page_idx"));
                    }
                    Barcode fromJson = Barcode.fromJson(jSONObject2);
                    if (fromJson != null) {
                        arrayList.add(fromJson);
                    }
                }
            }
            barcodeSet.barcodes = arrayList;
            return barcodeSet;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }
}
