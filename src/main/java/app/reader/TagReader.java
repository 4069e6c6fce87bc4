/*
 * Pulls values out of scan results: the bitmaps of one field type, and an int taken from a text
 * field or else from the first document type or position.
 */
package app.reader;

import java.util.ArrayList;
import java.util.List;

import docreader.json.DocumentPolygon;
import docreader.json.DocumentType;
import docreader.json.FieldCollection;
import docreader.json.FieldImage;
import docreader.json.ScanResults;

public class TagReader {

    /**
     * Never returns null; null results or a null field collection give an empty list.
     */
    public static List getPictures(ScanResults results) {
        List images = new ArrayList();
        if (results == null) {
            return images;
        }
        FieldCollection fields = results.fields;
        if (fields != null) {
            for (FieldImage field : (List<FieldImage>) fields.fields) {
                if (field.fieldType == 207) {
                    images.add(field.getBitmap());
                }
            }
        }
        return images;
    }

    /**
     * Text 35 equal to "ID-3" gives 2, and any other text gives 0. Without that text, the result
     * is the first document type's format, then the first position's format, then 0. documentTypes
     * must be non-null in that case, since it is read without a check.
     */
    public static int getVersion(ScanResults scanResults) {
        if (scanResults != null) {
            String str = scanResults.getText(35);
            if (str == null) {
                if (scanResults.documentTypes.size() > 0) {
                    return ((DocumentType) scanResults.documentTypes.get(0)).format;
                }
                List list = scanResults.documentPositions;
                if (list != null && list.size() > 0) {
                    return ((DocumentPolygon) scanResults.documentPositions.get(0)).format;
                }
                return 0;
            } else if (str.equals("ID-3")) {
                return 2;
            }
        }
        return 0;
    }
}
