package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class SmsSendClickListener implements View.OnClickListener {
    private final Activity activity2;
    final LoginSettingActivity activity;

    SmsSendClickListener(LoginSettingActivity activity, Activity activity2) {
        this.activity = activity;
        this.activity2 = activity2;
    }

    @Override
    public void onClick(View view) {
        new SmsSendTask(this, activity, activity2).execute();
    }
}
