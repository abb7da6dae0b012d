/*
 * Receives the bound BLE service and hands it to the index screen, which then reloads device UUIDs
 * and toggles Bluetooth.
 */
package com.velrolor.chebao.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.common.bluetooth.ServiceBinder;

final class BluetoothServiceConnection implements ServiceConnection {
    final IndexActivity activity;

    BluetoothServiceConnection(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Binders of any other type are ignored, so bleService stays as it was.
        if (service instanceof ServiceBinder) {
           activity.bleService = ((ServiceBinder) service).getService();
            // load device uuids, as onResume does: the current car may have come after they were loaded
            BLEService.loadUuids();
            // Runs after bleService is assigned, so the toggle can use the service.
            activity.toggleBluetooth();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }


}
