/*
 * Shared base for the document reader: it prepares storage paths, brings up the native core and
 * its database, routes recognition requests to CoreProcessor and reports outcomes to caller
 * callbacks. Initialisation runs prepareInitialization on a worker thread, then initCore, then a
 * LicenseInitTask whose ReaderInitCallback consumes the pending initCompletion. Database
 * preparation goes through startCoreDataLoad or startDbDownload, and each first makes sure the
 * core exists. The image, bytes, bitmap and image-input entry points also refuse to start while
 * CoreProcessor is busy. resetState clears the callbacks, flags and logging that the crop, NFC and
 * completion paths share.
 */
package com.ralnevio.documentreader.api;

import app.camera.CameraComponent;
import app.json.BasicRequest;
import app.json.CameraSettings;
import app.json.OneShotRequest;
import app.json.ProcessRequestBuilder;
import app.json.StoragePaths;
import app.params.DeviceSetup;
import app.params.InitParams;
import app.params.LicenseRequest;
import app.params.RawLicenseRequest;
import app.reader.ScanChecks;
import app.telemetry.AppLogger;
import app.telemetry.CrashHandler;
import app.telemetry.FileUtils;
import app.telemetry.LogFormatter;

import callbacks.CompletionCallback;
import callbacks.DocumentReaderCallback;
import callbacks.InitCompletion;
import callbacks.PercentCallback;
import callbacks.ProgressCallback;

import recognition.RecognitionRequest;

import nfccallbacks.NfcResultCallback;
import nfccallbacks.NfcStatusCallback;

import progress.ProgressEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ImageInputData;

import docreader.json.ScanResults;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

abstract class DocumentReaderBase extends CameraComponent implements SessionControl {
    /**
     * Single processor owned by this reader; every recognition, the core initialisation and NFC
     * reading go through it, and its isProcessing flag is what blocks overlapping requests.
     */
    protected final CoreProcessor coreProcessor = new CoreProcessor();

    protected boolean resultsReady;
    protected boolean cropEnabled;

    /**
     * Storage roots set by initApplicationPath; it only fills fields that are still null, so once
     * set they are not replaced.
     */
    String externalPath;
    String internalPath;
    String processingVideoPath;

    /**
     * Most recent scan results; notifyError and finishWithError report them, and startManualCrop
     * refuses to start while this is null.
     */
    ScanResults lastResults;
    View.OnClickListener clickListener;
    DeviceSetup processingCallback;
    /**
     * Pending init callback: non-null while an initialisation is in flight, so a second
     * initDocumentReader call only replaces it instead of starting another run; ReaderInitCallback
     * clears it after dispatching.
     */
    InitCompletion initCompletion;
    /**
     * Active database download, non-null only between startDbDownload and either the download's
     * completion or a failure to start it.
     */
    DatabaseDownloader dbDownloader;
    DocumentInfo serverInfo;
    LicenseStatus statusInfo;
    DocumentReaderCallback resultCallback;
    UniversalDataTransceiver nfcTransceiver;
    WeakReference weakContext;
    protected boolean paused;
    UUID sessionId;
    /**
     * Ensures the native core exists, then starts asynchronous core data initialisation with the
     * resolved storage paths. CoreDataCallback may chain into startDbDownload with the same
     * context, path and callback, so the caller gets the end result whether or not a download is
     * needed.
     */
    protected void startCoreDataLoad(final Context context, final String str, final CompletionCallback completionCallback) {
        initCore(context, null, (z, documentReaderException) -> {
            if (documentReaderException != null) {
                completionCallback.onCompleted(false, documentReaderException);
            } else if (!z) {
                completionCallback.onCompleted(false, new DocumentReaderException(500, "Native wrapper is not ready"));
            } else {
                coreProcessor.initCoreAsync(new StoragePaths(externalPath, internalPath), new CoreDataCallback(this, context, str, completionCallback));
            }
        });
    }

    protected void processImage(RecognitionRequest imageSource, DocumentReaderCallback documentReaderCallback) {
        // Packs the request and then its bitmaps into one array so ScanChecks can validate them
        // together, e.g. two bitmaps give [request, bmp0, bmp1]; with no bitmaps the array holds
        // only the request.
        Bitmap[] bitmaps = imageSource != null ? imageSource.getBitmaps() : null;
        Object[] objArr = bitmaps != null ? new Object[bitmaps.length + 1] : new Object[1];
        objArr[0] = imageSource;
        if (bitmaps != null) {
            System.arraycopy(bitmaps, 0, objArr, 1, bitmaps.length);
        }
        ReaderPolicy.noCoreInfo();
        // Short-circuit order matters: checkProcessingAllowed, which reports a busy processor with
        // code 4 and may prepare the session log, runs only after ScanChecks has accepted the
        // inputs.
        if (ScanChecks.checkWithListener(documentReaderCallback, null, objArr) && checkProcessingAllowed(documentReaderCallback)) {
            OneShotRequest oneShotRequest = new OneShotRequest(DocumentReaderManager.getInstance().getNfcReader(), imageSource.getRequestId());
            if (ReaderPolicy.isNeverSupported()) {
                imageSource.getScenario();
                throw new NullPointerException();
            }
            coreProcessor.recognizeBitmaps(bitmaps, oneShotRequest, documentReaderCallback);
        }
    }

    protected void processImageBytes(RecognitionRequest imageSource, DocumentReaderCallback documentReaderCallback) {
        // A null request yields null bytes, which are handed to ScanChecks together with the
        // request rather than dereferenced here.
        byte[] bytes = imageSource != null ? imageSource.getImageBytes() : null;
        ReaderPolicy.noCoreInfo();
        if (ScanChecks.checkWithListener(documentReaderCallback, null, bytes, imageSource) && checkProcessingAllowed(documentReaderCallback)) {
            OneShotRequest oneShotRequest = new OneShotRequest(DocumentReaderManager.getInstance().getNfcReader(), imageSource.getRequestId());
            if (ReaderPolicy.isNeverSupported()) {
                ReaderPolicy.noCoreInfo();
                throw new NullPointerException();
            }
            coreProcessor.recognizeBinary(bytes, oneShotRequest, documentReaderCallback);
        }
    }

    protected void processBitmap(RecognitionRequest imageSource, DocumentReaderCallback documentReaderCallback) {
        Bitmap bitmap = imageSource != null ? imageSource.getBitmap() : null;
        ReaderPolicy.noCoreInfo();
        if (ScanChecks.checkWithListener(documentReaderCallback, null, bitmap, imageSource)) {
            // Builds camera settings from the bitmap's own width and height, then delegates to
            // processBitmapRecognition, which performs the busy check this method does not.
            processBitmapRecognition(bitmap, new OneShotRequest(new CameraSettings(bitmap.getWidth(), bitmap.getHeight(), 254), DocumentReaderManager.getInstance().getNfcReader(), imageSource.getRequestId()), documentReaderCallback);
        }
    }

    protected void processImageInputs(RecognitionRequest imageSource, DocumentReaderCallback documentReaderCallback) {
        ImageInputData[] imageInputs = imageSource != null ? imageSource.getImageInputData() : null;
        ReaderPolicy.noCoreInfo();
        if (ScanChecks.checkWithListener(documentReaderCallback, null, imageInputs) && checkProcessingAllowed(documentReaderCallback)) {
            if (ReaderPolicy.isNeverSupported()) {
                ReaderPolicy.noCoreInfo();
                throw new NullPointerException();
            }
            coreProcessor.recognizeImages(imageInputs, new OneShotRequest(DocumentReaderManager.getInstance().getNfcReader(), imageSource.getRequestId()), documentReaderCallback);
        }
    }

    /**
     * Ensures the core exists, then builds a downloader for the internal directory and starts the
     * download. The downloader stays in dbDownloader until DbDownloadCallback clears it, and any
     * exception while building or starting it also clears it and reports failure with code 500.
     */
    protected void startDbDownload(final Context context, final String str, final CompletionCallback completionCallback) {
        initCore(context, null, (z, documentReaderException) -> {
            if (documentReaderException != null) {
                completionCallback.onCompleted(false, documentReaderException);
            } else if (!z) {
                completionCallback.onCompleted(false, new DocumentReaderException(500, "Native wrapper is not ready"));
            } else {
                try {
                    dbDownloader = new DatabaseDownloader.DatabaseDownloaderBuilder().setDbDirectory(internalPath).setSdkKey(externalPath).build();
                    dbDownloader.downloadDb(context, str, new DbDownloadCallback(this, completionCallback));
                } catch (Exception e2) {
                    dbDownloader = null;
                    completionCallback.onCompleted(false, new DocumentReaderException(500, "Cannot start DbDownloadService"));
                }
            }
        });
    }

    /**
     * Reports through the stored resultCallback, using lastResults as the payload.
     */
    protected void notifyError(int i2, DocumentReaderException documentReaderException) {
        notifyErrorWithResults(i2, lastResults, documentReaderException);
    }

    protected void notifyErrorWithResults(int i2, ScanResults results, DocumentReaderException documentReaderException) {
        dispatchCompletion(resultCallback, i2, results, documentReaderException);
    }

    protected void dispatchCompletion(DocumentReaderCallback documentReaderCallback, int i2, ScanResults results, DocumentReaderException documentReaderException) {
        // Codes 3 and 6 clear all session state before the callback runs, so resultCallback is
        // already null by the time the callback executes; a null callback is simply skipped.
        if (i2 == 3 || i2 == 6) {
            resetState();
        }
        if (documentReaderCallback != null) {
            documentReaderCallback.onCompleted(i2, results, documentReaderException);
        }
    }

    protected void finishWithError(Activity activity, int i2, DocumentReaderException documentReaderException) {
        finishWithErrorAndResults(activity, i2, lastResults, documentReaderException);
    }

    /**
     * Copies resultCallback before resetState nulls it, so the caller is still notified; the
     * activity is finished only after the callback returns.
     */
    protected void finishWithErrorAndResults(Activity activity, int i2, ScanResults results, DocumentReaderException documentReaderException) {
        DocumentReaderCallback documentReaderCallback = resultCallback;
        resetState();
        dispatchCompletion(documentReaderCallback, i2, results, documentReaderException);
        activity.finish();
    }

    /**
     * Moves db.dat from the external directory to the internal one only when no internal copy
     * exists, so an existing internal database is kept, then removes resource.dat and any internal
     * db directory.
     */
    protected void migrateLegacyFiles(Context context) {
        logger.debug("performMigration");
        File file = new File(externalPath + "/db.dat");
        File file2 = new File(internalPath + "/db.dat");
        if (file.exists() && !file2.exists()) {
            FileBitmapUtils.moveFile(externalPath, "db.dat", internalPath);
        }
        FileBitmapUtils.deleteFile(internalPath + "/resource.dat");
        String str = internalPath + "/db";
        File file3 = new File(str);
        if (file3.isDirectory() && file3.exists()) {
            FileBitmapUtils.deleteRecursively(str);
        }
    }

    /**
     * Rejects with code 4 while a recognition runs; otherwise, whenever the reader has no session
     * log folder, asks CoreProcessor to prepare one, and then allows processing.
     */
    protected boolean checkProcessingAllowed(DocumentReaderCallback documentReaderCallback) {
        if (coreProcessor.isProcessing()) {
            documentReaderCallback.onCompleted(4, null, new DocumentReaderException("Recognition already in process"));
            return false;
        }
        if (getNfcReader().sessionLogFolder != null) {
            return true;
        }
        coreProcessor.prepareSessionLog(getNfcReader());
        return true;
    }

    /**
     * Does the file-system work off the main thread and then posts the runnable to the context's
     * main executor. Path resolution must come first because the migration and the deletion of the
     * processing-video directory build on those paths.
     */
    protected void prepareInitialization(final Context context, final Runnable runnable) {
        logger.debug("prepareInitialization");
        Executors.newSingleThreadExecutor().execute(() -> {
            initApplicationPath(context);
            migrateLegacyFiles(context);
            FileUtils.deleteRecursive(processingVideoPath);
            ContextCompat.getMainExecutor(context).execute(runnable);
        });
    }

    /**
     * Common bitmap path, also used by processBitmap; the caller supplies the OneShotRequest,
     * which ScanChecks validates together with the bitmap before the busy check.
     */
    protected void processBitmapRecognition(Bitmap bitmap, OneShotRequest oneShotRequest, DocumentReaderCallback documentReaderCallback) {
        ReaderPolicy.noCoreInfo();
        if (ScanChecks.checkWithListener(documentReaderCallback, null, bitmap, oneShotRequest) && checkProcessingAllowed(documentReaderCallback)) {
            if (ReaderPolicy.isNeverSupported()) {
                oneShotRequest.getProcessParamJson();
                ReaderPolicy.noCoreInfo();
                throw new NullPointerException();
            }
            coreProcessor.recognizeBitmap(12104, bitmap, oneShotRequest, documentReaderCallback);
        }
    }

    /**
     * Hands prepared core images straight to CoreProcessor after ScanChecks; unlike the bitmap
     * paths it neither checks the busy flag nor prepares the session log.
     */
    protected void processCoreImages(CoreImageData[] coreImageDataArr, CameraSettings cameraSettings, DocumentReaderCallback documentReaderCallback) {
        if (ScanChecks.checkWithInputs(documentReaderCallback, coreImageDataArr, cameraSettings)) {
            coreProcessor.recognizeCoreImages(12104, coreImageDataArr, new OneShotRequest(cameraSettings, DocumentReaderManager.getInstance().getNfcReader()), documentReaderCallback);
        }
    }

    /**
     * Returns recognizeBitmap's boolean, or false when ScanChecks rejects the inputs; no busy
     * check happens here.
     */
    protected boolean processBitmapCore(Bitmap bitmap, CameraSettings cameraSettings, DocumentReaderCallback documentReaderCallback) {
        if (ScanChecks.checkWithInputs(documentReaderCallback, bitmap, cameraSettings)) {
            return coreProcessor.recognizeBitmap(12101, bitmap, new OneShotRequest(cameraSettings, DocumentReaderManager.getInstance().getNfcReader()), documentReaderCallback);
        }
        return false;
    }

    /**
     * Passes the raw frame and camera settings directly to CoreProcessor, with no busy check or
     * session-log preparation.
     */
    public void processRawBytes(byte[] bArr, CameraSettings cameraSettings, DocumentReaderCallback documentReaderCallback) {
        if (ScanChecks.checkWithInputs(documentReaderCallback, bArr, cameraSettings)) {
            coreProcessor.recognizeFrame(bArr, cameraSettings, documentReaderCallback);
        }
    }

    /**
     * Differs from processCoreImages in the request code and in wrapping the settings in a
     * BasicRequest instead of a OneShotRequest.
     */
    protected void processCoreImagesAlt(CoreImageData[] coreImageDataArr, CameraSettings cameraSettings, DocumentReaderCallback documentReaderCallback) {
        if (ScanChecks.checkWithInputs(documentReaderCallback, coreImageDataArr, cameraSettings)) {
            coreProcessor.recognizeCoreImages(12101, coreImageDataArr, new BasicRequest(cameraSettings, DocumentReaderManager.getInstance().getNfcReader()), documentReaderCallback);
        }
    }

    protected void setResultCallback(DocumentReaderCallback documentReaderCallback) {
        this.resultCallback = documentReaderCallback;
    }

    /**
     * File that file logging writes to; startLogging picks a new one only while this is null, and
     * stopLogging resets it.
     */
    private File logFile;

    private FileHandler logFileHandler;

    /**
     * Restarts file logging. It stops any current handler, then returns early unless the reader's
     * log setting is true (null counts as off). It picks either a timestamped file under
     * externalPath/tmp (z true) or android_log.txt in the session log folder.
     */
    protected void startLogging(boolean z) {
        stopLogging();
        if (getNfcReader().getLog() == null || !getNfcReader().getLog().booleanValue()) {
            return;
        }
        if (logFile == null) {
            if (z) {
                File file = new File(externalPath + "/tmp");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Yields names of the form android_log_yyyy-MM-dd_HH-mm-ss.txt, so each session
                // started with z true gets its own file.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
                long currentTimeMillis = System.currentTimeMillis();
                logFile = new File(file, "android_log_" + simpleDateFormat.format(new Date(currentTimeMillis)) + ".txt");
            } else {
                logFile = new File(getNfcReader().sessionLogFolder, "android_log.txt");
            }
        }
        try {
            // Installs CrashHandler as the default uncaught handler; restoreUncaughtHandler
            // unwraps it again during resetState.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            Logger logger = LogManager.getLogManager().getLogger("");
            // Root-logger handler capped at 15728640 bytes (15 MiB) with a single file, appending
            // to any existing content.
            logFileHandler = new FileHandler(logFile.getAbsolutePath(), 15728640, 1, true);
            logFileHandler.setFormatter(new LogFormatter());
            logger.addHandler(logFileHandler);
            this.logger.setLogger(logger);
            this.logger.debugEnabled = false;
            AppLogger.setDelegate(this.logger);
        } catch (IOException e2) {
            AppLogger.logException(e2);
        }
    }

    /**
     * Both precondition failures are posted to the main looper with code 4. On success the
     * callback becomes resultCallback and logging restarts into the session log folder before
     * CropImageActivity launches. A launch failure reports code 4 and resets state.
     */
    void startManualCrop(Context context, DocumentReaderCallback documentReaderCallback) {
        if (ScanChecks.checkReady(context, documentReaderCallback, cropEnabled)) {
            Handler handler = new Handler(Looper.getMainLooper());
            if (!DocumentReaderManager.getInstance().getNfcReader().needsManualCrop()) {
                handler.post(() -> documentReaderCallback.onCompleted(4, null, new DocumentReaderException(500, "ManualCrop setting is not turn on in the processParams")));
                return;
            }
            if (lastResults == null) {
                handler.post(() -> documentReaderCallback.onCompleted(4, null, new DocumentReaderException(500, "Latest document reader results are empty")));
                return;
            }
            try {
                setResultCallback(documentReaderCallback);
                startLogging(false);
                Intent intent = new Intent(context, CropImageActivity.class);
                intent.setFlags(268435456);
                context.startActivity(intent);
            } catch (Exception e2) {
                logger.debugException(e2);
                handler.post(() -> documentReaderCallback.onCompleted(4, null, new DocumentReaderException(e2)));
                resetState();
            }
        }
    }

    /**
     * Attaches the tag and both callbacks to the transceiver before the busy check, so a busy
     * processor leaves them attached but starts no reading; the completion lambda forwards the
     * result and then detaches all three.
     */
    protected void startNfcReading(IUniversalNfcTag iUniversalNfcTag, NfcResultCallback nfcResultCallback, NfcStatusCallback nfcStatusCallback) {
        UniversalDataTransceiver universalDataTransceiver = nfcTransceiver;
        universalDataTransceiver.resultCallback = nfcResultCallback;
        universalDataTransceiver.statusCallback = nfcStatusCallback;
        universalDataTransceiver.nfcTag = iUniversalNfcTag;
        if (coreProcessor.isProcessing()) {
            return;
        }
        ReaderFlags.ready = false;
        coreProcessor.processNfcTag(iUniversalNfcTag, (i2, results, documentReaderException) -> {
            if (nfcResultCallback != null) {
                nfcResultCallback.onCompleted(i2, results, documentReaderException);
            }
            nfcTransceiver.nfcTag = null;
            nfcTransceiver.statusCallback = null;
            nfcTransceiver.resultCallback = null;
        });
    }

    /**
     * Returns the reader to idle. It drops the result and click callbacks, detaches NFC callbacks,
     * clears the crop and results flags, closes file logging and unwraps CrashHandler. It leaves
     * lastResults and the storage paths untouched.
     */
    void resetState() {
        resultCallback = null;
        clickListener = null;
        clearNfcCallbacks();
        cropEnabled = false;
        resultsReady = false;
        stopLogging();
        restoreUncaughtHandler();
    }

    // Puts back the handler that was wrapped by CrashHandler when logging started.
    private void restoreUncaughtHandler() {
        // Only a CrashHandler is unwrapped; if it holds no previous handler, it stays installed.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultUncaughtExceptionHandler instanceof CrashHandler) {
            defaultUncaughtExceptionHandler = ((CrashHandler) defaultUncaughtExceptionHandler).getDefaultHandler();
            if (defaultUncaughtExceptionHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
            }
        }
    }

    /**
     * No-op while nfcTransceiver is null.
     */
    protected void clearNfcCallbacks() {
        UniversalDataTransceiver universalDataTransceiver = nfcTransceiver;
        if (universalDataTransceiver == null) {
            return;
        }
        universalDataTransceiver.statusCallback = null;
        universalDataTransceiver.nfcTag = null;
        universalDataTransceiver.resultCallback = null;
    }

    /**
     * Completes at once with true when the native wrapper already exists, so repeat calls do no
     * work. Otherwise it resolves paths and initialises the wrapper synchronously, and any
     * exception there is reported as failure. It then copies the database on a worker thread and
     * reports readiness on the main executor.
     */
    protected void initCore(Context context, InitParams initParams, CoreReadyCallback completionCallback) {
        if (context == null) {
            completionCallback.onCompleted(false, new DocumentReaderException("Context cannot be null"));
            return;
        }
        if (CoreWrapper.getInstance() != null) {
            completionCallback.onCompleted(true, null);
            return;
        }
        try {
            initApplicationPath(context);
            CoreWrapper.init();
            setLogsEnabled(DocumentReaderManager.getInstance().getNfcReader().getLog());
        } catch (Exception e2) {
            logger.debugException(e2);
            completionCallback.onCompleted(false, new DocumentReaderException(e2));
            return;
        }
        Executors.newSingleThreadExecutor().execute(() -> {
            DatabaseInstaller.copyDatabase(context, internalPath, initParams);
            // Readiness is checked again after the copy; a still missing wrapper is reported as
            // false with error code 0.
            final boolean ready = CoreWrapper.getInstance() != null;
            ContextCompat.getMainExecutor(context).execute(() -> completionCallback.onCompleted(ready, ready ? null : new DocumentReaderException(0, "Cannot create native wrapper")));
        });
    }

    /**
     * Clears the static portrait bitmaps in ProcessRequestBuilder and the core info in
     * ReaderPolicy, since static fields persist beyond this instance.
     */
    protected void releaseStatics() {
        ProcessRequestBuilder.livePortraitBitmap = null;
        ProcessRequestBuilder.extPortraitBitmap = null;
        ReaderPolicy.applyCoreInfo(null);
    }

    /**
     * Detaches the file logger from this logger and from AppLogger before closing the handler and
     * forgetting the file; it returns early when no handler has been created.
     */
    protected void stopLogging() {
        if (logFileHandler == null) {
            return;
        }
        logger.setLogger(null);
        AppLogger.setDelegate(null);
        logFileHandler.close();
        logFile = null;
    }

    /**
     * Posts the final database result to the main looper, so the caller sees it on the main thread
     * whichever thread the downloader completes on.
     */
    final void postPrepareDbResult(final CompletionCallback completionCallback, final boolean z, final DocumentReaderException documentReaderException) {
        logger.debug("Prepare db completed: " + z + ", error: " + documentReaderException);
        new Handler(Looper.getMainLooper()).post(() -> completionCallback.onCompleted(z, documentReaderException));
    }

    /**
     * Delivers progress on a newly created worker thread: a ProgressCallback gets the whole event,
     * a PercentCallback only its percent, and any other callback gets nothing.
     */
    final void postProcessResult(final CompletionCallback completionCallback, final ProgressEvent progressEvent) {
        Executors.newSingleThreadExecutor().execute(() -> {
            if (completionCallback instanceof ProgressCallback) {
                ((ProgressCallback) completionCallback).onProgressEvent(progressEvent);
            } else if (completionCallback instanceof PercentCallback) {
                ((PercentCallback) completionCallback).onPercent(progressEvent.getPercent());
            }
        });
    }

    /**
     * Each path is set only while null, so later calls with another context keep the directories
     * already chosen.
     */
    protected void initApplicationPath(Context context) {
        logger.debug("initApplicationPath");
        if (externalPath == null) {
            externalPath = new File(context.getExternalFilesDir(null), "Fabrikam").getPath();
        }
        if (internalPath == null) {
            internalPath = new File(context.getFilesDir(), "Fabrikam").getPath();
        }
        if (processingVideoPath == null) {
            processingVideoPath = new File(context.getFilesDir(), "ProcessingVideo").getPath();
        }
    }

    /**
     * Result of initCore: true with a null error when the native wrapper exists, false with an
     * error otherwise.
     */
    protected interface CoreReadyCallback {
        void onCompleted(boolean z, DocumentReaderException documentReaderException);
    }

    /**
     * Guards run in order. A null completion is only logged, while a ready reader or a null
     * context or params complete at once with an error. A call while another init is pending just
     * swaps in the new completion. Otherwise the chain is prepareInitialization, initCore, license
     * argument checks, then LicenseInitTask on a worker thread.
     */
    protected void initDocumentReader(final Context context, final InitParams initParams, final InitCompletion initCompletion) {
        if (initCompletion == null) {
            logger.debug("===IDocumentReaderInitCompletion is null===");
            return;
        }
        if (isReady()) {
            logger.debug("===Document Reader initialized already===");
            initCompletion.onInitCompleted(isReady(), new DocumentReaderException(500, "Document Reader initialized already"));
            return;
        }
        logger.debug("===Document Reader init started===");
        if (context == null) {
            logger.debug("Context passed is null, exiting");
            initCompletion.onInitCompleted(isReady(), new DocumentReaderException(400, "Context passed is null"));
        } else if (initParams == null) {
            logger.debug("Config passed is null, exiting");
            initCompletion.onInitCompleted(isReady(), new DocumentReaderException(400, "Config passed is null"));
        } else {
            // Records whether an init is already pending before overwriting, so only the first
            // caller starts the chain, while ReaderInitCallback reports to the latest stored
            // completion.
            boolean z = this.initCompletion != null;
            this.initCompletion = initCompletion;
            if (z) {
                return;
            }
            prepareInitialization(context, () -> initCore(context, initParams, (z2, documentReaderException) -> {
                logger.debug("completed prepareInitialization");
                if (documentReaderException != null) {
                    // Any error from initCore is replaced by a generic error with code 0.
                    initCompletion.onInitCompleted(false, new DocumentReaderException(0, "Cannot create native wrapper"));
                } else if (!z2) {
                    initCompletion.onInitCompleted(false, new DocumentReaderException(500, "Native wrapper is not ready"));
                } else if (initParams instanceof RawLicenseRequest && ((RawLicenseRequest) initParams).getData() == null) {
                    // A raw license request without data fails with code 400 before any license
                    // work starts.
                    logger.debug("Result_License passed is null, exiting");
                    initCompletion.onInitCompleted(isReady(), new DocumentReaderException(400, "License passed is null"));
                } else if ((initParams instanceof LicenseRequest) && ((LicenseRequest) initParams).getWrapper() == null && ((LicenseRequest) initParams).getWrapper().getHardwareId().longValue() != 0) {
                    logger.debug("Failure to get hardwareID from bluetooth device");
                    initCompletion.onInitCompleted(isReady(), new DocumentReaderException(400, "Failure to get hardwareID from bluetooth device"));
                } else {
                    // License processing runs on its own worker thread; ReaderInitCallback then
                    // publishes the results and clears initCompletion.
                    Executors.newSingleThreadExecutor().execute(new LicenseInitTask(context, initParams, new ReaderInitCallback(this)));
                }
            }));
        }
    }
}
