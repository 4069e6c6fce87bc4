package helpers;

import android.content.Context;

/**
 * The application context, for code that is reached from the native core without one.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    /**
     * The running process's Application, or null before it exists.
     */
    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
