/*
 * Parses a signed document from JSON: its header strings and version, the raw Message object, the
 * signature and certificate records, a list of notification codes and a certificate chain.
 * Instances come only from fromJson, since the constructor is private; it starts the chain as an
 * empty list.
 */
package docreader.json;

import document.CertificateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignedDocument {
    private List certificateChain;
    private SignatureData certificate;
    private String issuingCountry;
    private JSONObject message;
    private long[] notifications;
    private SignatureData signature;
    private String signatureAlg;
    private String type;
    private int version;

    private SignedDocument() {
        this.certificateChain = new ArrayList();
    }

    public static SignedDocument fromJson(JSONObject jSONObject) {
        long[] jArr = null;
        if (jSONObject == null) {
            return null;
        }
        SignedDocument signedDocument = new SignedDocument();
        signedDocument.type = jSONObject.optString("Type");
        signedDocument.version = jSONObject.optInt("Version");
        signedDocument.issuingCountry = jSONObject.optString("IssuingCountry");
        // The nested JSONObject is kept by reference, not copied, so later changes to the input
        // show through.
        signedDocument.message = jSONObject.optJSONObject("Message");
        signedDocument.signatureAlg = jSONObject.optString("SignatureAlg");
        // Each is null when its key is absent or not an object, since SignatureData.fromJson
        // returns null on null input.
        signedDocument.signature = SignatureData.fromJson(jSONObject.optJSONObject("Signature"));
        signedDocument.certificate = SignatureData.fromJson(jSONObject.optJSONObject("Certificate"));
        JSONArray optJSONArray = jSONObject.optJSONArray("Notifications");
        // notifications stays null for a missing or empty array.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            jArr = new long[optJSONArray.length()];
            for (int i = 0; i < optJSONArray.length(); i++) {
                jArr[i] = optJSONArray.optLong(i);
            }
        }
        signedDocument.notifications = jArr;
        JSONArray optJSONArray2 = jSONObject.optJSONArray("CertificateChain");
        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
            for (int j = 0; j < optJSONArray2.length(); j++) {
                CertificateInfo certificateInfo = CertificateInfo.fromJson(optJSONArray2.optJSONObject(j));
                // Chain entries for which CertificateInfo.fromJson gives null are dropped, so the
                // chain may be shorter than the JSON array.
                if (certificateInfo != null) {
                    signedDocument.certificateChain.add(certificateInfo);
                }
            }
        }
        return signedDocument;
    }
}
