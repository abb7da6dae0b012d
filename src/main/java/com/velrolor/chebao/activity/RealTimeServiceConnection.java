/*
 * Binds a RealTimeActivity to its Bluetooth service. On connect it stores the service on the
 * activity and shows whether the device is connected. It then either schedules a
 * ConnectionRefreshTask after one second or asks the user to enable Bluetooth.
 */
package com.velrolor.chebao.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.velrolor.chebao.common.bluetooth.ServiceBinder;

final class RealTimeServiceConnection implements ServiceConnection {

    RealTimeServiceConnection(RealTimeActivity activity) {
      this.activity = activity;
    }

	public final void onServiceConnected(ComponentName name,
			IBinder b) {
		// A binder of any other type is ignored and leaves bleService unset.
		if ((b instanceof ServiceBinder)) {
			activity.bleService = ((ServiceBinder) (b)).getService();
			if (activity.bleService.isConnected()) {
				RealTimeActivity.showConnectState(activity, true);
			} else {
				RealTimeActivity.showConnectState(activity, false);
			}
			if (activity.bleService.isBluetoothEnabled()) {
				(new Handler()).postDelayed(
						new ConnectionRefreshTask(this), 1000L);
				// Returning here skips the enable request when Bluetooth is already on.
				return;
			}
			// 蓝牙未开启时请求用户开启
			Intent intent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(intent,
					1);
		}
	}
	
	public final void onServiceDisconnected(ComponentName name) {
	}

    final RealTimeActivity activity;
  }
