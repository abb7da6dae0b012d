package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class AgentBackListener implements android.view.View.OnClickListener {

	AgentBackListener(AgentActivity activity, Activity activity2) {
		this.activity = activity;
		this.activity2 = activity2;
	}

	@Override
	public final void onClick(View view) {
		// Back is sent to activity2, the plain Activity passed second, not to the AgentActivity.
		activity2.onBackPressed();
	}

	final AgentActivity activity;
	private final Activity activity2;
}
