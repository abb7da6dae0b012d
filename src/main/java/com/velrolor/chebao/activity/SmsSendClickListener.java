/*
 * Starts the background SMS send for the login settings screen when clicked.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class SmsSendClickListener implements View.OnClickListener {
    private final Activity host;
    final LoginSettingActivity activity;

    SmsSendClickListener(LoginSettingActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A new task is created on every click; repeat sends are stopped only by the countdown
        // disabling the button.
        new SmsSendTask(this, activity, host).execute();
    }
}
