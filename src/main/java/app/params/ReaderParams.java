/*
 * Holds reader settings as public nullable fields and turns them into the JSON text passed to the
 * reader. toJsonObject writes every set field under its JSON key and nests QualityParams,
 * DocumentPolygon, FaceApiParams, RfidParams, SessionState and the backend options map.
 * toJsonString then adjusts that object using global state. It drops captureButtonScenario,
 * rewrites the four timeouts as integers scaled by 1000, and rebuilds manualCrop and
 * multipageProcessing from the current scenario in ScenarioRegistry and the DocumentReaderManager
 * recognizer. toSessionJsonString builds on toJsonString for session use.
 */
package app.params;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.json.FaceMetadata;
import app.json.MapJsonConverter;
import app.rfid.RfidParams;
import app.scan.LogLevel;
import scenario.ScenarioRegistry;
import docreader.json.DimensionProvider;
import docreader.json.DocumentPolygon;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings container that is serialized to the JSON string handed to the reader; null fields are
 * passed through the JsonUtils helpers, while some are written only when set or non-negative.
 */
public class ReaderParams {

    /**
     * Starts as an empty string, but a caller can assign null directly or through setScenario;
     * getScenario maps null back to "".
     */
    public String scenario = "";
    /**
     * Private, unlike the other settings: it is read through getLog and written under the "log"
     * key, and no setter is shown.
     */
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
    /**
     * Written as a nested "backendProcessing" object. Any non-null value also makes
     * needsManualCrop return false.
     */
    public OptionsMap backendProcessing;
    public Boolean returnUncroppedImage;
    public Boolean returnCroppedBarcode;

    /**
     * Set by the constructor to the locale's short date pattern.
     */
    public String dateFormat;
    public Boolean doFlipYAxis;
    public Integer barcodeParserType;
    public Boolean manualCrop;
    public Boolean multipageProcessing;

    public Integer convertCase;
    public Boolean splitNames;
    /**
     * Serialized as "imageQa". toJsonObject calls drawables.toJson() without a null check, so this
     * must stay non-null; the constructor assigns it.
     */
    public QualityParams drawables;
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
    /**
     * When non-null, this is nested as "docPosition", and toJsonString then never writes
     * manualCrop.
     */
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

    /**
     * Set by the constructor from the default locale's country code.
     */
    public Integer measureSystem;
    public Boolean checkAuth;
    public SessionState authParams;
    public Boolean checkHologram;
    public Boolean checkRequiredTextFields;

    /**
     * Locale-based defaults are read once, at construction, so a later Locale.setDefault does not
     * change an existing instance. doFlipYAxis starts null, so its key is left out until set.
     */
    public ReaderParams() {
        scenario = "";
        dateFormat = defaultDateFormat();
        measureSystem = defaultMeasureSystem();
        drawables = new QualityParams();
        doFlipYAxis = null;
    }

    /**
     * Takes the SHORT date pattern for the default locale in localized form and upper-cases all of
     * it. For example, a pattern M/d/yy becomes M/D/YY.
     */
    private String defaultDateFormat() {
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
        return dateFormat.toLocalizedPattern().toUpperCase();
    }

    /**
     * Returns 1 when the default locale's country is US, LR or MM, and 0 for any other code,
     * including an empty country.
     */
    private int defaultMeasureSystem() {
        String countryCode = Locale.getDefault().getCountry();
        if ("US".equals(countryCode) || "LR".equals(countryCode) || "MM".equals(countryCode)) {
            return 1;
        }

        return 0;
    }

    /**
     * Starts from toJsonObject and then applies corrections that depend on global reader state, so
     * the same fields can give different output as the current scenario or recognizer changes.
     */
    public String toJsonString() {
        JSONObject result = toJsonObject();
        // captureButtonScenario is written by toJsonObject but is always stripped from this reader
        // string.
        if (result.has("captureButtonScenario")) {
            result.remove("captureButtonScenario");
        }

        // This overwrites the double that toJsonObject put under the same key. For example, 2.5
        // becomes 2500 and 0.0015 becomes 1. If put throws, the exception is logged and the
        // earlier double stays.
        if (timeout != null && timeout >= 0) {
            try {
                result.put("timeout", (int) (timeout * 1000));
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }
        // These two keys share one try, so an exception on timeoutFromFirstDetect skips the
        // timeoutFromFirstDocType conversion.
        try {
            if (timeoutFromFirstDetect != null && timeoutFromFirstDetect >= 0) {
                result.put("timeoutFromFirstDetect", (int) (timeoutFromFirstDetect * 1000));
            }
            if (timeoutFromFirstDocType != null && timeoutFromFirstDocType >= 0) {
                result.put("timeoutFromFirstDocType", (int) (timeoutFromFirstDocType * 1000));
            }
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }

        if (timeoutLiveness != null && timeoutLiveness >= 0) {
            try {
                result.put("timeoutLiveness", (int) (timeoutLiveness * 1000));
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }

        // Any manualCrop value from toJsonObject is discarded, including an explicit false. The
        // key returns only when no docPosition is set and needsManualCrop holds, and then its
        // value is true.
        result.remove("manualCrop");
        if (docPosition == null && needsManualCrop()) {
            JsonUtils.putBooleanIfTrue(result, "manualCrop", true);
        }

        // When the field is null or false and the recognizer reports multi-page, true is passed to
        // putBooleanIfTrue, which replaces an explicit false from toJsonObject.
        if ((multipageProcessing == null || !multipageProcessing) && DocumentReaderManager.getInstance().getRecognizer().isMultiPage()) {
            JsonUtils.putBooleanIfTrue(result, "multipageProcessing", true);
        }

        return result.toString();
    }

    /**
     * Re-parses the output of toJsonString, so its manualCrop, multipageProcessing and millisecond
     * timeouts carry over. A JSONException is logged and gives an empty string.
     */
    public String toSessionJsonString() {
        String jsonString = toJsonString();
        try {
            JSONObject json = new JSONObject(jsonString);
            JsonUtils.putValueIfNotNull(json, "debugSaveRFIDSession", debugSaveRFIDSession);
            // doLex is added only to the session string and never appears in toJsonString.
            JsonUtils.putValueIfNotNull(json, "doLex", true);
            return json.toString();
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }

        return "";
    }

    /**
     * Returns "" in place of null, so callers can compare the scenario name without a null check.
     */
    public String getScenario() {
        return scenario != null ? scenario : "";
    }

    public Boolean getLog() {
        return this.log;
    }

    /**
     * Returns true only if all of these hold: a current scenario is registered with
     * multiPageEnabled, manualCrop is explicitly true, doublePageSpread is not TRUE (null counts
     * as not set), and no backendProcessing is configured. For example, manualCrop true with
     * backendProcessing set gives false.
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
     * Builds the base object with no global-state corrections. Fields that are null are handed to
     * the JsonUtils helpers, and some numeric fields are skipped when negative. toJsonString
     * depends on this output and edits several of its keys afterwards.
     */
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();

        JsonUtils.putValueIfNotNull(result, "scenario", scenario);
        JsonUtils.putValueIfNotNull(result, "uvTorchPresent", uvTorchPresent);
        JsonUtils.putValueIfNotNull(result, "log", this.log);
        JsonUtils.putValueIfNotNull(result, "debugSaveImages", debugSaveImages);
        JsonUtils.putValueIfNotNull(result, "debugSaveLogs", debugSaveLogs);
        JsonUtils.putValueIfNotNull(result, "dateFormat", dateFormat);
        JsonUtils.putValueIfNotNull(result, "debugSaveCroppedImages", debugSaveCroppedImages);
        JsonUtils.putValueIfNotNull(result, "sessionLogFolder", sessionLogFolder);
        JsonUtils.putIntArray(result, "documentIdList", documentIdList);
        JsonUtils.putObjectArray(result, "doBarcodes", doBarcodes);
        JsonUtils.putIntArray(result, "fieldTypesFilter", fieldTypesFilter);
        JsonUtils.putValueIfNotNull(result, "disableFocusingCheck", disableFocusingCheck);
        JsonUtils.putValueIfNotNull(result, "captureButtonScenario", captureButtonScenario);
        JsonUtils.putValueIfNotNull(result, "returnUncroppedImage", returnUncroppedImage);
        JsonUtils.putValueIfNotNull(result, "returnCroppedBarcode", returnCroppedBarcode);
        JsonUtils.putValueIfNotNull(result, "customParams", customParams);
        JsonUtils.putValueIfNotNull(result, "debugSaveRFIDSession", debugSaveRFIDSession);
        JsonUtils.putValueIfNotNull(result, "doublePageSpread", doublePageSpread);
        JsonUtils.putValueIfNotNull(result, "barcodeParserType", barcodeParserType);
        // This raw value matters only to callers of toJsonObject, because toJsonString removes and
        // re-derives the key.
        JsonUtils.putValueIfNotNull(result, "manualCrop", manualCrop);
        JsonUtils.putValueIfNotNull(result, "multipageProcessing", multipageProcessing);
        JsonUtils.putValueIfNotNull(result, "integralImage", integralImage);

        if (checkHologram != null) {
            JsonUtils.putValueIfNotNull(result, "checkHologram", checkHologram);
        }

        JsonUtils.putValueIfNotNull(result, "checkRequiredTextFields", checkRequiredTextFields);
        JsonUtils.putValueIfNotNull(result, "depersonalizeLog", depersonalizeLog);
        // A negative minDPI or perspectiveAngle is left out rather than sent.
        if (minDPI != null && minDPI >= 0) {
            JsonUtils.putValueIfNotNull(result, "minDPI", minDPI);
        }
        if (perspectiveAngle != null && perspectiveAngle >= 0) {
            JsonUtils.putValueIfNotNull(result, "perspectiveAngle", perspectiveAngle);
        }
        // Timeouts here are the raw doubles; only toJsonString converts them to scaled integers.
        if (timeout != null && timeout >= 0) {
            JsonUtils.putValueIfNotNull(result, "timeout", timeout);
        }
        if (timeoutFromFirstDetect != null && timeoutFromFirstDetect >= 0) {
            JsonUtils.putValueIfNotNull(result, "timeoutFromFirstDetect", timeoutFromFirstDetect);
        }
        if (timeoutFromFirstDocType != null && timeoutFromFirstDocType >= 0) {
            JsonUtils.putValueIfNotNull(result, "timeoutFromFirstDocType", timeoutFromFirstDocType);
        }
        if (timeoutLiveness != null && timeoutLiveness >= 0) {
            JsonUtils.putValueIfNotNull(result, "timeoutLiveness", timeoutLiveness);
        }

        JsonUtils.putIntArray(result, "resultTypeOutput", resultTypeOutput);
        JsonUtils.putValueIfNotNull(result, "generateDoublePageSpreadImage", generateDoublePageSpreadImage);
        JsonUtils.putValueIfNotNull(result, "imageDpiOutMax", imageDpiOutMax);
        JsonUtils.putValueIfNotNull(result, "imageOutputMaxHeight", imageOutputMaxHeight);
        JsonUtils.putValueIfNotNull(result, "imageOutputMaxWidth", imageOutputMaxWidth);
        JsonUtils.putValueIfNotNull(result, "alreadyCropped", alreadyCropped);
        JsonUtils.putValueIfNotNull(result, "forceDocID", forceDocID);
        JsonUtils.putValueIfNotNull(result, "matchTextFieldMask", matchTextFieldMask);
        JsonUtils.putValueIfNotNull(result, "fastDocDetect", fastDocDetect);
        JsonUtils.putValueIfNotNull(result, "updateOCRValidityByGlare", updateOCRValidityByGlare);
        // The QualityParams settings are always emitted under "imageQa", a key name that differs
        // from the field name.
        JsonUtils.putValueIfNotNull(result, "imageQa", drawables.toJson());
        JsonUtils.putValueIfNotNull(result, "forceDocFormat", forceDocFormat);
        JsonUtils.putValueIfNotNull(result, "noGraphics", noGraphics);
        JsonUtils.putValueIfNotNull(result, "documentAreaMin", documentAreaMin);
        JsonUtils.putValueIfNotNull(result, "multiDocOnImage", multiDocOnImage);
        JsonUtils.putValueIfNotNull(result, "shiftExpiryDate", shiftExpiryDate);
        JsonUtils.putValueIfNotNull(result, "minimalHolderAge", minimalHolderAge);
        JsonUtils.putObjectArray(result, "mrzFormatsFilter", mrzFormatsFilter);
        JsonUtils.putValueIfNotNull(result, "forceReadMrzBeforeLocate", forceReadMrzBeforeLocate);
        JsonUtils.putValueIfNotNull(result, "parseBarcodes", parseBarcodes);
        JsonUtils.putValueIfNotNull(result, "returnPackageForReprocess", returnPackageForReprocess);
        JsonUtils.putValueIfNotNull(result, "doDetectCan", doDetectCan);
        JsonUtils.putValueIfNotNull(result, "measureSystem", measureSystem);
        // The polygon is serialized through its own toJson.
        if (docPosition != null) {
            JsonUtils.putValueIfNotNull(result, "docPosition", docPosition.toJson());
        }
        JsonUtils.putValueIfNotNull(result, "disablePerforationOCR", disablePerforationOCR);
        JsonUtils.putValueIfNotNull(result, "respectImageQuality", respectImageQuality);
        if (documentGroupFilter != null) {
            JsonUtils.putIntArray(result, "documentGroupFilter", documentGroupFilter);
        }
        JsonUtils.putValueIfNotNull(result, "splitNames", splitNames);
        JsonUtils.putValueIfNotNull(result, "processAuth", processAuth);
        JsonUtils.putValueIfNotNull(result, "useFaceApi", useFaceApi);
        if (faceApi != null) {
            JsonUtils.putValueIfNotNull(result, "faceApi", faceApi.toJsonObject());
        }

        // The map's key becomes "serviceURL", the whole map goes through MapJsonConverter into
        // "httpHeaders", and getEnabled becomes "rfidServerSideChipVerification".
        if (backendProcessing != null) {
            JSONObject backendProcessingJson = new JSONObject();
            JsonUtils.putValueIfNotNull(backendProcessingJson, "serviceURL", backendProcessing.getKey());
            JsonUtils.putValueIfNotNull(backendProcessingJson, "httpHeaders", new MapJsonConverter(backendProcessing).toJson());
            JsonUtils.putValueIfNotNull(backendProcessingJson,"rfidServerSideChipVerification", backendProcessing.getEnabled());
            JsonUtils.putValueIfNotNull(result, "backendProcessing", backendProcessingJson);
        }

        JsonUtils.putValueIfNotNull(result, "convertCase", convertCase);
        // RFID settings are nested as one object only when present.
        if (rfid != null) {
            JsonUtils.putValueIfNotNull(result, "rfid", rfid.toJson());
        }
        JsonUtils.putValueIfNotNull(result, "doFlipYAxis", doFlipYAxis);
        JsonUtils.putIntArray(result, "lcidIgnoreFilter", lcidIgnoreFilter);
        JsonUtils.putIntArray(result, "lcidFilter", lcidFilter);
        JsonUtils.putValueIfNotNull(result, "checkAuth", checkAuth);
        // authParams is written as a nested object, separate from the checkAuth flag above.
        if (authParams != null) {
            JsonUtils.putValueIfNotNull(result, "authParams", authParams.toJson());
        }
        // The LogLevel value is handed to putValueIfNotNull unchanged, so its JSON form depends on
        // that helper.
        JsonUtils.putValueIfNotNull(result, "logLevel", logLevel);
        JsonUtils.putValueIfNotNull(result, "mrzDetectMode", mrzDetectMode);
        JsonUtils.putValueIfNotNull(result, "generateNumericCodes", generateNumericCodes);

        return result;
    }
}
