/*
 * Handles the three broadcast actions AppContext registers for: a discovered device is connected
 * through the bound BLE service, while the other two actions only show a long toast with a fixed
 * message.
 */
package com.velrolor.chebao;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

final class BluetoothReceiver extends BroadcastReceiver {
    final AppContext app;

    BluetoothReceiver(AppContext app) {
        this.app = app;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // StringUtils.equals tolerates a null action, which matches none of the branches and is
        // ignored.
        if (StringUtils.equals(action, "com.velrolor.chebao.common.bluetooth.BluetoothService.DEVICE_DISCOVERED")) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("com.velrolor.chebao.bluetooth.EXTRA_DEVICE");
            if (device != null) {
                LogUtils.info("com.velrolor.chebao.AppContext", "conectting device: " + device.getName() + ", address: " + device.getAddress());
                // Needs app.bleService to be set already, which happens only once
                // BleServiceConnection has received the binder.
                app.bleService.connect(device.getAddress());
            }
        } else if (StringUtils.equals(action, "com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_DEVICE_NOT_SUPPORT_BLE")) {
            Toast.makeText(app, "该手机不支持BLE", Toast.LENGTH_LONG).show();
        } else if (StringUtils.equals(action, "com.velrolor.chebao.common.bluetooth.BluetoothService.ACTION_SUPPORT_BLUETOOTH")) {
            Toast.makeText(app, "该手机不支持蓝牙", Toast.LENGTH_LONG).show();
        }
    }
}
