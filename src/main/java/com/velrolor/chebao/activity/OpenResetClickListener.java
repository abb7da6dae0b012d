package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenResetClickListener implements View.OnClickListener {
    private final Activity activity;
    final ControlSetting setting;
    OpenResetClickListener(ControlSetting paramControlSetting,final Activity paramActivity) {
        this.setting=paramControlSetting;
        this.activity=paramActivity;
    }



    @Override
    public void onClick(View v) {

        // Opens the reset screen without finishing this one, so back returns here.
        Intent intent = new Intent(activity, ControlResetActivity.class);
        activity.startActivity(intent);
    }
}
