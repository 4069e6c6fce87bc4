/*
 * Turns NFC foreground dispatch on and off so that IsoDep tags go to the given activity, and
 * classifies result codes as NFC errors. When enabling throws SecurityException, it checks
 * usage-stats access and may open the usage access settings screen, limited by a static attempt
 * counter shared by all calls.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.provider.Settings;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.List;

public class NfcDispatchUtils {
    /**
     * Counts launches of the settings screen; it is reset to 0 when access is found or once the
     * cap is passed.
     */
    private static int usageAccessAttempts = 0;

    public static boolean hasUsageAccess(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long timeNow = System.currentTimeMillis();
        // The window is the last 1,000,000 ms, about 16.7 minutes; a non-empty result is taken to
        // mean usage access is granted.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeNow - 1000000, timeNow);
        return stats.size() > 0;
    }

    public static boolean isNfcErrorCode(int result){
        // The three leading inequalities are checked first, so a code that appears both there and
        // in the list that follows yields false.
        return result != 1 &&
                result != -2046820352 &&
                result != -2147352572 &&
                (result == -2147352576 ||
                        result == -2147418112 ||
                        result == -2147352576 ||
                        result == -2046820352 ||
                        result == -2096693248 ||
                        result == Integer.MIN_VALUE);
    }

    public static void enableNfcForeground(Activity activity, NfcAdapter nfcAdapter) {
        Intent mainIntent = new Intent(activity.getApplicationContext(), activity.getClass());
        //noinspection WrongConstant
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flag = PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, mainIntent, flag);
        IntentFilter[] filters = {new IntentFilter()};
        filters[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        filters[0].addCategory(Intent.CATEGORY_DEFAULT);
        String[][] techList = new String[][]{{IsoDep.class.getName()}};
        try {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
        }catch (SecurityException e){
            DocumentReaderManager.getInstance().logger.error("Nfc security error: " + e.getMessage());
            if (hasUsageAccess(activity)) {
                usageAccessAttempts = 0;
                return;
            } else if (usageAccessAttempts++ > 3){
                usageAccessAttempts = 0;
                return;
            }
            DocumentReaderManager.getInstance().logger.debug("Start ACTION_USAGE_ACCESS_SETTINGS intent");
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
        }
        // Also reached after a SecurityException that led to the settings screen.
        DocumentReaderManager.getInstance().logger.debug("NFC adapter dispatch enabled for " + techList[0][0]);
    }

    public static void disableNfcForeground(Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
            DocumentReaderManager.getInstance().logger.debug("NFC adapter dispatch disabled");
        }
    }

}
