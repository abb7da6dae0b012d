package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back button handler: calls host's onBackPressed, so it acts like the system back key.
 */
final class UpdateBackClickListener implements View.OnClickListener {
    UpdateBackClickListener(UpdateActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.onBackPressed();
    }

    final UpdateActivity activity;
    private final Activity host;
}
