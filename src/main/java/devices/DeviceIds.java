package devices;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import helpers.AppContextHolder;

/**
 * Camera ids by the kind of camera.
 */
public final class DeviceIds {
    private DeviceIds() {
    }

    /**
     * The id of the first camera of the kind ("infrared": a sensor that sees near infrared), or -1
     * when the device has none.
     */
    public static int getId(String kind) {
        Context context = AppContextHolder.get();
        if (!"infrared".equals(kind) || context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer arrangement = manager.getCameraCharacteristics(id).get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
                if (arrangement != null && arrangement == CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_NIR) {
                    return Integer.parseInt(id);
                }
            }
        } catch (CameraAccessException | NumberFormatException e) {
            return -1;
        }
        return -1;
    }
}
