/*
 * Starts a new SendSmsTask on each click to send the control-setting SMS code to the current
 * user's phone.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class SendSmsClickListener implements View.OnClickListener {
    private final Activity activity;

    final ControlSetting setting;

    SendSmsClickListener(ControlSetting setting,final Activity activity) {
        this.setting = setting;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        new SendSmsTask(this,setting,activity).execute();
    }


}
