/*
 * Forwards every click on its view to the owning BaseActivity's back handling.
 */
package com.velrolor.chebao.activity;

import android.view.View;

final class BaseBackListener implements android.view.View.OnClickListener {

	BaseBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}

	final BaseActivity activity;
}
