/*
 * Lazily created singleton holding the reader's shared state: scan results, session id, settings
 * objects and the ReaderParams passed to the core. Calls are routed to helpers inherited from
 * DocumentReaderBase. Ready means a CoreWrapper exists and the license status is set; when not
 * ready, the session and page methods only log. recognize takes a single processing path, chosen
 * by the first non-null input in a fixed order. Starting a session assigns a random UUID and
 * clears lastResults in place under a lock.
 */
package com.ralnevio.documentreader.api;

import nfccallbacks.NfcStatusCallback;
import nfccallbacks.NfcResultCallback;

import android.content.Context;

import app.json.ProcessRequestBuilder;
import app.params.CoreSettings;
import app.params.OverlayStyle;
import app.params.RawLicenseRequest;
import app.params.ReaderParams;
import app.params.RfidSession;

import app.reader.ScanChecks;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import callbacks.DocumentReaderCallback;
import callbacks.InitCompletion;
import callbacks.PackageDataCallback;
import callbacks.RfidCallback;
import callbacks.SessionCallback;

import recognition.RecognitionRequest;

import docreader.json.CoreInfo;
import docreader.json.ScanResults;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DocumentReaderManager extends DocumentReaderBase {
    private static DocumentReaderManager instance;
    private OverlayStyle barcodeReader;
    public String licenseKey;
    public String locale;
    public String extraInfo;
    /**
     * Only the two session-start methods synchronize on this lock, around replacing sessionId and
     * clearing or creating lastResults.
     */
    private final Object lock = new Object();
    public List images;
    public CoreInfo sessionData;
    private CoreSettings recognizer;
    private ReaderParams nfcReader;
    private RfidSession tracker;

    @Override
    public ReaderParams getNfcReader() {
        return this.nfcReader;
    }

    @Override
    public boolean isReady() {
        return CoreWrapper.getInstance() != null && statusInfo.isStatus();
    }

    /**
     * Debug logging starts off. The inherited fields lastResults, statusInfo and serverInfo are
     * also set here, before releaseStatics runs.
     */
    private DocumentReaderManager() {
        this.lastResults = new ScanResults();
        this.images = new ArrayList<>();
        this.recognizer = new CoreSettings();
        this.barcodeReader = new OverlayStyle();
        this.nfcReader = new ReaderParams();
        this.tracker = new RfidSession();
        this.statusInfo = new LicenseStatus();
        this.serverInfo = new DocumentInfo();
        logger.debugEnabled = false;
        releaseStatics();
    }

    /**
     * Creates the instance on first call; later calls return the same object.
     */
    public static DocumentReaderManager getInstance() {
        if (instance == null) {
            instance = new DocumentReaderManager();
        }
        return instance;
    }

    @Override
    public void setLogsEnabled(Boolean bool) {
        if (bool == null) {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setEnableLogs(false);
            }
            getInstance().logger.debugEnabled = false;
            return;
        }
        if (CoreWrapper.getInstance() != null) {
            CoreWrapper.getInstance().setEnableLogs(bool);
        }
        getInstance().logger.debugEnabled = bool;
    }

    @Override
    public void reset() {
        this.paused = false;
        startNewSession();
    }

    void forwardRequest(byte[] data, JSONObject jsonObject, String requestType, PackageDataCallback packageDataCallback) {
        this.coreProcessor.addDataToPackage(data, jsonObject, requestType, packageDataCallback);
    }

    public OverlayStyle getBarcodeReader() {
        return this.barcodeReader;
    }

    public CoreSettings getRecognizer() {
        return this.recognizer;
    }

    public void startNfcSession(Context context, RawLicenseRequest rawLicenseRequest, InitCompletion nfcCallback) {
        initDocumentReader(context, rawLicenseRequest, nfcCallback);
    }

    /**
     * Requires both RFID flags, plus either the processing flag or BLE support.
     */
    public boolean isReadyForRecognition() {
        return statusInfo.isRfidReady() && serverInfo.isRfid() && (ReaderFlags.processing || getInstance().getRecognizer().isBleSupported());
    }

    /**
     * Returns without calling the callback here when the check fails. The check is told whether a
     * dbDownloader already exists.
     */
    public void startRfidReading(Context context, String databaseId, RfidCallback rfidCallback) {
        if (!ScanChecks.checkPrepareDatabase(context, databaseId, rfidCallback, this.dbDownloader != null)) {
            return;
        }
        startCoreDataLoad(context, databaseId, rfidCallback);
    }

    /**
     * The tag and the result callback are checked first; on failure nothing else happens in this
     * method.
     */
    public void readNfcTag(IUniversalNfcTag iUniversalNfcTag, NfcResultCallback bitmapUtils, NfcStatusCallback bankingRepository) {
        if (!ScanChecks.checkRfidReady(bitmapUtils, iUniversalNfcTag)) {
            return;
        }
        startNfcReading(iUniversalNfcTag, bitmapUtils, bankingRepository);
    }

    /**
     * Inputs are tried in order: bitmap, imageBytes, bitmaps, imageInputData. A request carrying
     * both a bitmap and a bitmaps list goes only to processBitmap. With none set, statics are
     * released and the callback completes with action 4 and a 400 exception.
     */
    public void recognize(RecognitionRequest recognitionRequest, DocumentReaderCallback documentReaderCallback) {
        getInstance().logger.debug("Called recognize method");
        if (ScanChecks.rejectNullInput(documentReaderCallback, recognitionRequest)) {
            return;
        }
        // The scenario is written into the shared ReaderParams. The portraits go into static
        // ProcessRequestBuilder fields, and each call overwrites them, with null when absent.
        getNfcReader().setScenario(recognitionRequest.getScenario());
        recognitionRequest.getParams();
                ReaderPolicy.applyCoreInfo(null);
        ProcessRequestBuilder.livePortraitBitmap = recognitionRequest.getLivePortrait();
        ProcessRequestBuilder.extPortraitBitmap = recognitionRequest.getExtPortrait();
        if (recognitionRequest.getBitmap() != null) {
            getInstance().logger.debug("recognize | Called recognize bitmap method");
            processBitmap(recognitionRequest, documentReaderCallback);
        } else if (recognitionRequest.getImageBytes() != null) {
            getInstance().logger.debug("recognize | Called recognize pdf method");
            processImageBytes(recognitionRequest, documentReaderCallback);
        } else if (recognitionRequest.getBitmaps() != null) {
            getInstance().logger.debug("recognize | Called recognize bitmaps method");
            processImage(recognitionRequest, documentReaderCallback);
        } else if (recognitionRequest.getImageInputData() != null) {
            getInstance().logger.debug("recognize | Called recognize image input data method");
            processImageInputs(recognitionRequest, documentReaderCallback);
        } else {
            releaseStatics();
            getInstance().logger.debug("recognize | Called error: recognize parameters are empty");
            documentReaderCallback.onCompleted(4, null, new DocumentReaderException(400, "The input data is incorrect"));
        }
    }

    public RfidSession getTracker() {
        return this.tracker;
    }

    /**
     * Unlike startNewSession, this method answers a paused state by calling the callback with
     * null. It always names the results after the session id and starts a backend session. When
     * not ready, the callback is never called.
     */
    void startNewSessionWithCallback(SessionCallback sessionCallback) {
        if (!isReady()) {
            this.logger.debug("Start new session failed: DocumentReader not init");
            return;
        }
        if (this.paused) {
            if (sessionCallback != null) {
                sessionCallback.onSessionResult(null);
                return;
            }
            return;
        }
        synchronized (this.lock) {
            // lastResults is cleared in place rather than replaced, so anyone holding the old
            // reference sees it emptied.
            this.sessionId = UUID.randomUUID();
            ScanResults scanResults = this.lastResults;
            if (scanResults != null) {
                scanResults.clearAll();
            } else {
                this.lastResults = new ScanResults();
            }
            this.lastResults.name = this.sessionId.toString();
            getInstance().logger.debug("Start new backend session, results cleared");
        }
        this.paused = false;
        this.coreProcessor.startBackendSession(getNfcReader(), sessionCallback);
        startLogging(false);
    }

    /**
     * Sends the current params without clearing results or changing the session id.
     */
    public void startNewPage() {
        if (!isReady()) {
            getInstance().logger.debug("Start new page failed: DocumentReader not init");
        } else {
            this.coreProcessor.sendProcessParams(getNfcReader());
        }
    }

    void startNewSession() {
        if (!isReady()) {
            getInstance().logger.debug("Start new session failed: DocumentReader not init");
            return;
        }
        synchronized (this.lock) {
            this.sessionId = UUID.randomUUID();
            ScanResults scanResults = this.lastResults;
            if (scanResults != null) {
                scanResults.clearAll();
            } else {
                this.lastResults = new ScanResults();
            }
            // The session id becomes the results name only when ReaderPolicy.isSdkEnabled() is
            // true.
            if (ReaderPolicy.isSdkEnabled()) {
                this.lastResults.name = this.sessionId.toString();
            }
            getInstance().logger.debug("Start new session, results cleared");
        }
        this.coreProcessor.sendProcessParams(getNfcReader());
        startLogging(false);
    }
}
