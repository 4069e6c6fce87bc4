package app.json;

import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.params.ReaderParams;
import app.params.RfidSession;

import docreader.json.ScanResults;

import org.json.JSONObject;

/**
 * This class is responsible for building the JSON request representation for RFID operations.
 * 
 */
public class RfidRequestBuilder {

	/**
	 * Builds an JSON request to be sent to the DOC SDK core module.
	 * 
	 * @param processParam The reader parameters to be sent in request JSON
	 * @param rfidSession Parameters and data from last scanning session.
	 * @param results The last scanning results, used to build the RFID options
	 * @return A JSON string with the request contents
	 */
	public static String buildRfidRequest(ReaderParams processParam, RfidSession rfidSession, ScanResults results) {
		JSONObject json = new JSONObject();

		// This uses the session variant of the parameter JSON, not toJsonString.
		JsonUtils.putJsonOrString(json, "processParam", processParam.toSessionJsonString());

		// The RFID options are derived from the previous scan results.
		JsonUtils.putJsonOrString(json, "RFIDTEST_OPTIONS", rfidSession.buildRfidOptions(results));
		return json.toString();
	}
}
