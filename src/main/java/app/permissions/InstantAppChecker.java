/*
 * Answers whether the running app is an instant app and caches one Boolean per application context
 * in static fields. Calls are synchronized, so the cache check and the refill happen together.
 * Passing a different application context forces a fresh lookup.
 */
package app.permissions;

import com.google.android.gms.common.util.PlatformVersion;

import android.content.Context;

public class InstantAppChecker {
    private static Context cachedContext;
    private static Boolean cachedResult;

    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context lastContext = InstantAppChecker.cachedContext;
        if (lastContext != null) {
            Boolean lastResult = InstantAppChecker.cachedResult;
            // A cached answer is reused only when the same application context object is passed
            // again, since identity is compared rather than equality.
            if (lastResult != null && lastContext == applicationContext) {
                return lastResult;
            }
        }
        // Clearing first means that if the lookup throws, the next call finds no result and
        // recomputes.
        InstantAppChecker.cachedResult = null;
        if (PlatformVersion.isAtLeastO()) {
            InstantAppChecker.cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Older platforms: instant apps run with the supervisor runtime on the class path
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                InstantAppChecker.cachedResult = Boolean.TRUE;
            } catch (ClassNotFoundException ex) {
                InstantAppChecker.cachedResult = Boolean.FALSE;
            }
        }
        InstantAppChecker.cachedContext = applicationContext;
        return InstantAppChecker.cachedResult;
    }
}
