/*
 * Base activity that keeps its window in immersive fullscreen and closes itself when a broadcast
 * arrives. onResume hides the system UI and registers finishReceiver for each action from
 * getFinishActions, as not exported on API 33 and later; onPause unregisters it. The receiver
 * passes any intent that has an action to handleFinishIntent, which unregisters and finishes only
 * for "finishActivity".
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Set;

public abstract class ImmersiveActivity extends AppCompatActivity {
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            ImmersiveActivity.this.handleFinishIntent(intent);
        }
    };

    /**
     * Subclasses can add actions here, but the base handleFinishIntent acts only on
     * "finishActivity".
     */
    protected Set<String> getFinishActions() {
        return new HashSet<String>() {
            {
                add("finishActivity");
            }
        };
    }

    /**
     * Also runs whenever the window regains focus, so the fullscreen flags are set again after the
     * activity returns.
     */
    protected void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        // Sticky immersive fullscreen with hidden navigation bar
        decorView.setSystemUiVisibility(5894);
    }

    protected boolean isAutoRotateOn() {
        // Reads the system auto-rotate setting, taking 0 when it is absent; only the value 1
        // counts as on.
        return Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1;
    }

    public void handleFinishIntent(Intent intent) {
        String action = intent.getAction();
        if (action != null && !action.isEmpty() && action.equals("finishActivity")) {
            // Once the receiver is unregistered here, the later unregister in onPause throws, and
            // the empty catch absorbs that.
            unregisterReceiver(this.finishReceiver);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(this.finishReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        IntentFilter intentFilter = new IntentFilter();
        for (String str : getFinishActions()) {
            intentFilter.addAction(str);
        }
        // On API 33 and later the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            // 4 = RECEIVER_NOT_EXPORTED
            registerReceiver(this.finishReceiver, intentFilter, 4);
        } else {
            registerReceiver(this.finishReceiver, intentFilter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
