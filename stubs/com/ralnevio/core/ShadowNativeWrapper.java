// Stand-in for the document reader's native core, libAndroidSdk, which NativeWrapper loads with
// System.loadLibrary("AndroidSdk") and which no package serves. Robolectric, which runs the app,
// makes that loadLibrary call a no-op and hands NativeWrapper's native methods to this shadow
// (registered in src/test/resources/robolectric.properties). It makes no licence and accepts
// none: the licence command (12100) always refuses, so the core is never initialised and every
// other command answers that it is not.
package com.ralnevio.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(NativeWrapper.class)
public class ShadowNativeWrapper {
    private static final int INIT_LICENCE = 12100;
    private static final int INIT_CORE_DATA = 12109;

    @Implementation
    protected static String process(Context context, int dataType, byte[] imgBuffer, String jsonContainer) {
        switch (dataType) {
            case INIT_LICENCE:
                return refuseLicence(jsonContainer);
            case INIT_CORE_DATA:
                return coreData(jsonContainer);
            default:
                return notInitialised();
        }
    }

    @Implementation
    protected static String processImgContainer(Context context, int dataType, ImageResult[] imageResult, String jsonContainer, byte[] reserved) {
        return notInitialised();
    }

    @Implementation
    protected String readRfid(String jsonContainer) {
        return notInitialised();
    }

    @Implementation
    protected void setSender(@ClassName("com.ralnevio.core.NativeWrapper$RequestResponseTransceiver") Object transceiver) {
        // The core never gets far enough to ask the Java side for anything.
    }

    @Implementation
    protected static Bitmap getImageResults(Context context) {
        return null;
    }

    @Implementation
    protected static Bitmap[] getDocumentImages(Context context) {
        return null;
    }

    @Implementation
    protected static ImageResult[] getRichDocumentImages(Context context) {
        return null;
    }

    @Implementation
    protected void addPKDCertificates(PKDCertificate[] certificates) {
    }

    @Implementation
    protected void clearPKDCertificates() {
    }

    /**
     * The init reply with the licence refused: status false, error code 1, no scenarios and no
     * chip reading. The message says whether a licence was given at all.
     */
    private static String refuseLicence(String initJson) {
        byte[] licence = new byte[0];
        try {
            JSONObject systemInfo = new JSONObject(initJson).optJSONObject("systemInfo");
            String encoded = systemInfo != null ? systemInfo.optString("license") : "";
            licence = Base64.decode(encoded, Base64.DEFAULT);
        } catch (JSONException | IllegalArgumentException e) {
            // an unreadable request carries no licence
        }
        try {
            JSONObject license = new JSONObject()
                    .put("status", false)
                    .put("errorCode", 1)
                    .put("message", licence.length == 0 ? "No licence was given" : "The licence is not valid")
                    .put("showLogo", false);
            return new JSONObject()
                    .put("license", license)
                    .put("initialized", new JSONObject().put("rfid", false))
                    .put("scenario", new JSONArray())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the document database has to be downloaded: yes unless db.dat is in the
     * application path the request names.
     */
    private static String coreData(String json) {
        String applicationPath = null;
        try {
            JSONObject initParam = new JSONObject(json).optJSONObject("initParam");
            applicationPath = initParam != null ? initParam.optString("applicationPath", null) : null;
        } catch (JSONException e) {
            // no paths: nothing is installed
        }
        boolean installed = applicationPath != null && new File(applicationPath, "db.dat").exists();
        try {
            return new JSONObject().put("downloadDbJson", !installed).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String notInitialised() {
        try {
            JSONObject error = new JSONObject()
                    .put("code", 500)
                    .put("message", "The core is not initialised: its licence was refused");
            return new JSONObject().put("action", 4).put("error", error).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
