/*
 * Parses one document type candidate from JSON: its id and name from the top level, and the
 * descriptive fields and id list from the nested FDSIDList object. When FDSIDList is absent only
 * id and name are set and the rest keep their Java defaults, pageIdx included. Any exception is
 * logged and turns into null.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentType {
    public String countryName;
    public boolean deprecated;
    public String description;
    public String icaoCode;
    public int format;
    public int id;
    public int[] list;
    public boolean mrz;
    public String name;
    public int pageIdx;
    public int type;
    public String year;

    public static DocumentType fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            DocumentType documentType = new DocumentType();
            documentType.id = jSONObject.optInt("ID");
            documentType.name = jSONObject.optString("DocumentName");
            JSONObject optJSONObject = jSONObject.optJSONObject("FDSIDList");
            if (optJSONObject != null) {
                documentType.type = optJSONObject.optInt("dType");
                documentType.mrz = optJSONObject.optBoolean("dMRZ");
                documentType.countryName = optJSONObject.optString("dCountryName");
                documentType.year = optJSONObject.optString("dYear");
                documentType.format = optJSONObject.optInt("dFormat");
                documentType.icaoCode = optJSONObject.optString("ICAOCode");
                // Unlike the other strings, a missing description stays null rather than becoming
                // empty.
                documentType.description = optJSONObject.optString("dDescription", (String) null);
                documentType.deprecated = optJSONObject.optBoolean("isDeprecated");
                // page_idx is read from the outer object, not from FDSIDList, yet only inside this
                // branch.
                documentType.pageIdx = jSONObject.optInt("page_idx");
                JSONArray optJSONArray = optJSONObject.optJSONArray("List");
                // list stays null when List is absent or empty, never a zero-length array;
                // ScanResults.getDocumentTypeIds passes that null on.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    documentType.list = new int[optJSONArray.length()];
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        documentType.list[i] = optJSONArray.optInt(i);
                    }
                }
            }
            return documentType;
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }
}
