/*
 * Turns Bluetooth adapter state changes and lock-state broadcasts into work for BLEService.
 * Adapter on schedules a scan cycle. Adapter off stops scanning and drops all connections. A
 * locked or opened state goes to the scan handler as message 103 or 102, and the exit action is
 * only logged.
 */
package com.velrolor.chebao.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.common.bluetooth.response.ComfortableEnterResponse;
import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

final class StateReceiver extends BroadcastReceiver {

    final BLEService service;

    StateReceiver(BLEService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.velrolor.chebao.exitapp".equals(action)) {
            LogUtils.info(BLEService.TAG, "get exit");
        } else if (StringUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing extra defaults to 0, which is neither STATE_ON nor STATE_OFF, so it is
            // ignored, as are the turning-on and turning-off states.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (state == BluetoothAdapter.STATE_ON) {
                // The scan is scheduled one second later, without blocking the receiving thread.
                service.scanHandler.sendEmptyMessageDelayed(100, 1000L);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                service.stopScan();
                service.scanHandler.removeMessages(0, null);
                BLEService.disconnectAll();
            }
        } else if (StringUtils.equals(action, ComfortableEnterResponse.ACTION_COMFORTABLE_ENTER)) {
            // Only the exact trimmed text "locked" or "opened" counts; null or any other value
            // shows nothing.
            String lockState = ComfortableEnterResponse.getComfortableEnter(intent);
            if (StringUtils.equals("locked", lockState))
                service.scanHandler.sendEmptyMessage(103);
            else if (StringUtils.equals("opened", lockState))
                service.scanHandler.sendEmptyMessage(102);
        }
    }
}
