package app.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.json.Rect2;

import org.json.JSONObject;

/**
 * This class contains face metadata information that is sent in the
 * {@code faceMetadata} part of a processing request.
 * 
 */
public class FaceMetadata {
	
	/**
	 * Face ID
	 */
	public int faceId;
	
	/**
	 * Rect of face region
	 */
	public Rect2 bounds;
	
	/**
	 * Roll angle of the face
	 */
	public int rollAngle;

	public FaceMetadata() {
		bounds = new Rect2();
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("ID", this.faceId);
			json.put("rollAngle", this.rollAngle);
			json.put("bounds", new JSONObject(bounds.toJson()));
			
		} catch (Exception e) {
			DocumentReaderManager.getInstance().logger.severeException(e);
			// The caller receives null instead of a partial object.
			return null;
		}
		return json;
	}
}
