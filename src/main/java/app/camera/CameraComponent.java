/*
 * Base class that holds a public logger and a weak activity reference, and looks up strings so
 * that an optional converter, keyed by the resource entry name, can replace the localized text
 * when it returns non-null.
 */
package app.camera;

import android.content.Context;

import app.telemetry.BaseLogger;

import java.lang.ref.WeakReference;

public abstract class CameraComponent {

    public BaseLogger logger = new BaseLogger();
    protected WeakReference activityRef;

    public WeakReference getActivityRef(){
        return activityRef;
    }

    public String getLocalizedString(Context context, StringConverter converter, int res) {
        String result = context.getString(res);
        if (converter != null) {
            String text = converter.convert(context.getResources().getResourceEntryName(res));
            if (text != null) {
                result = text;
            }
        }
        return result;
    }

}
