/*
 * Back button handler for the settings screen, forwarding each click to the host activity's
 * onBackPressed.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class SettingBackListener implements View.OnClickListener {

    private final Activity host;
    final SettingActivity activity;

    SettingBackListener(SettingActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.onBackPressed();
    }
}
