package app.json;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.internal.utils.FileBitmapUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.params.ImageInputData;

import app.params.CompressionOptions;
import app.params.CoreSettings;
import app.params.SessionState;
import app.scan.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for building the JSON request representation for the DOC SDK core.
 * 
 */
public class ProcessRequestBuilder {
	/**
	 * This static state is shared by every request. Whenever it is set, both bitmaps are attached
	 * and they force useFaceApi on.
	 */
	public static Bitmap extPortraitBitmap;
	public static Bitmap livePortraitBitmap;

	/**
	 * Builds a JSON request for the core doc SDK
	 * 
	 * @param request Holder of request parameters
	 * @param coreSettings Current global settings
	 * @param compressionOptions Parameters of images compression
	 * @param base64Images Base64-encoded images the request should handle.
	 * @return A JSON string with the request contents
	 */
	public static String buildRequest(Request request, CoreSettings coreSettings,
	                                  CompressionOptions compressionOptions, String[] base64Images) {
		return buildRequestWithImages(request, coreSettings, compressionOptions, base64Images, null);
	}

	/**
	 * Builds a JSON request for the core doc SDK
	 * 
	 * @param request Holder of request parameters
	 * @param coreSettings Current global settings
	 * @param compressionOptions Parameters of images compression
	 * @param base64Images Base64-encoded images the request should handle.
	 * @param rawImages Not encoded images the request should handle.
	 * @return A JSON string with the request contents
	 */
	private static String buildRequestWithImages(Request request, CoreSettings coreSettings,
	                   CompressionOptions compressionOptions, String[] base64Images, ImageInputData[] rawImages) {

		JSONObject requestRoot = new JSONObject();

		// The camera settings overwrite doFlipYAxis only for serialization. The value is restored
		// at the end, but uvTorchPresent is not restored.
		Boolean savedDoFlipYAxis = request.getProcessParam().doFlipYAxis;
		if (request.getCameraSettings() != null) {
			// image input params
			JsonUtils.putJsonOrString(requestRoot, "imageInputParam", request.getCameraSettingsJson());
			JsonUtils.putJsonOrString(requestRoot, "cameraType", request.getCameraSettings().cameraFacing);
			request.getProcessParam().uvTorchPresent = request.getCameraSettings().enabledFlag;
			request.getProcessParam().doFlipYAxis = request.getCameraSettings().nullableFlag;
		}

		// Base64 images take precedence. Raw images are used only when no base64 list is given.
		if (base64Images != null && base64Images.length > 0) {
			JSONArray imgBase64List = new JSONArray();
			for (String img : base64Images) {
				JSONObject imgListItem = new JSONObject();
				JSONObject imgData = new JSONObject();
				JsonUtils.putJsonOrString(imgData, "image", img);
				JsonUtils.putValueIfNotNull(imgListItem, "ImageData", imgData);
				imgBase64List.put(imgListItem);
			}
			JsonUtils.putValueIfNotNull(requestRoot, "List", imgBase64List);
		} else if (rawImages != null && rawImages.length > 0) {
			JSONArray imgBase64List = new JSONArray();
			for (ImageInputData imageInput : rawImages) {
				// A null entry is skipped. An entry that fails to encode is logged and dropped, so
				// the list can be shorter than the input.
				if (imageInput == null) continue;
				try {
					JSONObject imgListItem = new JSONObject();
					JSONObject imgData = new JSONObject();
					if (imageInput.getBitmap() != null) {
						JsonUtils.putJsonOrString(imgData, "image", FileBitmapUtils.bitmapToBase64WithOptions(imageInput.getBitmap(), compressionOptions));
						imgData.put("height", imageInput.getBitmap().getHeight());
						imgData.put("width", imageInput.getBitmap().getWidth());
					} else if (imageInput.getImgBytes() != null) {
						JsonUtils.putJsonOrString(imgData, "image", Base64.encodeToString(imageInput.getImgBytes(), Base64.NO_WRAP));
						imgData.put("height", imageInput.getHeight());
						imgData.put("width", imageInput.getWidth());
					}
					imgData.put("page_idx", imageInput.getPageIndex());
					imgData.put("light", imageInput.getLight());
					imgData.put("type", imageInput.getType());
					JsonUtils.putValueIfNotNull(imgListItem, "ImageData", imgData);
					imgBase64List.put(imgListItem);
				} catch (Exception e) {
					DocumentReaderManager.getInstance().logger.severeException(e);
				}
			}
			JsonUtils.putValueIfNotNull(requestRoot, "List", imgBase64List);
		}

		if (coreSettings.isDbAutoUpdate()) {
			JsonUtils.putJsonOrString(requestRoot, "dbAutoUpdate", String.valueOf(true));
		}

		// setting options for the current request
		FaceApiParams apiParams = request.getProcessParam().faceApi;
		Boolean useFaceApi = request.getProcessParam().useFaceApi;
		// An explicit false clears faceApi from the output. A null value with faceApi set turns
		// the API on.
		if (useFaceApi != null) {
			if (!useFaceApi) request.getProcessParam().faceApi = null;
		} else {
			if (apiParams != null) {
				request.getProcessParam().useFaceApi = true;
			}
		}
		// Portrait bitmaps turn the face API on even when useFaceApi was explicitly false.
		if ((useFaceApi == null || !useFaceApi) && (livePortraitBitmap != null || extPortraitBitmap != null)) {
			request.getProcessParam().useFaceApi = true;
		}
		
		Boolean checkAuth = request.getProcessParam().checkAuth;
		SessionState authParams = request.getProcessParam().authParams;
		// An explicit false drops authParams. Otherwise, present authParams switch checkAuth on.
		if (checkAuth != null && !checkAuth) {
			request.getProcessParam().authParams = null;
		} else if (authParams != null) {
			request.getProcessParam().checkAuth = true;
		}

		LogLevel logLevel = request.getProcessParam().logLevel;
		Boolean getLog = request.getProcessParam().getLog();
		// logLevel is sent only when getLog is true.
		if (getLog == null || !getLog) {
			request.getProcessParam().logLevel = null;
		}

		JsonUtils.putJsonOrString(requestRoot, "processParam", request.getProcessParamJson());

		request.getProcessParam().faceApi = apiParams;
		request.getProcessParam().useFaceApi = useFaceApi;
		request.getProcessParam().checkAuth = checkAuth;
		request.getProcessParam().authParams = authParams;
		request.getProcessParam().logLevel = logLevel;

		// Facemetadata:
		if (request.getProcessParam().sourceImages != null && request.getProcessParam().sourceImages.length > 0) {
			JSONArray sourcesArray = new JSONArray();
			for (FaceMetadata source : request.getProcessParam().sourceImages) {
				// toJson returns null on failure, so the array can contain null entries.
				sourcesArray.put(source.toJson());
			}

			try {
				requestRoot.put("faceMetadata", sourcesArray);
			} catch (JSONException e) {
				DocumentReaderManager.getInstance().logger.severeException(e);
			}
		}

		// parameters from DocumentReaderManager
		JsonUtils.putValueIfNotNull(requestRoot, "tag", DocumentReaderManager.getInstance().locale);
		JsonUtils.putValueIfNotNull(requestRoot, "tenant", DocumentReaderManager.getInstance().extraInfo);
		JsonUtils.putValueIfNotNull(requestRoot, "env", DocumentReaderManager.getInstance().licenseKey);

		//portrait
		String extPortrait = extPortraitBitmap == null ? null : FileBitmapUtils.bitmapToBase64(extPortraitBitmap);
		String livePortrait = livePortraitBitmap == null ? null : FileBitmapUtils.bitmapToBase64(livePortraitBitmap);
		JsonUtils.putValueIfNotNull(requestRoot, "livePortrait", livePortrait);
		JsonUtils.putValueIfNotNull(requestRoot, "extPortrait", extPortrait);

		request.getProcessParam().doFlipYAxis = savedDoFlipYAxis;

		return requestRoot.toString();
	}

	/**
	 * Builds simple JSON request for the core doc SDK API.
	 * 
	 * @param request The request parameters holder
	 * @param coreSettings Current global settings
	 * @param base64Image base64-encoded image to be sent in the request, or {@code null} 
	 *                    if the request should have no images
	 * @return A JSON representation of the given parameters
	 */
	public static String buildSingleImageRequest(Request request, CoreSettings coreSettings, String base64Image) {
		String[] base64Images = null;
		if (base64Image != null) {
			base64Images = new String[] { base64Image };
		}
		return buildRequest(request, coreSettings, null, base64Images);
	}
}
