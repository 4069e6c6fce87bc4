/*
 * Carries out requests that the native reading core sends through CoreWrapper.DataTransceiver,
 * each identified by a numeric command. send registers a latch and a response slot in
 * RequestRegistry under a random UUID, then fills the response according to the command. Depending
 * on the command, it exchanges an APDU with the NFC tag, sends a progress event to the result
 * callback, forwards a certificate request to the status callback, decodes a WLT image, makes an
 * HTTP call or produces a random GUID. Afterwards it may block on the latch before returning and
 * removing the entry. HTTP calls complete on a background thread that fills the registered
 * response and counts down the latch; the other commands fill it on the calling thread.
 * ReaderFlags carries state between calls, which lets a key-management request cancel the next
 * APDU.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;

import androidx.annotation.Keep;

import nfccallbacks.NfcResultCallback;
import nfccallbacks.NfcStatusCallback;

import com.ralnevio.common.http.HttpRequestHelper;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import helpers.AppContextHolder;
import app.telemetry.PermissionUtils;

import docreader.json.PackedValue;
import docreader.json.ScanResults;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {
    /**
     * These callbacks and the tag are set from outside and read without locking; the paths that
     * call them check for null first.
     */
    NfcResultCallback resultCallback;
    IUniversalNfcTag nfcTag;
    NfcStatusCallback statusCallback;

    /**
     * Final fields with literal values are constant variables, which lets them serve as case
     * labels in send.
     */
    private final String paResourcesType = "PA_Resources";
    private final String taResourcesType = "TA_Resources";
    private final String taSignatureType = "TA_Signature";
    private final String keyManagementType = "KeyManagement";

    /**
     * Reads url, method and http_headers from the request JSON and sends buffer as the body for
     * POST. Any other method, including the empty string optString returns for a missing key, is
     * sent as GET.
     */
    private RequestResponseData performHttpRequest(RequestResponseData requestResponseData) {
        String url = "";
        String method = "GET";
        DocumentReaderManager.getInstance().logger.debug("Http request: " + requestResponseData.getJsonString());
        Map<String, String> headers = null;
        try {
            JSONObject jsonObject = new JSONObject(requestResponseData.getJsonString());
            url = jsonObject.optString("url");
            method = jsonObject.optString("method");
            if (jsonObject.has("http_headers")) {
                headers = new HashMap<>();
                JSONArray httpHeaders = jsonObject.getJSONArray("http_headers");
                for (int i = 0; i < httpHeaders.length(); i++) {
                    String header = httpHeaders.optString(i);
                    // Each header is one "Name: value" string; for example, "Accept:
                    // application/json" becomes key Accept and value application/json.
                    String[] splitHeader = header.split(": ");
                    headers.put(splitHeader[0], splitHeader[1]);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the request still goes out with whatever was
            // read before it, by default an empty url and GET.
            DocumentReaderManager.getInstance().logger.severeException(e);
        }

        DocumentReaderManager.getInstance().logger.debug("Http request method: " + method);
        DocumentReaderManager.getInstance().logger.debug("Http request url: " + url);

        RequestResponseData response;
        if (method.equals("POST")) {
            DocumentReaderManager.getInstance().logger.debug("Http request buffer: " + Arrays.toString(requestResponseData.buffer));
            response = HttpRequestHelper.post(url, requestResponseData.buffer, headers);
        } else {
            response = HttpRequestHelper.get(url, headers);
        }
        return response;
    }

    /**
     * The result tells send whether to wait on the latch. It is false for 100, 101, 400 and 401,
     * which finish on the calling thread. For 102, 200 and 300 it is true only if the app holds
     * INTERNET, and any other command waits.
     */
    private boolean isInternetPermissionNeeded(int command) {
        switch (command) {
            case 100:
            case 101:
            case 400:
            case 401:
                return false;

            case 102:
            case 200:
            case 300:
                boolean hasPermission = PermissionUtils.hasPermission(AppContextHolder.get(), Manifest.permission.INTERNET);
                DocumentReaderManager.getInstance().logger.debug("Internet permission granted: " + hasPermission);
                return hasPermission;
        }
        return true;
    }

    /**
     * Decodes the WLT string in the request's image field. Success sets command 0 and json
     * {"image": base64}; a null decode sets command 1 and leaves json untouched. A JSON error
     * leaves the response as registered.
     */
    private void encodeImage(RequestResponseData requestResponseData, RequestResponseData responseData) {
        JSONObject jsonObject = new JSONObject();
        try {
            String wlt = new JSONObject(requestResponseData.getJsonString()).getString("image");
            String imageBase64 = WltImageDecoder.decodeWltToImage(wlt);
            if (imageBase64 != null) {
                jsonObject.put("image", imageBase64);
                responseData.command = 0;
                responseData.json = jsonObject.toString().getBytes();
            } else {
                responseData.command = 1;
            }
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.severeException(e);
        }
    }

    @Keep
    @Override
    public RequestResponseData send(RequestResponseData requestResponseData) {
        // A fresh UUID per call keys this request's latch and response in the shared registry, so
        // concurrent calls use separate entries.
        String hash = UUID.randomUUID().toString();
        CountDownLatch latch = new CountDownLatch(1);

        boolean needToAwait = isInternetPermissionNeeded(requestResponseData.command);
        // Seconds to wait; raised to 60 for HTTP requests.
        int timeout = 10;

        // Fields are later set on getResponse(hash) without null checks, so registration is
        // expected to create the response object as well as store the latch.
        RequestRegistry.getInstance().register(latch, hash);
        DocumentReaderManager.getInstance().logger.debug("Core code command: " + requestResponseData.command + ", hash: " + hash);

        switch (requestResponseData.command) {
            case 102:
                // The certificate request is answered without waiting
                needToAwait = false;
                String certificateType = null;
                JSONObject sdkRequest = null;
                try {
                    JSONObject requestObj = new JSONObject(requestResponseData.getJsonString());
                    // The type comes from SDK_Scenario_Step.SDK_Request.@Type; optString yields an
                    // empty string when it is absent, which matches no case below.
                    sdkRequest = requestObj.optJSONObject("SDK_Scenario_Step").optJSONObject("SDK_Request");
                    certificateType = sdkRequest.optString("@Type");
                } catch (JSONException e) {
                    DocumentReaderManager.getInstance().logger.severeException(e);
                }

                DocumentReaderManager.getInstance().logger.debug("Certificate type: " + certificateType);

                JSONObject jsonObject = new JSONObject();

                // The reply is command 0, with json set to an empty JSON object only when
                // SDK_Request was found.
                RequestRegistry.getInstance().getResponse(hash).command = 0;
                if (sdkRequest != null) {
                    RequestRegistry.getInstance().getResponse(hash).json = jsonObject.toString().getBytes();
                }

                NfcStatusCallback certificateHandler = this.statusCallback;

                // KeyManagement is handled even without a status callback; the other three types
                // need one.
                if (certificateType != null && (certificateHandler != null || certificateType.equals(keyManagementType))) {
                    switch (certificateType) {
                        case paResourcesType:
                            certificateHandler.requestPaResources();
                            break;

                        case taSignatureType:
                            certificateHandler.requestTaSignature();
                            break;

                        case keyManagementType:
                            // A new SessionState with cancelled set makes the next command 100
                            // answer with failure instead of sending an APDU. PwdManagementStatus
                            // and PACEPasswordType are copied into status and retryCount.
                            ReaderFlags.currentState = new ReaderFlags.SessionState();
                            ReaderFlags.currentState.status = sdkRequest.optInt("PwdManagementStatus");
                            ReaderFlags.currentState.cancelled = true;
                            ReaderFlags.currentState.retryCount = sdkRequest.optInt("PACEPasswordType");
                            break;

                        case taResourcesType:
                            certificateHandler.requestTaResources();
                            break;
                    }
                }
                break;

            case 100:
                RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
                // Failure is preset, so each early break below reports command 1.
                response.command = 1;

                if (nfcTag == null) {
                    DocumentReaderManager.getInstance().logger.debug("Nfc tag is null");
                    break;
                }
                response = RequestRegistry.getInstance().getResponse(hash);
                if (ReaderFlags.currentState != null && ReaderFlags.currentState.cancelled) {
                    DocumentReaderManager.getInstance().logger.error("Interrupted rfid reading by API");
                    response.command = 1;
                    // Cleared so that one cancellation refuses only one APDU.
                    ReaderFlags.currentState.cancelled = false;
                    break;
                }
                byte[] bytes = nfcTag.sendApduCommand(requestResponseData.buffer);
                // Only a non-empty reply counts as success. A null or empty one leaves command 1,
                // sets an empty buffer and sets ReaderFlags.ready.
                if (bytes != null && bytes.length != 0) {
                    if (response != null) {
                        DocumentReaderManager.getInstance().logger.debug("APDU response was set to response object");
                        response.command = 0;
                        response.buffer = bytes;
                    }
                } else {
                    DocumentReaderManager.getInstance().logger.debug("Buffer from TAG is null or empty");

                    if (response != null) {
                        response.buffer = new byte[]{};
                    }
                    ReaderFlags.ready = true;
                }
                break;

            case 101:
                if (resultCallback == null) {
                    break;
                }

                // If code or value is missing, the JSON error is logged and a PackedValue with its
                // default fields is still delivered.
                final PackedValue packedValue = new PackedValue();

                try {
                    JSONObject createArgs = new JSONObject(requestResponseData.getJsonString());
                    int code = createArgs.getInt("code");
                    int value = createArgs.getInt("value");
                    DocumentReaderManager.getInstance().logger.debug("Core code command: " + requestResponseData.command + " | code: " + code + " | value: " + value);
                    packedValue.flags = code;
                    packedValue.value = value;
                } catch (JSONException e) {
                    DocumentReaderManager.getInstance().logger.severeException(e);
                }
                ScanResults results;
                if (DocumentReaderManager.getInstance().lastResults == null) {
                    results = new ScanResults();
                } else {
                    results = DocumentReaderManager.getInstance().lastResults;
                }

                // Deliver the event on a separate thread
                Executors.newSingleThreadExecutor().execute(() -> {
                    // The callback is reread inside the task, so one cleared before the task runs
                    // is skipped.
                    NfcResultCallback listener = resultCallback;
                    if (listener == null) return;
                    listener.onProgress(packedValue);
                });
                break;

            case 401:
                encodeImage(requestResponseData, RequestRegistry.getInstance().getResponse(hash));
                break;

            case 300:
                // Without INTERNET nothing is sent; needToAwait is already false for this command,
                // so the registered response is returned at once.
                if (!PermissionUtils.hasPermission(AppContextHolder.get(), Manifest.permission.INTERNET)) {
                    DocumentReaderManager.getInstance().logger.debug("Internet permission is not granted");
                    break;
                }
                Executors.newSingleThreadExecutor().execute(() -> {
                    DocumentReaderManager.getInstance().logger.debug("Start execute internet send");
                    RequestResponseData httpResponse = performHttpRequest(requestResponseData);
                    RequestResponseData originResponse = RequestRegistry.getInstance().getResponse(hash);
                    // With a null HTTP result the latch is never counted down, so send waits out
                    // the full timeout.
                    if (httpResponse == null || originResponse == null) return;

                    originResponse.command = httpResponse.command;
                    originResponse.json = httpResponse.json;
                    originResponse.buffer = httpResponse.buffer;

                    // Counting down releases send's await before the 60-second limit.
                    CountDownLatch l = RequestRegistry.getInstance().getLatch(hash);
                    if (l != null) {
                        l.countDown();
                    }
                });
                // Set after the task is submitted but still before the await below, which runs on
                // this thread.
                timeout = 60;
                break;

            case 400:
                // Builds the GUID from the high bits of one random UUID and the low bits of
                // another, joined in that order.
                byte[] mostSignificantBits = FileBitmapUtils.longToBytes(UUID.randomUUID().getMostSignificantBits());
                byte[] leastSignificantBits = FileBitmapUtils.longToBytes(UUID.randomUUID().getLeastSignificantBits());
                byte[] result = FileBitmapUtils.concatBytes(mostSignificantBits, leastSignificantBits);


                RequestRegistry.getInstance().getResponse(hash).command = 0;
                DocumentReaderManager.getInstance().logger.debug("Guid: " + Arrays.toString(result));
                RequestRegistry.getInstance().getResponse(hash).buffer = result;
                break;
        }
        if (needToAwait) {
            try {
                // A false return on timeout is ignored, and the response is returned in whatever
                // state it has reached.
                latch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                DocumentReaderManager.getInstance().logger.severeException(e);
            }
        }

        RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
        // Both entries are removed on every path, so the registry does not keep finished requests.
        RequestRegistry.getInstance().removeResponse(hash);
        RequestRegistry.getInstance().removeLatch(hash);
        DocumentReaderManager.getInstance().logger.debug("Return async value for hash: " + hash);
        return response;
    }
}
