/*
 * A click listener that acts as the system back action for the host activity it was built with,
 * used from the login settings screen.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class BackClickListener5 implements View.OnClickListener {
    private final Activity host;
    final LoginSettingActivity activity;

    BackClickListener5(LoginSettingActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onBackPressed();
    }
}
