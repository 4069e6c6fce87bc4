/*
 * Runs a task five minutes (300000 ms) after start, and again after each battery-change broadcast,
 * but only while the flag taken from the last broadcast is true. start registers the receiver and
 * schedules; stop cancels and unregisters. The receiver passes each update through the handler, so
 * the flag and the scheduling change on the handler's thread.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

public final class ChargingMonitor {
    private final Context context;
    private final BroadcastReceiver receiver;
    private boolean registered = false;
    private boolean charging;
    private Handler handler;
    private Runnable timeoutTask;

    public ChargingMonitor(Context context, Runnable timeoutTask) {
        this.context = context;
        this.timeoutTask = timeoutTask;
        receiver = new ChargeReceiver();
        handler = new Handler();
    }

    private void cancelTimeout() {
        // A null token clears every pending callback and message on this handler, not only
        // timeoutTask.
        handler.removeCallbacksAndMessages(null);
    }

    private void onChargingChanged(boolean charging) {
        this.charging = charging;
        // Broadcasts that arrive after stop update the flag but schedule nothing.
        if (registered) {
            scheduleTimeout();
        }
    }

    private void register() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    private void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void scheduleTimeout() {
        cancelTimeout();
        if (charging) {
            handler.postDelayed(timeoutTask, 300000L);
        }
    }

    public void stop() {
        cancelTimeout();
        unregister();
    }

    public void start() {
        register();
        scheduleTimeout();
    }

    private final class ChargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // True when EXTRA_PLUGGED is 0 or less, including the default -1 when the extra is
                // missing.
                boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                handler.post(() -> onChargingChanged(charging));
            }
        }
    }
}
