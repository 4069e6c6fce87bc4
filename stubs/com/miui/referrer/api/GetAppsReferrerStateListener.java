// Stand-in for the listener type of Xiaomi's GetApps install-referrer library
// (com.miui.referrer:homereferrer), which the registry does not serve. af-android-sdk implements it
// and looks the library's client up by name before using it; the client is not here, as on a device
// without Xiaomi's store, so the SDK skips that referrer. Only the type is needed for the JVM to load
// the SDK's classes.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
