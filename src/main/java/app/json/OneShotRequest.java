/*
 * Extends the base request so that, when one-shot identification is true, the serialized process
 * parameters also carry oneShotIdentification and, if face API use isn't already on, useFaceApi;
 * the ReaderParams object itself is never changed.
 */
package app.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.params.ReaderParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose process parameters can additionally enable one-shot identification.
 * 
 */
public class OneShotRequest extends AbstractRequest {
	
	/**
	 * Null and false both leave the parameter JSON as the base class builds it.
	 */
	private Boolean oneShotIdentification;

	public OneShotRequest(CameraSettings cameraSettings, ReaderParams processParam) {
		super(cameraSettings, processParam);
	}

	public OneShotRequest(CameraSettings cameraSettings, ReaderParams processParam, Boolean oneShotIdentification) {
		super(cameraSettings, processParam);
		this.oneShotIdentification = oneShotIdentification;
	}

	public OneShotRequest(ReaderParams processParam, Boolean oneShotIdentification) {
		super(null, processParam);
		this.oneShotIdentification = oneShotIdentification;
	}
	
	public OneShotRequest(ReaderParams processParam) {
		super(null, processParam);
	}

	@Override
	public String getProcessParamJson() {
		String processParamJson = super.getProcessParamJson();
		try {
			// Keys go into a parsed copy; on a parse failure the error is logged and the
			// unmodified string is returned.
			JSONObject paramJsonObject = new JSONObject(processParamJson);
			if (oneShotIdentification != null && oneShotIdentification) {
				JsonUtils.putValueIfNotNull(paramJsonObject, "oneShotIdentification", true);
				// For example, useFaceApi null with one-shot true yields both keys set to true.
				if (processParam.useFaceApi == null || !processParam.useFaceApi) {
					JsonUtils.putValueIfNotNull(paramJsonObject, "useFaceApi", true);
				}
			}
			return paramJsonObject.toString();
		} catch (JSONException e) {
			DocumentReaderManager.getInstance().logger.severeException(e);
		}
		return processParamJson;
	}
}
