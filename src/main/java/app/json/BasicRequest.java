package app.json;

import app.params.ReaderParams;

/**
 * Plain request built from camera settings and reader parameters.
 * 
 */
public class BasicRequest extends AbstractRequest {

	/**
	 * This adds nothing to AbstractRequest, so the process parameters are serialized unchanged.
	 */
	public BasicRequest(CameraSettings cameraSettings, ReaderParams readerParams) {
		super(cameraSettings, readerParams);
	}
}
