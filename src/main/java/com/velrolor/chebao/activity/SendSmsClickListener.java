package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class SendSmsClickListener implements View.OnClickListener {
    private final Activity activity;

    final ControlSetting setting;

    SendSmsClickListener(ControlSetting paramControlSetting,final Activity paramActivity) {
        setting = paramControlSetting;
        this.activity=paramActivity;
    }

    @Override
    public void onClick(View v) {
        // Each click starts a new task that sends a code to the current user's phone.
        new SendSmsTask(this,setting,activity).execute();
    }


}
