package app.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

/**
 * This class encloses paths string used in reader initialization request. 
 * 
 */
public class StoragePaths {

	private final String applicationPath;
	private final String storagePath;

	/**
	 * @param apkPath
	 *            path written as the storage path
	 * @param databasePath
	 *            path written as the application path
	 */
	public StoragePaths(String apkPath, String databasePath) {
		// The names are crossed: the database path becomes applicationPath and the apk path
		// becomes storagePath.
		applicationPath = databasePath;
		storagePath = apkPath;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("applicationPath", applicationPath);
			json.put("storagePath", storagePath);
		} catch (Exception e) {
			// A failure is only logged, and a partial or empty object is still returned.
			DocumentReaderManager.getInstance().logger.severeException(e);
		}

		return json.toString();
	}
}
