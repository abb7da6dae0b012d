/*
 * Each click starts a new Switch502StatusTask, passing this listener as the owner and the
 * ComfortableActivity as the Context.
 */
package com.velrolor.chebao.activity;

import android.view.View;

final class Switch502ClickListener implements View.OnClickListener {
	final ComfortableActivity activity;

	Switch502ClickListener(ComfortableActivity comfortableActivity) {
		this.activity = comfortableActivity;
	}

	@Override
	public void onClick(View v) {
		new Switch502StatusTask(this, activity).execute();
	}
	
}
