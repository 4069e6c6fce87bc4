/*
 * Switches the camera torch from light-sensor readings when auto torch is enabled in the camera
 * settings. register attaches this listener, and each reading is compared against two thresholds.
 * Any torch change is posted to a handler created on the constructing thread. unregister detaches
 * the listener.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.camera.CameraManager;
import com.journeyapps.barcodescanner.camera.CameraSettings;

public final class ProximitySensorHelper implements SensorEventListener {
    private Context context;
    private CameraManager callback;
    private CameraSettings settings;
    private Sensor sensor;
    private Handler handler;

    public ProximitySensorHelper(Context context, CameraManager callback, CameraSettings settings) {
        this.context = context;
        this.callback = callback;
        this.settings = settings;
        handler = new Handler();
    }

    private void postProximity(boolean near) {
        handler.post(() -> callback.setTorch(near));
    }

    public void register() {
        if (settings.isAutoTorchEnabled()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // On devices without a light sensor this is null, so no listener is registered and
            // unregister does nothing.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor, values[0] is the ambient light level in lux, whatever the local name
        // says.
        float distance = sensorEvent.values[0];
        if (callback != null) {
            // Readings between 45 and 450 post nothing, so the torch keeps its last state: 30
            // turns it on, 200 leaves it on, 500 turns it off.
            if (distance <= 45) {
                postProximity(true);
            } else if (distance >= 450) {
                postProximity(false);
            }
        }
    }

    public void unregister() {
        if (sensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            // Cleared so that a second unregister call does nothing.
            sensor = null;
        }
    }
}
