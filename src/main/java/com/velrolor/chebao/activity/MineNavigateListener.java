/*
 * Starts MineActivity from the owning BaseActivity on click, using an explicit intent with no
 * extras or flags. The current activity is not finished.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;

final class MineNavigateListener implements android.view.View.OnClickListener {

	MineNavigateListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MineActivity.class);
		activity.startActivity(intent);
	}

	final BaseActivity activity;
}
