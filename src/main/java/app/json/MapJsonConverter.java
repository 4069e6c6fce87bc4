package app.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts contents of an OptionsMap into a JSONObject.
 * Returns {@code null} when the map is missing or empty.
 */
public class MapJsonConverter {
	
	private final app.params.OptionsMap source;

	public MapJsonConverter(app.params.OptionsMap source) {
		this.source = source;
	}

	public JSONObject toJson() {
		Map<String, Object> map = source.getValues();
		// A map with no entries returns null instead of an empty object, so callers must handle
		// null.
		if (map == null || map.size() == 0) {
			return null;
		}

		JSONObject result = new JSONObject();
		for (Map.Entry<String, Object> optionEntry : source.getValues().entrySet()) {
			// A null key would make put throw, so that entry is skipped.
			if (optionEntry.getKey() == null) {
				continue;
			}

			try {
				// A failing entry is logged and left out, and the rest are still converted.
				result.put(optionEntry.getKey(), optionEntry.getValue());
			} catch (JSONException e) {
				DocumentReaderManager.getInstance().logger.severeException(e);
			}
		}
		return result;
	}
}
