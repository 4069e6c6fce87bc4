// Stand-in for the Bluetooth service of the reader maker's reader-device library, which the
// registry does not serve. It holds the one BLEWrapper the reader activities bind to; a search
// starts but no device is ever found.
package com.ralnevio.documentreader.api.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The bound service that owns the Bluetooth reader device's connection.
 */
public class RegulaBleService extends Service {
    private final BLEWrapper bleWrapper = new BLEWrapper();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public RegulaBleService getService() {
            return RegulaBleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }

    public void startSearching() {
        bleWrapper.startSearching();
    }
}
