package app.json;

import app.params.ReaderParams;

/**
 * This interface declares methods for building a request to be sent to the doc SDK core module.
 * 
 */
public interface Request {
	/**
	 * @return Currently used parameters object of the request.
	 */
	ReaderParams getProcessParam();
	/**
	 * @return Currently used parameters represented as a JSON string.
	 */
	String getProcessParamJson();
	/**
	 * @return Camera settings used for the current request or <code>null</code>.
	 */
	CameraSettings getCameraSettings();
	/**
	 * Converts settings for current camera into JSON-formatted string 
	 * @return A JSON string, containing camera settings.
	 */
	String getCameraSettingsJson();
}
