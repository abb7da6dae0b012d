/*
 * Receives BLE comfort-sensitivity broadcasts and moves the matching seek bar: enter values go to
 * enterSeekBar, leave values go to leaveSeekBar, and other actions are ignored.
 */
package com.velrolor.chebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.commons.lang3.StringUtils;

final class ComfortableSensitiveReceiver extends BroadcastReceiver {

	ComfortableSensitiveReceiver(BleComfortableSensitiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The value is read before the action is checked, and a missing extra reads as 0, which
		// gives progress -50. For example, a device value of 80 gives progress 30.
		String action = intent.getAction();
		// seek bar progress is the device value minus 50
		int progress = intent.getExtras().getInt("com.velrolor.chebao.common.bluetooth.response.EXTRA_COMFORTABLE_SENSITIVE_VAL") - 50;
		if (StringUtils.equals(action, "com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_ENTER")) {
			activity.enterSeekBar.setProgress(progress);
		} else if (StringUtils.equals(action, "com.velrolor.chebao.common.bluetooth.response.ACTION_COMFORTABLE_SENSITIVE_LEAVE")) {
			activity.leaveSeekBar.setProgress(progress);
		}
	}

	final BleComfortableSensitiveActivity activity;
}
