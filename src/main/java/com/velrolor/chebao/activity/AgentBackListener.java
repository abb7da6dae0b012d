package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class AgentBackListener implements android.view.View.OnClickListener {

	AgentBackListener(AgentActivity activity, Activity host) {
		this.activity = activity;
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		// Back is sent to host, the plain Activity passed second, not to the AgentActivity.
		host.onBackPressed();
	}

	final AgentActivity activity;
	private final Activity host;
}
