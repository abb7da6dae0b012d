/*
 * Links the sensitivity activity to the BLE service. On connection it stores the service on the
 * activity, then either shows a short toast with a fixed message when no device is connected or
 * posts a BleConnectRunnable to read the current values.
 */
package com.velrolor.chebao.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.velrolor.chebao.common.bluetooth.ServiceBinder;

final class BleServiceConnection2 implements ServiceConnection {

	BleServiceConnection2(BleComfortableSensitiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		// Binders of any other type are ignored, which leaves bleService unset.
		if (ibinder instanceof ServiceBinder) {
			activity.bleService = ((ServiceBinder) ibinder).getService();
			if (!activity.bleService.isConnected()) {
				Toast.makeText(activity, "\u84DD\u7259\u672A\u8FDE\u63A5", Toast.LENGTH_SHORT).show();
			} else {
				(new Handler()).post(new BleConnectRunnable(this));
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
	}

	final BleComfortableSensitiveActivity activity;
}
