package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back button handler: calls host's onBackPressed, so it acts like the system back key;
 * activity is stored but not read.
 */
final class RegisterBackClickListener implements View.OnClickListener {
    RegisterBackClickListener(UserRegisterActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.onBackPressed();
    }

    final UserRegisterActivity activity;
    private final Activity host;
}
