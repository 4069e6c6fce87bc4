package app.params;

import com.ralnevio.documentreader.api.A0_2;
import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.internal.utils.e_2;

import app.json.FaceMetadata;
import app.json.MapJsonConverter;
import app.rfid.RfidParams;
import app.scan.LogLevel;
import app.scenario.ScenarioRegistry;
import docreader.json.DimensionProvider;
import docreader.json.DocumentPolygon;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings container that is serialized to the JSON string handed to the reader; null fields are
 * passed through the e_2 helpers, while some are written only when set or non-negative.
 */
public class ReaderParams {

    public String scenario = "";
    private Boolean log;
    public Boolean debugSaveImages;
    public Boolean debugSaveLogs;
    public LogLevel logLevel;
    public Boolean uvTorchPresent;

    public Integer processAuth;
    public FaceMetadata[] sourceImages;
    public Boolean useFaceApi;
    public Boolean depersonalizeLog;
    public String sessionLogFolder;
    public int[] documentIdList;
    public String[] doBarcodes;
    public int[] fieldTypesFilter;
    public Boolean disableFocusingCheck;
    public String captureButtonScenario;
    public JSONObject customParams;
    public Boolean debugSaveRFIDSession;

    public Boolean doublePageSpread;
    public BackendConfig backendProcessing;
    public Boolean returnUncroppedImage;
    public Boolean returnCroppedBarcode;

    public String dateFormat;
    public Boolean doFlipYAxis;
    public Integer barcodeParserType;
    public Boolean manualCrop;
    public Boolean multipageProcessing;

    public Integer convertCase;
    public Boolean splitNames;
    public AppDrawables drawables;
    public FaceApiParams faceApi;

    public int[] resultTypeOutput;
    public Boolean debugSaveCroppedImages;
    public Boolean integralImage;
    public Integer minDPI;
    public Boolean generateDoublePageSpreadImage;
    public Integer imageDpiOutMax;
    public Integer imageOutputMaxHeight;
    public Integer imageOutputMaxWidth;
    public Boolean alreadyCropped;
    public Integer forceDocID;
    public Boolean matchTextFieldMask;
    public Boolean fastDocDetect;
    public Boolean updateOCRValidityByGlare;
    public Boolean respectImageQuality;
    public Boolean disablePerforationOCR;
    public Integer forceDocFormat;
    public Boolean noGraphics;
    public Double documentAreaMin;
    public Boolean multiDocOnImage;
    public Boolean generateNumericCodes;
    public Integer perspectiveAngle;
    public Integer shiftExpiryDate;
    public Integer minimalHolderAge;
    public String[] mrzFormatsFilter;
    public Boolean forceReadMrzBeforeLocate;
    public Boolean parseBarcodes;
    public Integer mrzDetectMode;
    public Boolean returnPackageForReprocess;
    public Boolean doDetectCan;
    public DocumentPolygon docPosition;
    public int[] documentGroupFilter;

    //timeouts
    public Double timeout;
    public Double timeoutFromFirstDetect;
    public Double timeoutFromFirstDocType;
    public Double timeoutLiveness;

    //rfid
    public RfidParams rfid;

    public int[] lcidIgnoreFilter;
    public int[] lcidFilter;

    public Integer measureSystem;
    public Boolean checkAuth;
    public BitmapUtils authParams;
    public Boolean checkHologram;
    public Boolean checkRequiredTextFields;

    /**
     * The date format and measure system defaults come from the device locale at construction, so
     * a locale change afterwards does not update an existing instance.
     */
    public ReaderParams() {
        scenario = "";
        dateFormat = defaultDateFormat();
        measureSystem = defaultMeasureSystem();
        drawables = new AppDrawables();
        doFlipYAxis = null;
    }

    private String defaultDateFormat() {
        // The SHORT date pattern is upper-cased, so month "M" and minute "m" are no longer told
        // apart; for example "M/d/yy" becomes "M/D/YY".
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
        return dateFormat.toLocalizedPattern().toUpperCase();
    }

    private int defaultMeasureSystem() {
        // Only the US, Liberia and Myanmar get measure system 1; every other country code,
        // including an empty one, gets 0.
        String countryCode = Locale.getDefault().getCountry();
        if ("US".equals(countryCode) || "LR".equals(countryCode) || "MM".equals(countryCode)) {
            return 1;
        }

        return 0;
    }

    /**
     * Builds on toJsonObject and then overrides entries, so any key written there can be replaced
     * or dropped here.
     */
    public String toJsonString() {
        JSONObject result = toJsonObject();
        // captureButtonScenario stays in toJsonObject output but is never part of this string.
        if (result.has("captureButtonScenario")) {
            result.remove("captureButtonScenario");
        }

        // Timeouts are held in seconds but sent as whole milliseconds here, replacing the seconds
        // value toJsonObject wrote; 1.5 becomes 1500, and 0.0004 becomes 0 through the int cast.
        if (timeout != null && timeout >= 0) {
            try {
                result.put("timeout", (int) (timeout * 1000));
            } catch (JSONException e) {
                A0_2.c0().b.e(e);
            }
        }
        try {
            // Both first-detect timeouts share one try, so a failure on the first skips the
            // second.
            if (timeoutFromFirstDetect != null && timeoutFromFirstDetect >= 0) {
                result.put("timeoutFromFirstDetect", (int) (timeoutFromFirstDetect * 1000));
            }
            if (timeoutFromFirstDocType != null && timeoutFromFirstDocType >= 0) {
                result.put("timeoutFromFirstDocType", (int) (timeoutFromFirstDocType * 1000));
            }
        } catch (JSONException e) {
            A0_2.c0().b.e(e);
        }

        if (timeoutLiveness != null && timeoutLiveness >= 0) {
            try {
                result.put("timeoutLiveness", (int) (timeoutLiveness * 1000));
            } catch (JSONException e) {
                A0_2.c0().b.e(e);
            }
        }

        // The raw manualCrop field is discarded and replaced by the derived rule below, so setting
        // manualCrop true alone does not enable it.
        result.remove("manualCrop");
        // A supplied docPosition takes precedence and suppresses manual crop.
        if (docPosition == null && needsManualCrop()) {
            e_2.d(result, "manualCrop", true);
        }

        // When the SDK reports its own condition, multipage processing is forced on; an explicit
        // false in the field cannot turn it off in that case.
        if ((multipageProcessing == null || !multipageProcessing) && A0_2.c0().f0().r()) {
            e_2.d(result, "multipageProcessing", true);
        }

        return result.toString();
    }

    /**
     * Reparses the finished string and adds session-only keys; doLex is always true here.
     */
    public String toSessionJsonString() {
        String jsonString = toJsonString();
        try {
            JSONObject json = new JSONObject(jsonString);
            e_2.h(json, "debugSaveRFIDSession", debugSaveRFIDSession);
            e_2.h(json, "doLex", true);
            return json.toString();
        } catch (JSONException e) {
            A0_2.c0().b.e(e);
        }

        return "";
    }

    /**
     * Never returns null, so callers can compare it without a null check.
     */
    public String getScenario() {
        return scenario != null ? scenario : "";
    }

    public Boolean getLog() {
        return this.log;
    }

    /**
     * All five conditions must hold: a current registered scenario with multipage enabled,
     * manualCrop explicitly true, no double page spread, and no backend processing.
     */
    public boolean needsManualCrop() {
        DimensionProvider registeredScenario = ScenarioRegistry.getCurrent();
        return registeredScenario != null && registeredScenario.multiPageEnabled
                && manualCrop != null && manualCrop
                && !Boolean.TRUE.equals(doublePageSpread)
                && backendProcessing == null;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    /**
     * Timeouts are written here in seconds; toJsonString rewrites them as milliseconds.
     */
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();

        e_2.h(result, "scenario", scenario);
        e_2.h(result, "uvTorchPresent", uvTorchPresent);
        e_2.h(result, "log", this.log);
        e_2.h(result, "debugSaveImages", debugSaveImages);
        e_2.h(result, "debugSaveLogs", debugSaveLogs);
        e_2.h(result, "dateFormat", dateFormat);
        e_2.h(result, "debugSaveCroppedImages", debugSaveCroppedImages);
        e_2.h(result, "sessionLogFolder", sessionLogFolder);
        e_2.e(result, "documentIdList", documentIdList);
        e_2.g(result, "doBarcodes", doBarcodes);
        e_2.e(result, "fieldTypesFilter", fieldTypesFilter);
        e_2.h(result, "disableFocusingCheck", disableFocusingCheck);
        e_2.h(result, "captureButtonScenario", captureButtonScenario);
        e_2.h(result, "returnUncroppedImage", returnUncroppedImage);
        e_2.h(result, "returnCroppedBarcode", returnCroppedBarcode);
        e_2.h(result, "customParams", customParams);
        e_2.h(result, "debugSaveRFIDSession", debugSaveRFIDSession);
        e_2.h(result, "doublePageSpread", doublePageSpread);
        e_2.h(result, "barcodeParserType", barcodeParserType);
        e_2.h(result, "manualCrop", manualCrop);
        e_2.h(result, "multipageProcessing", multipageProcessing);
        e_2.h(result, "integralImage", integralImage);

        // checkHologram is written only when set, unlike the neighbouring keys, which go straight
        // to the helper.
        if (checkHologram != null) {
            e_2.h(result, "checkHologram", checkHologram);
        }

        e_2.h(result, "checkRequiredTextFields", checkRequiredTextFields);
        e_2.h(result, "depersonalizeLog", depersonalizeLog);
        // Negative values for minDPI and perspectiveAngle are left out, which leaves the reader's
        // own default in place.
        if (minDPI != null && minDPI >= 0) {
            e_2.h(result, "minDPI", minDPI);
        }
        if (perspectiveAngle != null && perspectiveAngle >= 0) {
            e_2.h(result, "perspectiveAngle", perspectiveAngle);
        }
        if (timeout != null && timeout >= 0) {
            e_2.h(result, "timeout", timeout);
        }
        if (timeoutFromFirstDetect != null && timeoutFromFirstDetect >= 0) {
            e_2.h(result, "timeoutFromFirstDetect", timeoutFromFirstDetect);
        }
        if (timeoutFromFirstDocType != null && timeoutFromFirstDocType >= 0) {
            e_2.h(result, "timeoutFromFirstDocType", timeoutFromFirstDocType);
        }
        if (timeoutLiveness != null && timeoutLiveness >= 0) {
            e_2.h(result, "timeoutLiveness", timeoutLiveness);
        }

        e_2.e(result, "resultTypeOutput", resultTypeOutput);
        e_2.h(result, "generateDoublePageSpreadImage", generateDoublePageSpreadImage);
        e_2.h(result, "imageDpiOutMax", imageDpiOutMax);
        e_2.h(result, "imageOutputMaxHeight", imageOutputMaxHeight);
        e_2.h(result, "imageOutputMaxWidth", imageOutputMaxWidth);
        e_2.h(result, "alreadyCropped", alreadyCropped);
        e_2.h(result, "forceDocID", forceDocID);
        e_2.h(result, "matchTextFieldMask", matchTextFieldMask);
        e_2.h(result, "fastDocDetect", fastDocDetect);
        e_2.h(result, "updateOCRValidityByGlare", updateOCRValidityByGlare);
        // drawables is assigned in the constructor, but it is a public field and setting it to
        // null makes this line throw.
        e_2.h(result, "imageQa", drawables.getImageQa());
        e_2.h(result, "forceDocFormat", forceDocFormat);
        e_2.h(result, "noGraphics", noGraphics);
        e_2.h(result, "documentAreaMin", documentAreaMin);
        e_2.h(result, "multiDocOnImage", multiDocOnImage);
        e_2.h(result, "shiftExpiryDate", shiftExpiryDate);
        e_2.h(result, "minimalHolderAge", minimalHolderAge);
        e_2.g(result, "mrzFormatsFilter", mrzFormatsFilter);
        e_2.h(result, "forceReadMrzBeforeLocate", forceReadMrzBeforeLocate);
        e_2.h(result, "parseBarcodes", parseBarcodes);
        e_2.h(result, "returnPackageForReprocess", returnPackageForReprocess);
        e_2.h(result, "doDetectCan", doDetectCan);
        e_2.h(result, "measureSystem", measureSystem);
        if (docPosition != null) {
            e_2.h(result, "docPosition", docPosition.toJson());
        }
        e_2.h(result, "disablePerforationOCR", disablePerforationOCR);
        e_2.h(result, "respectImageQuality", respectImageQuality);
        if (documentGroupFilter != null) {
            e_2.e(result, "documentGroupFilter", documentGroupFilter);
        }
        e_2.h(result, "splitNames", splitNames);
        e_2.h(result, "processAuth", processAuth);
        e_2.h(result, "useFaceApi", useFaceApi);
        if (faceApi != null) {
            e_2.h(result, "faceApi", faceApi.toJsonObject());
        }

        if (backendProcessing != null) {
            JSONObject backendProcessingJson = new JSONObject();
            e_2.h(backendProcessingJson, "serviceURL", backendProcessing.getServiceUrl());
            // The headers are built from the whole backend config by the converter, not from a
            // separate header map.
            e_2.h(backendProcessingJson, "httpHeaders", new MapJsonConverter(backendProcessing).toJson());
            // The backend config is sent as a nested object, with its key names fixed by this
            // block.
            e_2.h(backendProcessingJson,"rfidServerSideChipVerification", backendProcessing.isRfidServerSideChipVerification());
            e_2.h(result, "backendProcessing", backendProcessingJson);
        }

        e_2.h(result, "convertCase", convertCase);
        if (rfid != null) {
            e_2.h(result, "rfid", rfid.toJson());
        }
        e_2.h(result, "doFlipYAxis", doFlipYAxis);
        e_2.e(result, "lcidIgnoreFilter", lcidIgnoreFilter);
        e_2.e(result, "lcidFilter", lcidFilter);
        e_2.h(result, "checkAuth", checkAuth);
        if (authParams != null) {
            e_2.h(result, "authParams", authParams.toJson());
        }
        e_2.h(result, "logLevel", logLevel);
        e_2.h(result, "mrzDetectMode", mrzDetectMode);
        e_2.h(result, "generateNumericCodes", generateNumericCodes);

        return result;
    }
}
