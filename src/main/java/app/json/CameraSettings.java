package app.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

/**
 * Camera frame settings, serialized as the image input parameters of a request.
 */
public class CameraSettings {
	
	/**
	 * Camera type used while scanning, "back" by default.
	 */
	public String cameraFacing;
	
	/**
	 * Camera's image width
	 */
	public int width;
	
	/**
	 * Camera's image height
	 */
	public int height;

	/**
	 * Exposure time, -1 when not set
	 */
	public double exposureTime;
	
	/**
	 * Frame duration, -1 when not set
	 */
	public double frameDuration;
	
	/**
	 * Sensor sensitivity, -1 when not set
	 */
	public int sensorSensitivity;

	/**
	 * Light value, 6 by default
	 */
	public int light;
	
	/**
	 * Frame type
	 */
	public int type;
	
	/**
	 * Frame rotation
	 */
	public int rotation;
	
	public int extraCount;
	
	public boolean disableFrameShiftIR;

	/**
	 * Cutoff zone on the top side of the frame
	 */
	public int frameTop;
	
	/**
	 * Cutoff zone on the right side of the frame
	 */
	public int frameRight;
	
	/**
	 * Cutoff zone on the bottom side of the frame
	 */
	public int frameBottom;
	
	/**
	 * Cutoff zone on the left side of the frame
	 */
	public int frameLeft;
	
	/** Sets Ppm of the document */
	public Integer ppmIn;

	/** Copied into the process parameters as doFlipYAxis. */
	public Boolean nullableFlag;
	/** Copied into the process parameters as uvTorchPresent. */
	public boolean enabledFlag;

	/**
	 * Resolution type, 0 by default
	 */
	public int resolutionType;

	public Float brightnessValue;

	/** Pixel format of the camera frame (an ImageFormat value), for the face detector. */
	public int format;

	/** 1 when the frame is a taken picture rather than a preview frame. */
	public int photoMode;

	/** Set on the chameleon device, which has its own lights instead of an external torch. */
	public boolean chameleon;
	public boolean externalTorch;

	/** Result data of the last recognition, handed on with the frames. */
	public String resultsData;

	public CameraSettings(int width, int height, int type) {
		this.type = type;
		this.width = width;
		this.height = height;
		this.light = 6;
		this.exposureTime = -1;
		this.frameDuration = -1;
		this.sensorSensitivity = -1;
		this.nullableFlag = null;
		this.cameraFacing = "back";
		this.resolutionType = 0;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {  
			json.put("rotation", rotation); 
			json.put("frameLeft", frameLeft); 
			json.put("frameBottom", frameBottom); 
			json.put("frameRight", frameRight); 
			json.put("frameTop", frameTop); 
			json.put("type", type); 
			json.put("height", height); 
			json.put("width", width); 
			
			// setting camera params if set
			if (exposureTime > -1) json.put("exposureTime", exposureTime);
			// -1 marks the value as unset, so frameDuration is written only when it is greater
			// than -1.
			if (frameDuration > -1) json.put("frameDuration", (double)frameDuration);
			if (sensorSensitivity > -1) json.put("sensorSensitivity", sensorSensitivity);
			
			json.put("resolutionType", resolutionType);
			json.put("light", light);
			
			if (ppmIn != null) {
				json.put("ppmIn", ppmIn);
			}
			// The key appears only when the flag is true. False is never written.
			if (disableFrameShiftIR) {
				json.put("disableFrameShiftIR", true);
			}

			if (brightnessValue != null) {
				// Casting to Object selects put(String, Object), so the Float is stored as given
				// rather than widened to double.
				json.put("brightnessValue", (Object)brightnessValue);
			}
			
		} catch (Exception e) {
			DocumentReaderManager.getInstance().logger.severeException(e);
			// On failure the result is an empty string, not "{}", which is not valid JSON.
			return "";
		}
		return json.toString();
	}
}
