/*
 * Holds the description of a document database, built either from a JSON string through fromString
 * or from a parsed object through fromJson. All fields are final and set once by the private
 * constructor.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class DatabaseInfo {
    public final int countriesNumber;
    public final int documentsNumber;
    public final String description;
    public final String exportDate;
    public final String id;
    public final Long size;
    public final String version;

    private DatabaseInfo(String id, String version, String exportDate, String description, int countriesNumber, int documentsNumber, Long size) {
        this.id = id;
        this.version = version;
        this.exportDate = exportDate;
        this.description = description;
        this.countriesNumber = countriesNumber;
        this.documentsNumber = documentsNumber;
        this.size = size;
    }

    public static DatabaseInfo fromString(String str) {
        // Missing input gives null without trying to parse; a parse failure is logged and also
        // gives null.
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }

    public static DatabaseInfo fromJson(JSONObject jSONObject) {
        Long l;
        if (jSONObject == null) {
            return null;
        }
        int optInt = jSONObject.optInt("countriesNumber");
        int optInt2 = jSONObject.optInt("documentsNumber");
        String optString = jSONObject.optString("description");
        // The date key is written in snake_case, unlike the other keys.
        String optString2 = jSONObject.optString("export_date");
        String optString3 = jSONObject.optString("version");
        String optString4 = jSONObject.optString("id");
        // size is boxed so an absent key stays null and is told apart from a size of 0; the other
        // numbers read as 0 and the strings as empty when absent.
        if (jSONObject.has("size")) {
            l = Long.valueOf(jSONObject.optLong("size"));
        } else {
            l = null;
        }
        return new DatabaseInfo(optString4, optString3, optString2, optString, optInt, optInt2, l);
    }
}
