/*
 * Runs recognition, RFID, session and packaging requests through CoreWrapper, turning each request
 * into a JSON input string and, for the recognition paths, reporting the outcome to a callback on
 * mainExecutor. Bitmap, frame, image, binary and RFID requests all go through runProcessing. It
 * runs a result supplier on the background executor, parses the core output with ResultParser,
 * stores the parsed results in DocumentReaderManager.lastResults and clears the static portrait
 * bitmaps on ProcessRequestBuilder. The inherited processing flag is set around each core call,
 * and the entry methods that check isProcessing return early while it is set. Initialization runs
 * on its own single-thread executor and reports whether the core returned any output.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;

import callbacks.DocumentReaderCallback;
import callbacks.PackageDataCallback;
import callbacks.SessionCallback;
import app.json.BasicRequest;
import app.json.CameraSettings;
import app.json.OneShotRequest;
import app.json.ProcessRequestBuilder;
import app.json.Request;
import app.json.RfidRequestBuilder;
import app.json.StoragePaths;
import app.params.ReaderParams;
import app.telemetry.DeviceInfo;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.parser.ResultParser;
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ImageInputData;

import docreader.json.ScanResults;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The processing field, isProcessing, backgroundExecutor and mainExecutor are not declared here,
 * so they come from BaseProcessor.
 */
class CoreProcessor extends BaseProcessor {

	/**
	 * Synchronous core call that most paths share: it sets processing only for its own duration
	 * and logs the elapsed time. If CoreWrapper throws, the exception is logged and null is
	 * returned instead, so every caller must cope with a null output.
	 */
	private String sendToCore(int processType, byte[] binaryData, String params) {
		DocumentReaderManager.getInstance().logger.debug("Process data: Passing to CORE, command: " + processType);
		processing = true;
		long time = System.currentTimeMillis();
		DocumentReaderManager.getInstance().logger.debug("Process data | InputParams: " + params);
		String coreOutputString = null;
		try {
			coreOutputString = CoreWrapper.getInstance().process(processType, binaryData, params);
		} catch (Exception e) {
			DocumentReaderManager.getInstance().logger.debugException(e);
		}
		DocumentReaderManager.getInstance().logger.debug(String.format("Process data: Received from CORE in %1$d ms", System.currentTimeMillis() - time));
		processing = false;
		return coreOutputString;
	}

	/**
	 * The JSON request carries no embedded payload (null third argument); the frame bytes go to
	 * the core as separate binary data, and command selects the core operation.
	 */
	private String processFrame(byte[] frame, Request request, int command) {
		DocumentReaderManager.getInstance().logger.debug("Process frame: Passing to CORE, command: " + command);
		long frameTime = System.currentTimeMillis();
		String inputString = ProcessRequestBuilder.buildSingleImageRequest(request, DocumentReaderManager.getInstance().getRecognizer(), null);
		DocumentReaderManager.getInstance().logger.debug("Frame | InputParams: " + inputString);
		String result = sendToCore(command, frame, inputString);
		DocumentReaderManager.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms", System.currentTimeMillis() - frameTime));

		return result;
	}

	/**
	 * Unlike processFrame, this sets processing itself and calls CoreWrapper.processImages
	 * directly instead of going through sendToCore.
	 */
	private String processCoreImages(CoreImageData[] coreImageDataList, Request request, int processType) {
		DocumentReaderManager.getInstance().logger.debug("Process core image data: Passing to CORE, command: " + request);

		processing = true;
		long imageDataTime = System.currentTimeMillis();

		String coreInputString = ProcessRequestBuilder.buildSingleImageRequest(request, DocumentReaderManager.getInstance().getRecognizer(), null);
		DocumentReaderManager.getInstance().logger.debug("Core image data | InputParams: " + coreInputString);

		// Pad image data with zero bytes up to a multiple of 4
		for(CoreImageData coreImageData : coreImageDataList) {
			if (coreImageData.imgBytes != null && coreImageData.imgBytes.length % 4 != 0){
				DocumentReaderManager.getInstance().logger.debug("ImageData length is not a multiple of 4");
				// Example: 10 bytes gives 10 % 4 = 2, so the new array holds 10 + (4 - 2) = 12
				// bytes, and the two trailing bytes are zero because Java zero-fills new arrays.
				// The entry's imgBytes is replaced in place, so the caller's array now holds the
				// padded bytes; a 12-byte entry is left unchanged.
				ByteBuffer buffer = ByteBuffer.wrap(new byte[coreImageData.imgBytes.length + ( 4 - coreImageData.imgBytes.length % 4)]);
				buffer.put(coreImageData.imgBytes, 0 , coreImageData.imgBytes.length);
				coreImageData.imgBytes = buffer.array();
			}
		}

		String coreOutputString = null;
		try {
			coreOutputString = CoreWrapper.getInstance().processImages(processType, coreImageDataList, coreInputString);
		} catch (Exception e) {
			DocumentReaderManager.getInstance().logger.debugException(e);
		}
		DocumentReaderManager.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms", System.currentTimeMillis() - imageDataTime));
		processing = false;
		return coreOutputString;
	}

	/**
	 * The Base64 text is embedded in the JSON request rather than sent as binary data, which is
	 * why sendToCore gets null bytes here.
	 */
	private String processBinary(String binary, Request request) {
		DocumentReaderManager.getInstance().logger.debug("Process binary: Passing to CORE");
		long binaryTime = System.currentTimeMillis();
		String inputString = ProcessRequestBuilder.buildSingleImageRequest(request, DocumentReaderManager.getInstance().getRecognizer(), binary);
		DocumentReaderManager.getInstance().logger.debug("Binary | InputParams: " + inputString);
		String result = sendToCore(12104, null, inputString);
		DocumentReaderManager.getInstance().logger.debug(String.format("Process: Received from CORE in %1$d ms", System.currentTimeMillis() - binaryTime));

		return result;
	}

	/**
	 * Builds the RFID request from the NFC reader, the tracker and the results stored by the
	 * previous recognition, so what the core reads depends on lastResults at call time.
	 */
	private String processCoreImageData() {
		processing = true;

		String coreInputString = RfidRequestBuilder.buildRfidRequest(DocumentReaderManager.getInstance().getNfcReader(), DocumentReaderManager.getInstance().getTracker(), DocumentReaderManager.getInstance().lastResults);

		long imageDataTime = System.currentTimeMillis();

		String coreOutputString = null;
		try {
			coreOutputString = CoreWrapper.getInstance().readRfid(coreInputString);
		} catch (Exception e) {
			DocumentReaderManager.getInstance().logger.debugException(e);
		}

		DocumentReaderManager.getInstance().logger.debug(String.format("Process core image data: Received from CORE in %1$d ms", System.currentTimeMillis() - imageDataTime));
		processing = false;

		return coreOutputString;
	}

	/**
	 * These bitmaps are static, so clearing them after each run keeps a later request from
	 * carrying the previous portraits.
	 */
	private void resetCoreInputs() {
		ProcessRequestBuilder.livePortraitBitmap = null;
		ProcessRequestBuilder.extPortraitBitmap = null;
	}

	/**
	 * Produces the raw core output on the background thread; it may return ALREADY_COMPLETED after
	 * posting its own callback.
	 */
	private interface ResultSupplier
	{
		String getResult();
	}

	/** Returned by a supplier that has already posted its own completion. */
	private static final String ALREADY_COMPLETED = new String();

	private void runProcessing(DocumentReaderCallback callback, ResultSupplier resultSupplier) {
		DocumentReaderManager.getInstance().logger.debug("Processing started");
		backgroundExecutor().execute(() -> {
			long time = System.currentTimeMillis();
			String coreOutputString = resultSupplier.getResult();
			// Compared by reference, so only the ALREADY_COMPLETED instance skips parsing; a core
			// output with equal content is still parsed. Returning here also skips
			// resetCoreInputs, which each failing supplier has already called.
			if (coreOutputString == ALREADY_COMPLETED) {
				return;
			}
			DocumentReaderManager.getInstance().logger.debug("Processing finished in: " + (System.currentTimeMillis() - time) + " ms");
			DocumentReaderManager.getInstance().logger.debug("Start parsing results started");
			long parserTime = System.currentTimeMillis();
			Map<String, Object> parsedResults = ResultParser.parseResults(coreOutputString);
			DocumentReaderManager.getInstance().logger.debug("Finish parsing results in: " + (System.currentTimeMillis() - parserTime) + " ms");
			// The parsed map must hold an action; a missing error or docReaderResults entry
			// becomes null and is passed on as null.
			int recognizeMode = (int) parsedResults.get("action");
			DocumentReaderException error = parsedResults.containsKey("error") ? (DocumentReaderException) parsedResults.get("error") : null;
			ScanResults results = parsedResults.containsKey("docReaderResults") ? (ScanResults) parsedResults.get("docReaderResults") : null;
			// lastResults is overwritten even with null, and this happens before the callback is
			// posted, so the callback and any later RFID or crop step see these results.
			DocumentReaderManager.getInstance().lastResults = results;
			resetCoreInputs();
			mainExecutor().execute(() -> {
				DocumentReaderManager.getInstance().logger.debug("Notify document reader completion with action: " + recognizeMode);
				callback.onCompleted(recognizeMode, results, error);
			});
			DocumentReaderManager.getInstance().logger.debug("Processing completed");
		});
	}

	/**
	 * success only means the core returned a non-empty string that parsed as a JSON object; a
	 * parse failure throws JSONException, which initCoreAsync turns into onError. A missing
	 * downloadDbJson key reads as false.
	 */
	private void initCore(StoragePaths storagePaths, ProcessCallback callback) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JsonUtils.putJsonOrString(jsonObject, "initParam", storagePaths.toJson());
		String result = sendToCore(12109, null, jsonObject.toString());
		boolean success = false;
		boolean downloadDbJson = false;

		if (result != null && !result.isEmpty()) {
			JSONObject response = new JSONObject(result);
			success = true;
			downloadDbJson = response.optBoolean("downloadDbJson");
		}

		final boolean finalDownloadDbJson = downloadDbJson;
		final boolean finalSuccess = success;

		mainExecutor().execute(() -> callback.onResult(finalSuccess, finalDownloadDbJson));
	}

	/**
	 * Each call creates a new single-thread executor, so initialization never waits behind
	 * background recognition work.
	 */
	void initCoreAsync(StoragePaths storagePaths, ProcessCallback callback) {
		Executors.newSingleThreadExecutor().execute(() -> {
			try {
				initCore(storagePaths, callback);
			} catch (Exception e) {
				DocumentReaderManager.getInstance().logger.debugException(e);
				// onError runs on the executor thread, not through mainExecutor like onResult.
				callback.onError(new DocumentReaderException(e));
			}
		});
	}

	/**
	 * The tag is connected on the background thread and its timeout is raised to at least 15000 ms
	 * before the core reads it. For example, 5000 becomes 15000 and 20000 is kept.
	 */
	void processNfcTag(IUniversalNfcTag tag, DocumentReaderCallback callback) {
		DocumentReaderManager.getInstance().logger.debug("Processing read rfid started");

		backgroundExecutor().execute(() -> {
			tag.connect();
			if (tag.getTransceiveTimeout() < 15000){
				tag.setTransceiveTimeout(15000);
			}
			runProcessing((action, results, error) -> {
				// A pending reader state overrides the RFID result code of the parsed results
				if (ReaderFlags.currentState != null) {
					int rfidResultCode = ReaderFlags.currentState.status;
					if (results != null) {
						DocumentReaderManager.getInstance().logger.debug("Replaced rfidResult code from " + results.resultCode + " to " + rfidResultCode);
						results.resultCode = rfidResultCode;
					}
					// Cleared after use, so a reader state overrides only one RFID result.
					ReaderFlags.currentState = null;
				}
				callback.onCompleted(action, results, error);
			}, this::processCoreImageData);
		});
	}

	/**
	 * The bytes are Base64-encoded with NO_WRAP, so the text has no line breaks inside the JSON
	 * request.
	 */
	void recognizeBinary(byte[] binary, Request request, DocumentReaderCallback callback) {
		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("Already in process");
			return;
		}
		DocumentReaderManager.getInstance().logger.debug("Recognize binary data");
		runProcessing(callback, () -> processBinary(Base64.encodeToString(binary, Base64.NO_WRAP), request));
	}

	/**
	 * Returns false only when a run is already in progress; true means the work was scheduled, not
	 * that recognition succeeded. Conversion failures report action 4 with no results, and
	 * out-of-memory is reported as error code 1000 with the OutOfMemoryError as its cause.
	 */
	boolean recognizeBitmap(int processType, Bitmap bitmap, OneShotRequest request, DocumentReaderCallback callback) {
		DocumentReaderManager.getInstance().logger.debug("recognizeBitmap | Called recognize bitmap method");

		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("recognizeBitmap | Already in process");
			return false;
		}
		DocumentReaderManager.getInstance().logger.debug("recognizeBitmap | Recognize bitmap: command=" + processType);
		runProcessing(callback, () -> {
			byte[] bitmapArray = null;

			try {
				bitmapArray = FileBitmapUtils.bitmapToArgbBytes(bitmap);
			} catch (OutOfMemoryError e) {
				DocumentReaderManager.getInstance().logger.debug(e.getMessage());
				DocumentReaderException ex = new DocumentReaderException(1000);
				ex.initCause(e);
				resetCoreInputs();
				mainExecutor().execute(() -> callback.onCompleted(4, null, ex));
				return ALREADY_COMPLETED;
			} catch (Exception ex) {
				DocumentReaderManager.getInstance().logger.debugException(ex);
				resetCoreInputs();
				mainExecutor().execute(() -> callback.onCompleted(4, null, new DocumentReaderException(ex)));
				return ALREADY_COMPLETED;
			}

			return processFrame(bitmapArray, request, processType);
		});
		return true;
	}

	void recognizeCoreImages(int processType, CoreImageData[] coreImageDataList, Request request, DocumentReaderCallback callback) {
		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("Already in process");
			return;
		}

		DocumentReaderManager.getInstance().logger.debug("Recognize core image data: command" + processType + " core image size:" + coreImageDataList.length);
		runProcessing(callback, () -> processCoreImages(coreImageDataList, request, processType));
	}

	/**
	 * The request is built from the camera settings and the NFC reader, and the frame is sent with
	 * the fixed command 12101.
	 */
	void recognizeFrame(byte[] frame, CameraSettings cameraSettings, DocumentReaderCallback callback) {
		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("Already in process");
			return;
		}
		Request request = new BasicRequest(cameraSettings, DocumentReaderManager.getInstance().getNfcReader());
		DocumentReaderManager.getInstance().logger.debug("Recognize frame");
		runProcessing(callback, () -> processFrame(frame, request, 12101));
	}

	void recognizeImages(@NonNull ImageInputData[] images, OneShotRequest request, DocumentReaderCallback callback) {
		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("Already in process");
			return;
		}

		DocumentReaderManager.getInstance().logger.debug("Recognize ImageInputData: " + images.length);
		runProcessing(callback, () -> {
			List<CoreImageData> coreImageDataList = new ArrayList<>();

			// Null entries are skipped. A bitmap takes precedence over raw bytes, and for raw
			// bytes the caller's width and height are used as given.
			for (ImageInputData inputData : images) {
				if(inputData != null) {
					CoreImageData coreImageData = new CoreImageData();

					// A failed conversion posts the error callback and ends the processing
					// without sending anything to the core.
					if (inputData.getBitmap() != null) {
						try {
							coreImageData.imgBytes = FileBitmapUtils.bitmapToArgbBytes(inputData.getBitmap());
						} catch (OutOfMemoryError e) {
							DocumentReaderManager.getInstance().logger.debug(e.getMessage());
							resetCoreInputs();
							mainExecutor().execute(() -> callback.onCompleted(4, null, new DocumentReaderException(e)));
							return ALREADY_COMPLETED;
						} catch (Exception e) {
							DocumentReaderManager.getInstance().logger.debugException(e);
							resetCoreInputs();
							mainExecutor().execute(() -> callback.onCompleted(4, null, new DocumentReaderException(e)));
							return ALREADY_COMPLETED;
						}
						coreImageData.width = inputData.getBitmap().getWidth();
						coreImageData.height = inputData.getBitmap().getHeight();
					} else if (inputData.getImgBytes() != null) {
						coreImageData.imgBytes = inputData.getImgBytes();
						coreImageData.width = inputData.getWidth();
						coreImageData.height = inputData.getHeight();
					}

					coreImageData.type = inputData.getType();
					coreImageData.light = inputData.getLight();
					coreImageData.pageIndex = inputData.getPageIndex();

					// An entry without bytes or with a zero or negative width or height is dropped
					// without an error. If every entry is dropped, an empty array still goes to
					// the core.
					if (coreImageData.imgBytes != null && coreImageData.width > 0 && coreImageData.height > 0) {
						coreImageDataList.add(coreImageData);
					}
				}
			}

			return processCoreImages(coreImageDataList.toArray(new CoreImageData[coreImageDataList.size()]), request, 12104);
		});
	}

	void recognizeBitmaps(@NonNull Bitmap[] images, OneShotRequest request, DocumentReaderCallback callback) {
		ImageInputData[] imageData = new ImageInputData[images.length];

		for (int i = 0; i < images.length; i++) {
			// Each bitmap is wrapped with the constant 6 and its array position i, then handled
			// exactly like recognizeImages.
			imageData[i] = new ImageInputData(images[i], 6, i);
		}

		recognizeImages(imageData, request, callback);
	}

	/**
	 * A null callback makes this return without doing anything. A busy processor reports error 26
	 * synchronously on the calling thread.
	 */
	void startBackendSession(ReaderParams params, SessionCallback callback) {
		if (callback == null) {
			return;
		}

		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("Already in process");
			callback.onSessionResult(new DocumentReaderException(26, "Core is already in process"));
			return;
		}

		// Held weakly, so pending work does not keep the callback alive; if it has been collected,
		// the result is dropped and paused is not set.
		WeakReference<SessionCallback> callbackWeakReference = new WeakReference<>(callback);

		backgroundExecutor().execute(() -> {
			JSONObject inputParam = new JSONObject();
			JsonUtils.putJsonOrString(inputParam, "processParam", params.toJsonString());
			// When sessionData is null, the device metadata is built with an empty SDK version.
			JsonUtils.putValueIfNotNull(inputParam, "metadata", DeviceInfo.buildDeviceJson(null, null, null, DocumentReaderManager.getInstance().sessionData != null ? DocumentReaderManager.getInstance().sessionData.sdkVersion : ""));
			JsonUtils.putValueIfNotNull(inputParam, "tag", DocumentReaderManager.getInstance().locale);
			JsonUtils.putValueIfNotNull(inputParam, "tenant", DocumentReaderManager.getInstance().extraInfo);
			JsonUtils.putValueIfNotNull(inputParam, "env", DocumentReaderManager.getInstance().licenseKey);

			String coreOutput = sendToCore(12125, null, inputParam.toString());
			DocumentReaderManager.getInstance().logger.debug("ePC_ProcMgr_CreateBackendTransaction response = " + coreOutput);
			DocumentReaderException parserError = ResultParser.parseBackendSession(coreOutput, params);

			mainExecutor().execute(() -> {
				SessionCallback calculatesCallback = callbackWeakReference.get();

				if (calculatesCallback == null) {
					return;
				}

				calculatesCallback.onSessionResult(parserError);

				// paused is set only after a successful session, and only after the callback has
				// run.
				if (parserError == null) {
					DocumentReaderManager.getInstance().paused = true;
				}
			});
			DocumentReaderManager.getInstance().logger.debug("startBackendSession completed");
		});
	}

	/**
	 * Runs synchronously on the calling thread and discards the core output.
	 */
	void sendProcessParams(ReaderParams params) {
		JSONObject jsonObject = new JSONObject();
		JsonUtils.putJsonOrString(jsonObject, "processParam", params.toJsonString());
		sendToCore(12106, null, jsonObject.toString());
	}

	/**
	 * Synchronous: on success it writes sessionLogFolder into params. With org.json's optString, a
	 * missing key gives an empty string, and parse failures are only logged.
	 */
	void prepareSessionLog(ReaderParams params) {
		if (isProcessing()) {
			DocumentReaderManager.getInstance().logger.debug("Already in process");
			return;
		}

		JSONObject inputParam = new JSONObject();
		JsonUtils.putJsonOrString(inputParam, "processParam", params.toJsonString());
		JsonUtils.putValueIfNotNull(inputParam, "tag", DocumentReaderManager.getInstance().locale);
		JsonUtils.putValueIfNotNull(inputParam, "tenant", DocumentReaderManager.getInstance().extraInfo);
		JsonUtils.putValueIfNotNull(inputParam, "env", DocumentReaderManager.getInstance().licenseKey);

		String coreOutput = sendToCore(12105, null, inputParam.toString());

		if (coreOutput != null && !coreOutput.isEmpty()) {
			try {
				JSONObject response = new JSONObject(coreOutput);
				params.sessionLogFolder = response.optString("sessionLogFolder");
			} catch (Exception e) {
				DocumentReaderManager.getInstance().logger.debugException(e);
			}
		}
	}

	/**
	 * The core call runs on the calling thread, and only the callback is posted to the main
	 * thread. data must not be null, because its length is read first.
	 */
	void addDataToPackage(byte[] data, JSONObject metadata, String dataName, PackageDataCallback callback) {
		JSONObject inputParam = new JSONObject();
		JsonUtils.putValueIfNotNull(inputParam, "sizeBytes", data.length);
		JsonUtils.putValueIfNotNull(inputParam, "dataName", dataName);
		if (metadata != null) {
			JsonUtils.putValueIfNotNull(inputParam, "metadata", metadata);
		}

		String coreOutput = sendToCore(12121, data, inputParam.toString());
		DocumentReaderManager.getInstance().logger.debug("ePC_ProcMgr_AddDataToPackage response = " + coreOutput);
		Map<String, Object> parsedResults = ResultParser.parseDataPackage(coreOutput);
		int action = (int) parsedResults.get("action");
		// Any parsed error is rewrapped as code 27, keeping only its message; when the error entry
		// is present but null, the new exception has a null message.
		DocumentReaderException error = parsedResults.containsKey("error") ? new DocumentReaderException(27, parsedResults.get("error") != null ? ((DocumentReaderException) parsedResults.get("error")).getMessage() : null) : null;
		mainExecutor().execute(() -> {
			if (callback != null) {
				callback.onDataAdded(action, error);
			}
		});
	}

	/**
	 * Receives the outcome of initCoreAsync.
	 */
	interface ProcessCallback {
		void onResult(boolean success, boolean downloadDbJson);

		void onError(DocumentReaderException exception);
	}
}
