/*
 * Finishes the owning BaseActivity on every broadcast delivered to it, without checking the
 * intent's action or extras.
 */
package com.velrolor.chebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

	FinishReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}

	final BaseActivity activity;
}
