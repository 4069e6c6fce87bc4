// Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl), which the registry does
// not serve. af-android-sdk links against it and asks it to check the app's Play licence; this
// stand-in has no licence server behind it, so every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** Receives the outcome of a licence check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    /** Refuses at once: there is no licence server to ask. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no licence server"));
    }
}
