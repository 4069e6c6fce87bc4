/*
 * Base request that keeps the camera settings and reader parameters given at construction and
 * serializes each one through that object's own JSON method; subclasses may override either
 * getter.
 */
package app.json;

import app.params.ReaderParams;

abstract class AbstractRequest implements Request {
	
	protected final ReaderParams processParam;

	protected CameraSettings cameraSettings;

	public AbstractRequest(CameraSettings cameraSettings, ReaderParams processParam) {
		this.cameraSettings = cameraSettings;
		this.processParam = processParam;
	}

	@Override
	public ReaderParams getProcessParam() {
		return processParam;
	}
	
	@Override
	public String getProcessParamJson() {
		return processParam.toJsonString();
	}
	
	@Override
	public CameraSettings getCameraSettings() {
		return cameraSettings;
	}

	/**
	 * Requires non-null camera settings, because the field is dereferenced directly.
	 */
	@Override
	public String getCameraSettingsJson() {
		return cameraSettings.toJson();
	}
}
