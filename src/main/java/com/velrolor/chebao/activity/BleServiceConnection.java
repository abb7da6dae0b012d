/*
 * Service connection used as a one-shot check. Once bound, it opens the Bluetooth sensitivity
 * screen if the service reports a connection and otherwise shows a "not connected" toast. It then
 * unbinds the activity's serviceConnection.
 */
package com.velrolor.chebao.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.velrolor.chebao.common.bluetooth.ServiceBinder;

final class BleServiceConnection implements ServiceConnection {
    final CarInfoSettingActivity activity;

    BleServiceConnection(CarInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Binders of any other type are ignored, and in that case no unbind happens here.
        if (service instanceof ServiceBinder) {
            if (((ServiceBinder) service).getService().isConnected()) {
                Intent intent = new Intent(this.activity, BleComfortableSensitiveActivity.class);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "蓝牙未连接", Toast.LENGTH_SHORT).show();
            }
            // The unbind runs after either branch, so each bind gives a single check. It releases
            // whatever the activity holds in serviceConnection.
            this.activity.unbindService(activity.serviceConnection);
        }
    }


    @Override
	public void onServiceDisconnected(ComponentName name) {
    	
	}
}
