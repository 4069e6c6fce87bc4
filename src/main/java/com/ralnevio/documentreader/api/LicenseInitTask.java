/*
 * Runs license initialization on the thread that calls run and reports progress through
 * InitCallback. It first ensures a persistent user id and installs a fresh
 * UniversalDataTransceiver as the core's sender. It then sends the core an init request built from
 * the configured paths, params and user id, together with a bundled asset. The JSON reply is
 * parsed into scenarios, a DocumentInfo, a LicenseStatus and a CoreInfo. onTransceiverReady and
 * onScenariosLoaded run on the calling thread, while onLicenseResult is posted to the main thread.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.params.InitParams;

import androidx.core.content.ContextCompat;

import app.json.InitRequestBuilder;

import docreader.json.CoreInfo;
import docreader.json.DimensionProvider;

import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import scenario.ScenarioRegistry;

class LicenseInitTask implements Runnable {
    private final InitParams sdkConfig;
    /**
     * Shared-preferences key under which the generated user id is stored, so later runs reuse it
     * instead of generating it again.
     */
    private final String userIdKey = "RGLUserID";
    private final Executor executor;

    interface InitCallback {
        void onTransceiverReady(UniversalDataTransceiver transceiver);
        void onLicenseResult(DocumentInfo documentInfo, LicenseStatus licenseStatus, CoreInfo coreInfo);
        void onScenariosLoaded(List scenarios);
    }

    private final InitCallback callback;
    /**
     * Held weakly so the task does not keep the Context alive. run posts an all-null license
     * result when the referent is gone.
     */
    WeakReference contextRef;

    LicenseInitTask(Context context, InitParams initParams, InitCallback initCallback) {
        contextRef = new WeakReference<>(context);
        sdkConfig = initParams;
        callback = initCallback;
        // Main-thread executor; only onLicenseResult is delivered through it.
        this.executor = ContextCompat.getMainExecutor(context);
        // Sets the global processing flag from whether the device has an NFC adapter at all.
        ReaderFlags.processing = NfcAdapter.getDefaultAdapter(context) != null;
    }

    @Override
    public void run() {
        DocumentReaderManager.getInstance().logger.debug("doInBackground initialization in InitTask");
        String userId = PreferenceManager.getDefaultSharedPreferences((Context) contextRef.get())
                .getString(userIdKey, null);
        // First run only: builds a stable id from the device's ANDROID_ID with a name-based (MD5,
        // version 3) UUID and saves it asynchronously with apply.
        if (userId == null) {
            String androidId = Settings.Secure.getString(((Context) contextRef.get()).getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            userId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            PreferenceManager.getDefaultSharedPreferences((Context) contextRef.get()).edit()
                    .putString(userIdKey, userId).apply();
        }

        // The transceiver is registered with the core before the callback sees it, so the caller
        // receives it already wired as the sender.
        UniversalDataTransceiver transceiver = new UniversalDataTransceiver();
        CoreWrapper.getInstance().setSender(transceiver);
        callback.onTransceiverReady(transceiver);

        Context context = contextRef != null ? (Context)contextRef.get() : null;
        if (context == null) {
            executor.execute(() -> callback.onLicenseResult(null, null, null));
            return;
        }

        // The request JSON and the asset bytes go to the core in one raw call. The returned string
        // is expected to be JSON with scenario, license, initialized and coreInfo keys.
        String initJson = InitRequestBuilder.buildRequestJson(
                DocumentReaderManager.getInstance().externalPath, DocumentReaderManager.getInstance().internalPath, sdkConfig, userId);
        String result = CoreWrapper.getInstance().processRaw(context,
                12100, FileBitmapUtils.readAssetBytes(context, "Regula/resource.dat"), initJson);
        DocumentReaderManager.getInstance().logger.debug("License result: " + result);

        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }

        // A reply that is not valid JSON ends the run with an all-null result, after
        // onTransceiverReady but without onScenariosLoaded.
        if (json == null) {
            executor.execute(() -> callback.onLicenseResult(null, null, null));
            return;
        }

        ArrayList scenarios = new ArrayList();
        JSONArray scenarioArray = json.optJSONArray("scenario");
        if (scenarioArray != null) {
            // Names the registry does not recognise are dropped, so the list holds only known
            // scenarios and may be empty.
            for (int i = 0; i < scenarioArray.length(); i++) {
                DimensionProvider s = ScenarioRegistry.fromName(scenarioArray.optString(i));
                if (s != null) {
                    scenarios.add(s);
                }
            }
        }
        // Called on the calling thread, before the license result is posted, so scenarios are
        // known when onLicenseResult arrives.
        callback.onScenariosLoaded(scenarios);
        DocumentReaderManager.getInstance().logger.debug("API version: 7.4.10090");

        DocumentInfo documentInfo = new DocumentInfo();
        LicenseStatus licenseStatus = new LicenseStatus();
        // DocumentInfo reads only the license object, while LicenseStatus reads the whole reply. A
        // missing license object leaves DocumentInfo at its defaults, with the failure logged.
        documentInfo.parseInfo(json.optJSONObject("license"));
        licenseStatus.parseResponse(json);
        CoreInfo coreInfo = CoreInfo.fromJson(json.optJSONObject("coreInfo"));
        executor.execute(() -> callback.onLicenseResult(documentInfo, licenseStatus, coreInfo));
    }
}
