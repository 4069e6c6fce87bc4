/*
 * Flattens the image fields of a JSON result into one list: every object in fieldList carries a
 * valueList, and each object there becomes a FieldImage. Entries that are not objects, or that
 * FieldImage.fromJson rejects, are skipped, so a missing fieldList gives an empty collection
 * rather than null.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldCollection {
    public List fields;

    public FieldCollection() {
        this.fields = new ArrayList();
    }

    public static FieldCollection fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        FieldCollection fieldCollection = new FieldCollection();
        // Built separately and assigned at the end, so fields is replaced rather than appended to.
        ArrayList arrayList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray("fieldList");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("valueList");
                    if (optJSONArray2 != null) {
                        for (int j = 0; j < optJSONArray2.length(); j++) {
                            JSONObject optJSONObject2 = optJSONArray2.optJSONObject(j);
                            if (optJSONObject2 != null) {
                                try {
                                    // values inherit the field type of their parent entry
                                    if (!optJSONObject2.has("fieldType")) {
                                        // The put changes the caller's JSON. A parent without
                                        // fieldType gives 0 here, so the child reads 0 rather than
                                        // FieldImage's default of 201; a parent of type 207 with
                                        // two values yields two images of type 207.
                                        optJSONObject2.put("fieldType", optJSONObject.optInt("fieldType"));
                                    }
                                } catch (JSONException e) {
                                    // A failed put is logged and the value is still parsed with
                                    // whatever fieldType it already has.
                                    DocumentReaderManager.getInstance().logger.severeException(e);
                                }
                                FieldImage fromJson = FieldImage.fromJson(optJSONObject2);
                                if (fromJson != null) {
                                    arrayList.add(fromJson);
                                }
                            }
                        }
                    }
                }
            }
        }
        fieldCollection.fields = arrayList;
        return fieldCollection;
    }
}
