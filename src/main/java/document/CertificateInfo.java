package document;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A certificate of a signed document, with its entries, values and bounds.
 */
public class CertificateInfo {
    public List entries = new ArrayList();
    public List values = new ArrayList();
    public FieldBounds bounds;
    public FieldBounds extraBounds;

    /**
     * Null for a null object.
     */
    public static CertificateInfo fromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : new CertificateInfo();
    }
}
