/*
 * Receives the bind result for BLEService and hands the service object to AppContext.
 */
package com.velrolor.chebao;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velrolor.chebao.common.bluetooth.ServiceBinder;

final class BleServiceConnection implements ServiceConnection {
    final AppContext app;

    BleServiceConnection(AppContext app) {
        this.app = app;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type leaves app.bleService as it was.
        if (service instanceof ServiceBinder) {
            app.bleService = ((ServiceBinder) service).getService();
        }
    }

    /**
     * Nothing is cleared here, so app.bleService keeps the last service reference after a
     * disconnect.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
