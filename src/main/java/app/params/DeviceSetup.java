/*
 * Builds an optional OverlayStyle with title size 80, only when the model is DEVICE_7310 and
 * CameraUtils reports the device as supported; otherwise getConfig returns null.
 */
package app.params;

import app.scan.DeviceModel;
import app.telemetry.CameraUtils;

public class DeviceSetup {

    OverlayStyle config;

    public DeviceSetup(DeviceModel deviceModel) {

        if (deviceModel != null) {
            if (deviceModel == DeviceModel.DEVICE_7310 && CameraUtils.isSupportedDevice()) {
                config = new OverlayStyle();
                config.edit().setTitleSize(80).apply();
            }
        }

    }

    public OverlayStyle getConfig() {
        return config;
    }
}
